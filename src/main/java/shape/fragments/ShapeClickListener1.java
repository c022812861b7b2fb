package shape.fragments;

import android.view.View;

/**
 * Fills the panel of category 1 (see ShapeClickListener0).
 */
class ShapeClickListener1 extends ShapeClickListener0 {
	ShapeClickListener1(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		super(fragment, buttonSize, listener);
	}

	@Override
	int category() {
		return 1;
	}
}
