/*
 * Reuses CategoryCellFiller0's button logic for category 1 by overriding category(), the only
 * value addButton reads.
 */
package shape.fragments;

import android.view.View;

/**
 * Fills the panel of category 1 (see CategoryCellFiller0).
 */
class CategoryCellFiller1 extends CategoryCellFiller0 {
	CategoryCellFiller1(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		super(fragment, buttonSize, listener);
	}

	@Override
	int category() {
		return 1;
	}
}
