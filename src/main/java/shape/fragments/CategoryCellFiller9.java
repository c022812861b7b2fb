/*
 * Reuses CategoryCellFiller0's button logic for category 9 by overriding category(), the only
 * value addButton reads.
 */
package shape.fragments;

import android.view.View;

/**
 * Fills the panel of category 9 (see CategoryCellFiller0).
 */
class CategoryCellFiller9 extends CategoryCellFiller0 {
	CategoryCellFiller9(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		super(fragment, buttonSize, listener);
	}

	@Override
	int category() {
		return 9;
	}
}
