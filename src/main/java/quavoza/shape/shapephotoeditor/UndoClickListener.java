/*
 * On click, sets the activity's lastIndex to 1 and passes that mode to stickerView.setMode.
 */
package quavoza.shape.shapephotoeditor;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
    private final ShapeEditImageActivity activity;

    UndoClickListener(ShapeEditImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Takes back the last sparkle stroke (setMode(1)) and records 1 in lastIndex.
     */
    public void onClick(View v) {
        // lastIndex is written first, so the activity keeps the mode last sent to stickerView.
        this.activity.lastIndex = 1;
        this.activity.stickerView.setMode(this.activity.lastIndex);
    }
}
