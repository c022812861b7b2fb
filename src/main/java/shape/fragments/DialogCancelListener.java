/*
 * Clears confirmShowing when the dialog is cancelled, which lets confirmUndoEffect show it again.
 */
package shape.fragments;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

	final ShapeEditor owner;
	
	DialogCancelListener(ShapeEditor owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		owner.confirmShowing = false;
	}
	
}
