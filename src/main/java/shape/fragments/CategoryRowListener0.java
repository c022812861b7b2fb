/*
 * Inherits CategoryRowListener4's empty onRowReady and its stored fragment, adding nothing of its
 * own.
 */
package shape.fragments;

/**
 * Row callback for panel 0; like the others, it leaves built rows unchanged.
 */
class CategoryRowListener0 extends CategoryRowListener4 {
	CategoryRowListener0(ShapePanelFragment fragment) {
		super(fragment);
	}
}
