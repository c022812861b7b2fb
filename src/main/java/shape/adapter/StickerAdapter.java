package shape.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;

import java.util.ArrayList;

import quavoza.shape.shapephotoeditor.R;

public class StickerAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<String> items;
	String assetFolder;
	 public StickerAdapter(Context mcontext,ArrayList<String> mitems,String assetfolder) {
		 context=mcontext;
		 items=mitems;
		 assetFolder=assetfolder;
		initImageLoader(mcontext);
		inflater = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View view = convertView;
		if(convertView == null) {
			StickerViewHolder holder = new StickerViewHolder(this);
			// Inflated with a null parent, so layout params from the item's root element are not
			// applied.
			view = inflater.inflate(R.layout.stickermainlist, null);
			holder.image = (ImageView)view.findViewById(R.id.grid_item);
			view.setTag(holder);
			
		}

		
		StickerViewHolder view1 = (StickerViewHolder)view.getTag();
		g_2.a().a("assets://"+assetFolder+"/"+items.get(position), view1.image);
 
		return view;
	}

	/**
	 * Each position gets its own view type, so a recycled view is reused only for the same
	 * position and rows never share views.
	 */
	@Override
	public int getViewTypeCount() {
		return getCount();
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	   /**
	    * Reconfigures the shared g_2.a() instance each time an adapter is constructed.
	    */
	   public static void initImageLoader(Context c) {
	        new f_2().a(true).b(true).a(android.R.drawable.stat_sys_download).b(android.R.drawable.ic_dialog_alert).c(android.R.drawable.stat_notify_error).d(true).a(Bitmap.Config.RGB_565).a(com.b.a.b.a.e.EXACTLY_STRETCHED).a();
	        com.b.a.b.h config = new com.b.a.b.j(c).a(3).a().a(new com.b.a.a.a.b.c()).a(com.b.a.b.a.h.LIFO).a((d_2)null).b();

	        g_2.a().a(config);
	    }

}
