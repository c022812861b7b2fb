/*
 * Clears the sticker selection by setting the activity's last index to -1 and passing that same
 * value to the sticker view.
 */
package quavoza.shape.shapephotoeditor;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final ShapeEditImageActivity activity;

    ResetClickListener(ShapeEditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The field is set first so the activity and the view hold the same index.
        activity.lastIndex = -1;
        activity.stickerView.setSelectedIndex(activity.lastIndex);

    }
}
