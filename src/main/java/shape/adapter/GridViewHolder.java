/*
 * Caches a grid cell's title and thumbnail views for GridImageAdapter.getView to reuse.
 */
package shape.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder{
	TextView title;
	 ImageView thumbImage;
	final GridImageAdapter adapter;
	GridViewHolder(GridImageAdapter a){
		adapter=a;
	}
}
