/*
 * Updates the warmth when the user lets go of the warmth bar. It then starts a ProcessImageTask so
 * the image is redrawn with the new value.
 */
package quavoza.shape.shapephotoeditor;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.SeekBar;

class WarmthSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ShapeEditImageActivity activity;

    WarmthSeekBarListener(ShapeEditImageActivity activity) {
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
        // Unlike brightness and contrast, the raw progress is stored without interpolation, e.g.
        // progress 37 gives warmth 37.
        activity.warmth = seekBar.getProgress();

        // A set flag sends the task to the shared thread pool; otherwise the default executor runs
        // it.
        if (activity.hasHoneycomb) {
            new ProcessImageTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new ProcessImageTask(activity).execute();
        }
    }

}
