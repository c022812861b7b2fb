/*
 * Caches a font row's label view, so FontAdapter.getView avoids findViewById when a row is reused.
 */
package shape.adapter;

import android.widget.TextView;

class FontViewHolder{
	TextView label;
	final FontAdapter adapter;
	FontViewHolder(FontAdapter a){
		adapter=a;
	}
}
