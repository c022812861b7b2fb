package shape.fragments;

import android.view.View;

/**
 * Fills the panel of category 4 (see ShapeClickListener0).
 */
class ShapeClickListener4 extends ShapeClickListener0 {
	ShapeClickListener4(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		super(fragment, buttonSize, listener);
	}

	@Override
	int category() {
		return 4;
	}
}
