/*
 * Reuses CategoryCellFiller0's button logic for category 4 by overriding category(), the only
 * value addButton reads.
 */
package shape.fragments;

import android.view.View;

/**
 * Fills the panel of category 4 (see CategoryCellFiller0).
 */
class CategoryCellFiller4 extends CategoryCellFiller0 {
	CategoryCellFiller4(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		super(fragment, buttonSize, listener);
	}

	@Override
	int category() {
		return 4;
	}
}
