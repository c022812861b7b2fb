package shape.fragments;

import android.view.View;

/**
 * Fills the panel of category 6 (see ShapeClickListener0).
 */
class ShapeClickListener6 extends ShapeClickListener0 {
	ShapeClickListener6(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		super(fragment, buttonSize, listener);
	}

	@Override
	int category() {
		return 6;
	}
}
