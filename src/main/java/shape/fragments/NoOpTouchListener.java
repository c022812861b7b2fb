package shape.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dummy listener used before image is loaded
 */
class NoOpTouchListener implements View.OnTouchListener {
	
	final ShapeEditor owner;
	
	NoOpTouchListener(ShapeEditor owner) {
		this.owner = owner;
	}

	/**
	 * Returning false leaves the event unconsumed until loadImage installs the real handler.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
