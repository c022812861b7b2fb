/*
 * Dialog click listener that keeps a reference to the editor activity but does nothing of its own
 * when a button is pressed.
 */
package quavoza.shape.shapephotoeditor;

import android.content.DialogInterface;

class ShapeDialogCancelListener implements DialogInterface.OnClickListener {
	final ShapeEditImageActivity activity;
	
	ShapeDialogCancelListener(ShapeEditImageActivity a){
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
