/*
 * Inherits CategoryRowListener4's empty onRowReady and its stored fragment, adding nothing of its
 * own.
 */
package shape.fragments;

/**
 * Row callback for panel 2; like the others, it leaves built rows unchanged.
 */
class CategoryRowListener2 extends CategoryRowListener4 {
	CategoryRowListener2(ShapePanelFragment fragment) {
		super(fragment);
	}
}
