package shape.fragments;

import android.widget.LinearLayout;

/**
 * Told of each row of shape buttons that DialogHelper.createPanel builds.
 */
interface ShapeRowListener {
	void onRowReady(LinearLayout linearLayout);
}
