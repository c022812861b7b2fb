/*
 * Handles the No button: it clears confirmShowing without running the callback or unblocking
 * erasing.
 */
package shape.fragments;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {

	final ShapeEditor owner;
	
	NegativeClickListener(ShapeEditor owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.confirmShowing = false;
	}
	
}
