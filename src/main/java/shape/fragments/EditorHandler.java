package shape.fragments;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handles messages on the main thread
 */
class EditorHandler extends Handler {

	final ShapeEditor owner;
	
	EditorHandler(ShapeEditor owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// What 1 expects a String in obj. What 0 comes from setResult, and any destination other
		// than GALLERY shares.
		switch (msg.what) {
			case 1: // show a toast
				owner.showToast((String)msg.obj);
				break;
			case 0: // save or share the result
				if (owner.saveDestination == SaveDestination.GALLERY) {
					owner.beginSave();
				} else {
					owner.shareImage();
				}
				
				break;
			default:
				break;
		}
		
		super.handleMessage(msg);
	}
}
