package shape.fragments;

import android.widget.LinearLayout;

/**
 * Row callback for panel 8; built rows are left unchanged.
 */
class ShapeRowCallback8 implements ShapeRowListener {
	final ShapePanelFragment shapeFragment;
	ShapeRowCallback8(ShapePanelFragment fragment) {
		shapeFragment= fragment;
		}
	@Override
	public void onRowReady(LinearLayout linearLayout) {
		}
	}
