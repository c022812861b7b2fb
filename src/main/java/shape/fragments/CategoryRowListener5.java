/*
 * Standalone CategoryRowListener with an empty callback that stores its fragment. It does not
 * extend CategoryRowListener4, though it behaves the same.
 */
package shape.fragments;

import android.widget.LinearLayout;

/**
 * Row callback for panel 5; built rows are left unchanged.
 */
class CategoryRowListener5 implements CategoryRowListener {
	final ShapePanelFragment shapeFragment;
	CategoryRowListener5(ShapePanelFragment fragment) {
		shapeFragment= fragment;
		}
	@Override
	public void onRowReady(LinearLayout linearLayout) {
		}
	}
