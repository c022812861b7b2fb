package shape.fragments;

import android.view.View;

/**
 * Fills the panel of category 9 (see ShapeClickListener0).
 */
class ShapeClickListener9 extends ShapeClickListener0 {
	ShapeClickListener9(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		super(fragment, buttonSize, listener);
	}

	@Override
	int category() {
		return 9;
	}
}
