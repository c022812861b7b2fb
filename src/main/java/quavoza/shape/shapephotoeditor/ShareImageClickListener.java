/*
 * Starts sharing from the save screen. The current drawing cache is captured into
 * AppState.sourceBitmap, then a ShareImageTask writes the image to a file and opens the share
 * chooser.
 */
package quavoza.shape.shapephotoeditor;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;

import shape.classes.AppState;

class ShareImageClickListener implements View.OnClickListener {

    final ShapeSaveImageActivity activity;

    ShareImageClickListener(ShapeSaveImageActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {

        AppState.sourceBitmap = activity.captureDrawingCache();

        // When isSaved is true, the task runs on the shared thread pool; otherwise execute uses
        // the default executor.
        if (activity.isSaved){
            new ShareImageTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else {
            new ShareImageTask(activity).execute();
        }
    }

}
