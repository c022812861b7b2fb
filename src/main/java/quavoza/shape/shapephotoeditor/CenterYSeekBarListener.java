/*
 * When the user releases the centre-Y seek bar, it sets the activity's centerY and starts a new
 * ProcessImageTask to reprocess the image with it.
 */
package quavoza.shape.shapephotoeditor;

import android.os.AsyncTask;
import android.widget.SeekBar;

class CenterYSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * The activity whose centerY and sby are used and which each task receives.
     */
    private final ShapeEditImageActivity activity;

    CenterYSeekBarListener(ShapeEditImageActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Reacts only when the user releases the bar, so each drag runs one background pass. Progress
     * is divided by 10, so 5 gives a centerY of 0.5.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reads activity.sby rather than the seekBar argument, so the result follows sby even if
        // this listener is attached to another bar.
        activity.centerY = activity.sby.getProgress() / 10.0f;
        // hasHoneycomb selects the shared thread pool. Otherwise plain execute() is used.
        if (activity.hasHoneycomb) {
            new ProcessImageTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new ProcessImageTask(activity).execute();
        }
    }
}
