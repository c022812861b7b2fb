/*
 * When the user releases the sharpness seek bar, it sets the activity's sharpness to the bar's
 * value and starts a ProcessImageTask that reprocesses the image.
 */
package quavoza.shape.shapephotoeditor;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.SeekBar;

class SharpnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	/**
	 * The activity whose sharpness is written and which each task receives.
	 */
	final ShapeEditImageActivity activity;
	
	SharpnessSeekBarListener(ShapeEditImageActivity a){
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
		// The value is taken once the finger lifts. onProgressChanged is empty, so dragging itself
		// triggers no work.
		activity.sharpness = seekBar.getProgress();
		// hasHoneycomb selects the thread-pool executor. Otherwise execute() runs the task.
		if(activity.hasHoneycomb)
			new ProcessImageTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			new ProcessImageTask(activity).execute();
	}

}
