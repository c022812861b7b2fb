/*
 * Row callback that DialogHelper.createPanel calls for each filled row of panel 7. It holds the
 * owning shape fragment and leaves each row as built.
 */
package shape.fragments;

import android.widget.LinearLayout;

/**
 * Row callback for panel 7; built rows are left unchanged.
 */
class CategoryRowListener7 implements CategoryRowListener {
	final ShapePanelFragment shapeFragment;
	CategoryRowListener7(ShapePanelFragment fragment) {
		shapeFragment= fragment;
		}
	@Override
	public void onRowReady(LinearLayout linearLayout) {
		}
	}
