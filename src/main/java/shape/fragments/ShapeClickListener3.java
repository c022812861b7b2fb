package shape.fragments;

import android.view.View;

/**
 * Fills the panel of category 3 (see ShapeClickListener0).
 */
class ShapeClickListener3 extends ShapeClickListener0 {
	ShapeClickListener3(ShapePanelFragment fragment, int buttonSize, View.OnClickListener listener) {
		super(fragment, buttonSize, listener);
	}

	@Override
	int category() {
		return 3;
	}
}
