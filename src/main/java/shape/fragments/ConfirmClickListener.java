/*
 * Handles the Yes button of the eraser-undo dialog: it unblocks erasing, redraws everything, then
 * runs the caller's callback.
 */
package shape.fragments;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final ShapeEditor owner;
	final ConfirmCallback callback;
	
	ConfirmClickListener(ShapeEditor owner, ConfirmCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.setEraseBlocked(false);

		owner.requestFullRender();
		
		callback.onConfirmed();
		// Cleared last so that confirmUndoEffect can show the dialog again.
		owner.confirmShowing = false;
	}

}
