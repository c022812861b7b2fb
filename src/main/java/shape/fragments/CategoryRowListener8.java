/*
 * Row callback that DialogHelper.createPanel calls for each filled row of panel 8. It holds the
 * owning shape fragment and leaves each row as built.
 */
package shape.fragments;

import android.widget.LinearLayout;

/**
 * Row callback for panel 8; built rows are left unchanged.
 */
class CategoryRowListener8 implements CategoryRowListener {
	final ShapePanelFragment shapeFragment;
	CategoryRowListener8(ShapePanelFragment fragment) {
		shapeFragment= fragment;
		}
	@Override
	public void onRowReady(LinearLayout linearLayout) {
		}
	}
