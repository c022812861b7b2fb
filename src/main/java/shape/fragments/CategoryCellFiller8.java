/*
 * Reuses CategoryCellFiller0's button logic for category 8 by overriding category(), the only
 * value addButton reads.
 */
package shape.fragments;

import android.view.View;

/**
 * Fills the panel of category 8 (see CategoryCellFiller0).
 */
class CategoryCellFiller8 extends CategoryCellFiller0 {
	CategoryCellFiller8(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		super(fragment, buttonSize, listener);
	}

	@Override
	int category() {
		return 8;
	}
}
