/*
 * Callback interface that receives each finished row layout of shape buttons.
 */
package shape.fragments;

import android.widget.LinearLayout;

/**
 * Told of each row of shape buttons that DialogHelper.createPanel builds.
 */
interface CategoryRowListener {
	void onRowReady(LinearLayout linearLayout);
}
