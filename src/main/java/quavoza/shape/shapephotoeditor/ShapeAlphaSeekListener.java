/*
 * Seek-bar listener that acts only when the user releases the bar. It then stores the mapped alpha
 * on the owning editor activity and applies it to that activity's sticker frame view. Progress
 * changes and touch starts do nothing.
 */
package quavoza.shape.shapephotoeditor;

import android.annotation.SuppressLint;
import android.widget.SeekBar;

class ShapeAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ShapeEditImageActivity activity;
	
	ShapeAlphaSeekListener(ShapeEditImageActivity a){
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
		// alpha
		activity.alphaValue = (int)activity.interpolate(seekBar.getProgress(),0,200);
		// Applied straight to frameStickerImageView with no background task; interpolate first maps progress
		// against 0 and 200.
		activity.frameStickerImageView.setAlpha(activity.alphaValue);
	}

}
