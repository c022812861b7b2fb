/*
 * For one grid cell of a category panel, adds the shape button with that index. Indices at or past
 * the category's shape count are skipped, so extra cells stay empty.
 */
package shape.fragments;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Fills the panel of category 0 for DialogHelper.createPanel: the button of each shape of the
 * category, buttonSize wide, tapped through listener. Subclasses only change the category.
 */
class CategoryCellFiller0 {
	final ShapePanelFragment shapeFragment;
	final int buttonSize;
	final View.OnClickListener listener;

	CategoryCellFiller0(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		this.shapeFragment = fragment;
		this.buttonSize = buttonSize;
		this.listener = listener;
	}

	/**
	 * The only value addButton takes from the subclass.
	 */
	int category() {
		return 0;
	}

	void addButton(int index, LinearLayout row) {
		// Example: with 7 shapes in the category, indices 7 and above add nothing.
		if (index < shapeFragment.getShapes().get(category()).size()) {
			shapeFragment.addShapeButton(category(), index, buttonSize, row, listener);
		}
	}
}
