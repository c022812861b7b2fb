/*
 * When the user releases the hue seek bar, it stores the bar's value as the activity's hueShift
 * and reprocesses the image in a new ProcessImageTask.
 */
package quavoza.shape.shapephotoeditor;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.SeekBar;

class HueSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	/**
	 * The activity whose hueShift is written and which each task receives.
	 */
	final ShapeEditImageActivity activity;
	
	HueSeekBarListener(ShapeEditImageActivity a){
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
		// Read only when the drag ends, so one drag starts one ProcessImageTask. On the honeycomb
		// path these run on the shared pool and can overlap.
		activity.hueShift = seekBar.getProgress();
		// hasHoneycomb selects the thread-pool executor. Otherwise execute() runs the task.
		if(activity.hasHoneycomb)
			new ProcessImageTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			new ProcessImageTask(activity).execute();
	}

}
