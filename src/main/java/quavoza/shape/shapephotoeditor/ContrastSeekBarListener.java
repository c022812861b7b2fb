/*
 * Applies the contrast seek bar to the image once the thumb is released. The progress is mapped
 * through interpolate with bounds 20 and 80, stored as the contrast, and the image is reprocessed
 * by a new ProcessImageTask.
 */
package quavoza.shape.shapephotoeditor;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.SeekBar;

class ContrastSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ShapeEditImageActivity activity;

    ContrastSeekBarListener(ShapeEditImageActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Do Nothing
    }

    @SuppressLint("NewApi")
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The cast truncates the interpolated float, e.g. 63.5 is stored as 63.
        activity.contrast = (int) activity.interpolate(seekBar.getProgress(), 20.0F, 80.0F);

        // A set flag sends the task to the shared thread pool; otherwise execute uses the default
        // executor.
        if (activity.hasHoneycomb) {
            new ProcessImageTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new ProcessImageTask(activity).execute();
        }
    }
}
