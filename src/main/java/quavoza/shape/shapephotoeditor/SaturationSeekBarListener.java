/*
 * When the user releases the saturation seek bar, it copies the bar's value into the activity's
 * saturation and runs a ProcessImageTask to apply it to the image.
 */
package quavoza.shape.shapephotoeditor;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.SeekBar;

class SaturationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	/**
	 * The activity whose saturation is written and which each task receives.
	 */
	final ShapeEditImageActivity activity;
	
	SaturationSeekBarListener(ShapeEditImageActivity a){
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
		// Stores progress unscaled, then starts a new ProcessImageTask each time, because an
		// AsyncTask instance can run only once.
		activity.saturation = seekBar.getProgress();
		// hasHoneycomb selects the thread-pool executor, where tasks may overlap. Otherwise
		// execute() is used.
		if(activity.hasHoneycomb)
			new ProcessImageTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			new ProcessImageTask(activity).execute();
	}

}
