/*
 * Shows the image files at the paths in items as a grid of square thumbnails. getView reuses the
 * GridViewHolder in a recycled cell's tag. On each call it decodes the full file at the path and
 * scales it to a thumbSize by thumbSize bitmap.
 */
package shape.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import quavoza.shape.shapephotoeditor.R;

public class GridImageAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<String> items = new ArrayList<String>();	
    /**
     * Edge length, in pixels, of the square bitmap passed to extractThumbnail.
     */
    final int thumbSize=128;
	public GridImageAdapter(Context c,ArrayList<String> mitems) {
		inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context=c;
	    items=mitems;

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
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(convertView == null) {
			GridViewHolder holder = new GridViewHolder(this);
			view = inflater.inflate(R.layout.custom_gallery_grid, null);
			holder.title=(TextView) view.findViewById(R.id.title);
			holder.thumbImage=((ImageView)view.findViewById(R.id.grid_item));
			// FIT_XY stretches the bitmap to the view's bounds whatever its aspect ratio.
			holder.thumbImage.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setTag(holder);
		}	

		GridViewHolder holder = (GridViewHolder)view.getTag();
		String imgPath=items.get(position);
		// decodeFile returns null when the path cannot be read or decoded.
		Bitmap bitmap=BitmapFactory.decodeFile(imgPath);
		try {
    		// Scales so the shorter side fits, then centre-crops: a 1024x768 image becomes about
    		// 171x128 and is trimmed to 128x128.
    		Bitmap bitmap1 = ThumbnailUtils.extractThumbnail(bitmap, thumbSize,thumbSize);
    		
    		holder.thumbImage.setImageBitmap(bitmap1);

    	} catch(Exception e) {
    		e.printStackTrace();
    	} 
 

		return view;
	}
	

  
}
