/*
 * Receives a bitmap through the filter library's callback. It stores the bitmap as the activity's
 * current bitmap, shows it in the sticker view, and dismisses the progress dialog opened when the
 * filter was picked.
 */
package quavoza.shape.shapephotoeditor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

class FilterResultCallback implements com.seu.magicfilter.utils.d {

    final DelayedDismissRunnable runnable;
    private final ProgressDialog dialog;

    FilterResultCallback(DelayedDismissRunnable runnable, ProgressDialog dialog) {
        this.runnable = runnable;
        this.dialog = dialog;
    }

    @Override
    public void a(Bitmap bitmap) {

        // Stored before display, so later code that reads currentBitmap, such as the unfiltered
        // branch of ImageFilterListener, gets this result.
        runnable.listener.activity.currentBitmap = bitmap;
        runnable.listener.activity.stickerView.setImageBitmap(runnable.listener.activity.currentBitmap);
        dialog.dismiss();

    }

}
