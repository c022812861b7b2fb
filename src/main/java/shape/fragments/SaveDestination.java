/*
 * GALLERY makes EditorHandler call beginSave, and any other value shares the image.
 */
package shape.fragments;

public enum SaveDestination {
	GALLERY, SHARING;
}
