/*
 * Adapts a list of font file names to list rows, each showing the sample word TEXT in that font.
 * getView reuses the FontViewHolder stored in a recycled row's tag, and it loads the typeface from
 * the assets fontfile folder on every call.
 */
package shape.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import quavoza.shape.shapephotoeditor.R;

public class FontAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Typeface typeface;
	ArrayList<String> items;
	Context context;	
	public FontAdapter(Context c,ArrayList<String> mitems) {
		context=c;
		items=mitems;
	inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 

	}

	public String getItemAt(int pos) {
	    return items.get(pos);	
	       }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return getItemAt(pos);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the ID, so IDs follow positions rather than fonts.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View view = convertView;
		if(convertView == null) {
			FontViewHolder holder = new FontViewHolder(this);
			// Inflated without a parent, so the layout params on the root of the row XML are not
			// applied.
			view = inflater.inflate(R.layout.font_item, null);
			holder.label=(TextView) view.findViewById(R.id.text_font);
			view.setTag(holder);
		}
		String fontName =items.get(position);
		
		// Example: the entry "a.ttf" loads fontfile/a.ttf from the app's assets.
		typeface = Typeface.createFromAsset(context.getAssets(),"fontfile/" +fontName);

		// Works for both new and recycled rows, because the tag was set when the row was first
		// inflated.
		FontViewHolder holder = (FontViewHolder)view.getTag();
		holder.label.setText("TEXT");
		holder.label.setTypeface(typeface);
		return view;
	}

	
}
