package shape.fragments;

import android.widget.LinearLayout;

/**
 * Row callback for panel 6; built rows are left unchanged.
 */
class ShapeRowCallback6 implements ShapeRowListener {
	final ShapePanelFragment shapeFragment;
	ShapeRowCallback6(ShapePanelFragment fragment) {
		shapeFragment= fragment;
		}
	@Override
	public void onRowReady(LinearLayout linearLayout) {
		}
	}
