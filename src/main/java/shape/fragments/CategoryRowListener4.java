/*
 * Implements CategoryRowListener with an empty callback and stores the fragment. Listeners 0 to 3
 * extend it and share this behaviour.
 */
package shape.fragments;

import android.widget.LinearLayout;

/**
 * Row callback for panel 4; built rows are left unchanged.
 */
class CategoryRowListener4 implements CategoryRowListener {
	final ShapePanelFragment shapeFragment;
	CategoryRowListener4(ShapePanelFragment fragment) {
		shapeFragment= fragment;
		}
	@Override
	public void onRowReady(LinearLayout linearLayout) {
		}
	}
