/*
 * Reuses CategoryCellFiller0's button logic for category 7 by overriding category(), the only
 * value addButton reads.
 */
package shape.fragments;

import android.view.View;

/**
 * Fills the panel of category 7 (see CategoryCellFiller0).
 */
class CategoryCellFiller7 extends CategoryCellFiller0 {
	CategoryCellFiller7(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		super(fragment, buttonSize, listener);
	}

	@Override
	int category() {
		return 7;
	}
}
