/*
 * Handles the colour picker's confirm click. It tints the shared overlay drawable held in AppState
 * with the chosen colour and shows that drawable in the editor activity's sticker frame view.
 */
package quavoza.shape.shapephotoeditor;

import android.content.DialogInterface;
import android.graphics.PorterDuff;

import com.flask.colorpicker.builder.ColorPickerClickListener;

import shape.classes.AppState;

class ShapeColorPickListener implements ColorPickerClickListener {
    final ShapeEditImageActivity activity;
    ShapeColorPickListener(ShapeEditImageActivity a){
        activity = a;
    }
 
    @Override
    public void onClick(DialogInterface dialog, int color, Integer[] selectedColors) {
        // SRC_IN keeps the drawable's alpha shape and replaces its colours with the picked one, so
        // only its visible pixels take the tint.
        AppState.overlayDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // The filter changes the shared AppState drawable itself, so anything else showing that
        // drawable is tinted too.
        activity.frameStickerImageView.setImageDrawable(AppState.overlayDrawable);

        // Builds a listing of the chosen colours; the text is not used.
        if (selectedColors != null) {
            StringBuilder builder = null;
            for (Integer selected : selectedColors) {
                if (selected != null) {
                    if (builder == null) {
                        builder = new StringBuilder("Color List:");
                    }
                    // Example: a selected value of 0xFFFF0000 appends a line break and then
                    // #FFFF0000.
                    builder.append("\r\n#" + Integer.toHexString(selected).toUpperCase());
                }
            }
        }
    }
}
