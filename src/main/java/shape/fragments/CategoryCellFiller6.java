/*
 * Reuses CategoryCellFiller0's button logic for category 6 by overriding category(), the only
 * value addButton reads.
 */
package shape.fragments;

import android.view.View;

/**
 * Fills the panel of category 6 (see CategoryCellFiller0).
 */
class CategoryCellFiller6 extends CategoryCellFiller0 {
	CategoryCellFiller6(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		super(fragment, buttonSize, listener);
	}

	@Override
	int category() {
		return 6;
	}
}
