/*
 * When the user releases the blur seek bar, it updates the activity's blur amount and starts a
 * fresh ProcessImageTask to reprocess the image. Moving the bar does nothing before the release.
 */
package quavoza.shape.shapephotoeditor;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.SeekBar;

class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	/**
	 * The activity whose blurAmount is written and which each new task receives.
	 */
	final ShapeEditImageActivity activity;
	
	BlurSeekBarListener(ShapeEditImageActivity a){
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
		// Progress is passed to interpolate with bounds 0 and 100. The int cast then drops any
		// fraction before the task runs.
		activity.blurAmount = (int)activity.interpolate(seekBar.getProgress(),0,100);
		// hasHoneycomb selects the thread-pool executor, where tasks may run in parallel.
		// Otherwise plain execute() is used.
		if(activity.hasHoneycomb)
			new ProcessImageTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			new ProcessImageTask(activity).execute();
	}

}
