/*
 * When the user releases the swirl seek bar, it derives the activity's swirlStrength from
 * initialRadius and the bar's value, then reprocesses the image in a new ProcessImageTask.
 */
package quavoza.shape.shapephotoeditor;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.SeekBar;

class SwirlSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	/**
	 * The activity that provides initialRadius and receives swirlStrength.
	 */
	final ShapeEditImageActivity activity;
	
	SwirlSeekBarListener(ShapeEditImageActivity a){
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
		 
		// Reversed scale: progress 0 gives initialRadius itself, and each step lowers it by one.
		// With initialRadius 70, progress 30 gives 40.
		activity.swirlStrength = activity.initialRadius-seekBar.getProgress();
		// hasHoneycomb selects the thread-pool executor. Otherwise execute() is used. Progress
		// above initialRadius gives a negative strength.
		if(activity.hasHoneycomb)
		new ProcessImageTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			new ProcessImageTask(activity).execute();
	}

}
