package shape.fragments;

import android.widget.LinearLayout;

/**
 * Row callback for panel 5; built rows are left unchanged.
 */
class ShapeRowCallback5 implements ShapeRowListener {
	final ShapePanelFragment shapeFragment;
	ShapeRowCallback5(ShapePanelFragment fragment) {
		shapeFragment= fragment;
		}
	@Override
	public void onRowReady(LinearLayout linearLayout) {
		}
	}
