/*
 * Applies the color confirmed in the color picker dialog to the preview text and keeps it in
 * AppState.defaultTextColor for later use.
 */
package quavoza.shape.shapephotoeditor;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

import shape.classes.AppState;

class OkClickListener implements ColorPickerClickListener {

	final ShapeEditTextActivity activity;

	OkClickListener(ShapeEditTextActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors)
    {
		
        activity.previewText.setTextColor(selectedColor);
        AppState.defaultTextColor = selectedColor;

        // allColors may be null, and null entries are skipped. The builder is created only at the
        // first non-null color, and each color becomes an uppercase hex line, e.g. opaque green
        // -16711936 gives "#FF00FF00".
        if(allColors != null) {
            StringBuilder sb = null;

            for(Integer color : allColors) {
                if(color != null) {
                    if(sb == null) {
                        sb = new StringBuilder("Color List:");
                    }

                    sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                }
            }
        }
    }
}
