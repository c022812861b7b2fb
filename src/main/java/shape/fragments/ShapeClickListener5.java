package shape.fragments;

import android.view.View;

/**
 * Fills the panel of category 5 (see ShapeClickListener0).
 */
class ShapeClickListener5 extends ShapeClickListener0 {
	ShapeClickListener5(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		super(fragment, buttonSize, listener);
	}

	@Override
	int category() {
		return 5;
	}
}
