/*
 * Row callback that DialogHelper.createPanel calls for each filled row of panel 6. It holds the
 * owning shape fragment and leaves each row as built.
 */
package shape.fragments;

import android.widget.LinearLayout;

/**
 * Row callback for panel 6; built rows are left unchanged.
 */
class CategoryRowListener6 implements CategoryRowListener {
	final ShapePanelFragment shapeFragment;
	CategoryRowListener6(ShapePanelFragment fragment) {
		shapeFragment= fragment;
		}
	@Override
	public void onRowReady(LinearLayout linearLayout) {
		}
	}
