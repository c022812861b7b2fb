package shape.fragments;

import android.widget.LinearLayout;

/**
 * Row callback for panel 4; built rows are left unchanged.
 */
class ShapeRowCallback4 implements ShapeRowListener {
	final ShapePanelFragment shapeFragment;
	ShapeRowCallback4(ShapePanelFragment fragment) {
		shapeFragment= fragment;
		}
	@Override
	public void onRowReady(LinearLayout linearLayout) {
		}
	}
