/*
 * Handles taps in a font list by loading the chosen asset font, applying it to the text editor's
 * preview and recording the choice.
 */
package quavoza.shape.shapephotoeditor;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import shape.classes.AppState;

/**
 * Sets the tapped font on the preview and keeps its path in AppState for the text sticker.
 */
class FontItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The activity that provides fontNames, assets and previewText, and receives fontIndex and
     * typeface.
     */
    final ShapeEditTextActivity activity;

    FontItemClickListener(ShapeEditTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long itemID) {
        // position indexes fontNames directly, so the list's order must match fontNames.
        activity.fontIndex = position;
        // Path relative to the assets folder. Example: a name f.ttf gives fontfile/f.ttf.
        AppState.defaultFontPath = "fontfile/" + activity.fontNames[position];
        activity.typeface = Typeface.createFromAsset(activity.getAssets(), AppState.defaultFontPath);
        activity.previewText.setTypeface(activity.typeface);
    }

}
