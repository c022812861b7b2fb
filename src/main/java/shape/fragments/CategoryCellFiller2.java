/*
 * Reuses CategoryCellFiller0's button logic for category 2 by overriding category(), the only
 * value addButton reads.
 */
package shape.fragments;

import android.view.View;

/**
 * Fills the panel of category 2 (see CategoryCellFiller0).
 */
class CategoryCellFiller2 extends CategoryCellFiller0 {
	CategoryCellFiller2(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		super(fragment, buttonSize, listener);
	}

	@Override
	int category() {
		return 2;
	}
}
