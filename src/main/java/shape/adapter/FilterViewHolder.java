/*
 * Holds the child views of one filter item and the adapter that made it. The view fields stay null
 * until FilterAdapter.createFilterHolder fills them in after construction.
 */
package shape.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class FilterViewHolder extends RecyclerView.ViewHolder {
	FrameLayout rootFrame;
	ImageView thumbImage;
	TextView nameText;
	FrameLayout selectedFrame;
	View selectedBackground;
	final FilterAdapter adapter;
	public FilterViewHolder(FilterAdapter a, View itemView) {
		super(itemView);
		adapter=a;
	}
}
