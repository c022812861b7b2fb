package shape.fragments;

/**
 * Render modes of the editor.
 */
public enum RenderMode {
	/**
	 * ALL draws the preview bitmap. SAVE renders the full-size source when saving.
	 */
	BLUR, OVERLAY, SHAPE, SHAPE_STROKE, ERASE, ALL, SAVE, NONE, FREE;
}
