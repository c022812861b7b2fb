/*
 * Reuses CategoryCellFiller0's button logic for category 3 by overriding category(), the only
 * value addButton reads.
 */
package shape.fragments;

import android.view.View;

/**
 * Fills the panel of category 3 (see CategoryCellFiller0).
 */
class CategoryCellFiller3 extends CategoryCellFiller0 {
	CategoryCellFiller3(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		super(fragment, buttonSize, listener);
	}

	@Override
	int category() {
		return 3;
	}
}
