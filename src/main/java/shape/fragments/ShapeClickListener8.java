package shape.fragments;

import android.view.View;

/**
 * Fills the panel of category 8 (see ShapeClickListener0).
 */
class ShapeClickListener8 extends ShapeClickListener0 {
	ShapeClickListener8(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		super(fragment, buttonSize, listener);
	}

	@Override
	int category() {
		return 8;
	}
}
