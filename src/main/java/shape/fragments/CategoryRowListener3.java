/*
 * Inherits CategoryRowListener4's empty onRowReady and its stored fragment, adding nothing of its
 * own.
 */
package shape.fragments;

/**
 * Row callback for panel 3; like the others, it leaves built rows unchanged.
 */
class CategoryRowListener3 extends CategoryRowListener4 {
	CategoryRowListener3(ShapePanelFragment fragment) {
		super(fragment);
	}
}
