/*
 * Two callbacks with no arguments and no return values; implementers react to a shape being picked
 * or to a reset.
 */
package shape.fragments;

/**
 * Told by ShapePanelFragment when a shape is picked; onReset runs when the shape choice is reset.
 */
interface ShapeFragmentListener {
	void onShapeSelected();

	void onReset();
}
