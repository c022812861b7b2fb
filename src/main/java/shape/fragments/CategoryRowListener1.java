/*
 * Inherits CategoryRowListener4's empty onRowReady and its stored fragment, adding nothing of its
 * own.
 */
package shape.fragments;

/**
 * Row callback for panel 1; like the others, it leaves built rows unchanged.
 */
class CategoryRowListener1 extends CategoryRowListener4 {
	CategoryRowListener1(ShapePanelFragment fragment) {
		super(fragment);
	}
}
