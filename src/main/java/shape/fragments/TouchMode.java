package shape.fragments;

/**
 * Touch modes of the GL view.
 */
public enum TouchMode {
	/**
	 * Only SHAPE_ERASING triggers renderer.startErasing. The editor starts in SHAPE_TRANSLATION.
	 */
	SHAPE_TRANSLATION, SHAPE_DISTORTION, SHAPE_ERASING, IMAGE_TRANSLATION, NONE;
}
