package shape.fragments;

import android.widget.LinearLayout;

/**
 * Row callback for panel 9; built rows are left unchanged.
 */
class ShapeRowCallback9 implements ShapeRowListener {
	final ShapePanelFragment shapeFragment;
	ShapeRowCallback9(ShapePanelFragment fragment) {
		shapeFragment= fragment;
		}
	@Override
	public void onRowReady(LinearLayout linearLayout) {
		}
	}
