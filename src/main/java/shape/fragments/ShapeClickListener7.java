package shape.fragments;

import android.view.View;

/**
 * Fills the panel of category 7 (see ShapeClickListener0).
 */
class ShapeClickListener7 extends ShapeClickListener0 {
	ShapeClickListener7(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		super(fragment, buttonSize, listener);
	}

	@Override
	int category() {
		return 7;
	}
}
