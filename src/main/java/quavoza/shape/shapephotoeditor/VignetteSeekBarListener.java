/*
 * When the user releases the vignette seek bar, it writes the bar's value to the activity's
 * vignetteStrength and runs a new ProcessImageTask to reprocess the image.
 */
package quavoza.shape.shapephotoeditor;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.SeekBar;

class VignetteSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	/**
	 * The activity whose vignetteStrength is written and which each task receives.
	 */
	final ShapeEditImageActivity activity;
	
	VignetteSeekBarListener(ShapeEditImageActivity a){
		activity = a;
	}

	@SuppressLint("NewApi")
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		 
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@SuppressLint("NewApi")
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Progress goes into vignetteStrength with no scaling, so the bar's range is the value's
		// range. The image is then reprocessed.
		activity.vignetteStrength = seekBar.getProgress();
		// hasHoneycomb selects the thread-pool executor. Otherwise execute() runs the task.
		if(activity.hasHoneycomb)
			new ProcessImageTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			new ProcessImageTask(activity).execute();
	}

}
