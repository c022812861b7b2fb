package shape.fragments;

import android.view.View;

/**
 * Fills the panel of category 2 (see ShapeClickListener0).
 */
class ShapeClickListener2 extends ShapeClickListener0 {
	ShapeClickListener2(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		super(fragment, buttonSize, listener);
	}

	@Override
	int category() {
		return 2;
	}
}
