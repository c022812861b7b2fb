package shape.fragments;

/**
 * The action applied to eraser strokes: undo, redo or erase.
 */
public enum HistoryAction {
	/**
	 * Set with SHAPE_STROKE rendering by applyHistoryAction. The editor starts at ERASE.
	 */
	UNDO, REDO, ERASE;
}
