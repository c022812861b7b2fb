/*
 * On click, mirrors AppState.sourceBitmap with flipBitmap mode 1 in the sticker view and keeps the
 * result as the shared source for later edits.
 */
package quavoza.shape.shapephotoeditor;

import android.view.View;

import shape.classes.AppState;

class FlipVerticalClickListener implements View.OnClickListener {
    /**
     * The activity whose stickerView shows the flipped bitmap.
     */
    private final ShapeEditImageActivity activity;

    FlipVerticalClickListener(ShapeEditImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows sourceBitmap flipped with mode 1 and stores the displayed bitmap back, so each click
     * flips the current state again.
     */
    public void onClick(View view) {
        // flipBitmap is called statically, so only stickerView is needed from the activity
        // instance.
        activity.stickerView.setImageBitmap(ShapeEditImageActivity.flipBitmap(AppState.sourceBitmap, 1));
        AppState.sourceBitmap = activity.stickerView.getImageBitmap();
    }
}
