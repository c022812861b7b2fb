package quavoza.shape.shapephotoeditor;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
    private final ShapeEditImageActivity activity;

    UndoClickListener(ShapeEditImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Puts stickerView into mode 1 and records that in lastIndex.
     */
    public void onClick(View v) {
        this.activity.lastIndex = 1;
        this.activity.stickerView.setMode(this.activity.lastIndex);
    }
}
