/*
 * Applies the brightness seek bar to the image. Nothing happens while the thumb is dragged. On
 * release, the progress is mapped through the activity's interpolate with bounds 20 and 80, stored
 * as the brightness, and a fresh ProcessImageTask is started.
 */
package quavoza.shape.shapephotoeditor;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.SeekBar;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ShapeEditImageActivity activity;

    BrightnessSeekBarListener(ShapeEditImageActivity activity) {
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
        // The float from interpolate is cast to int, which drops any fraction, e.g. 47.9 becomes
        // 47.
        activity.brightness = (int) activity.interpolate(seekBar.getProgress(), 20.0F, 80.0F);

        // With the flag set, the task runs on the shared thread pool instead of the default
        // executor; executeOnExecutor needs API 11, hence the lint suppression.
        if (activity.hasHoneycomb) {
            new ProcessImageTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new ProcessImageTask(activity).execute();
        }

    }

}
