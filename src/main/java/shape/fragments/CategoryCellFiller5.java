/*
 * Reuses CategoryCellFiller0's button logic for category 5 by overriding category(), the only
 * value addButton reads.
 */
package shape.fragments;

import android.view.View;

/**
 * Fills the panel of category 5 (see CategoryCellFiller0).
 */
class CategoryCellFiller5 extends CategoryCellFiller0 {
	CategoryCellFiller5(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		super(fragment, buttonSize, listener);
	}

	@Override
	int category() {
		return 5;
	}
}
