package shape.fragments;

/**
 * Called when the user confirms undoing the eraser effect in
 * ShapeEditor.confirmUndoEffect.
 */
public interface ConfirmCallback {
	
	/**
	 * Runs after erasing is unblocked and a full render has been requested.
	 */
	public void onConfirmed();
}
