package shape.fragments;

import android.widget.LinearLayout;

/**
 * Row callback for panel 7; built rows are left unchanged.
 */
class ShapeRowCallback7 implements ShapeRowListener {
	final ShapePanelFragment shapeFragment;
	ShapeRowCallback7(ShapePanelFragment fragment) {
		shapeFragment= fragment;
		}
	@Override
	public void onRowReady(LinearLayout linearLayout) {
		}
	}
