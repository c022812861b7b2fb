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

/**
 * Unlike StickerAdapter, this keeps the default single view type, so row views are recycled across
 * positions.
 */
public class StickerSubAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<String> items;
	String folder;
	 public StickerSubAdapter(Context mcontext,ArrayList<String> mitems,String folderName) {
		 context=mcontext;
		 items=mitems;
		 folder=folderName;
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
		final View view;
		if(convertView == null) {
			StickerSubViewHolder holder = new StickerSubViewHolder(this);
			view = inflater.inflate(R.layout.stickersublist, null);
			holder.image = (ImageView)view.findViewById(R.id.grid_item);
			view.setTag(holder);
			
		}
		else{
			 view =convertView;
		}
		// A null entry in items throws here before any loading starts.
		String s=items.get(position).toString();
		
		StickerSubViewHolder mholder1 = (StickerSubViewHolder)view.getTag();
		// Every bind, recycled or not, requests the image again, so a reused view is pointed at
		// this row's path.
		g_2.a().a("assets://"+folder+"/"+s, mholder1.image);
		return view;
	}
	
	   /**
	    * Reconfigures the shared g_2.a() instance each time this adapter is built.
	    */
	   public static void initImageLoader(Context c) {
	        new f_2().a(true).b(true).a(android.R.drawable.stat_sys_download).b(android.R.drawable.ic_dialog_alert).c(android.R.drawable.stat_notify_error).d(true).a(Bitmap.Config.RGB_565).a(com.b.a.b.a.e.EXACTLY_STRETCHED).a();
	        com.b.a.b.h config = new com.b.a.b.j(c).a(3).a().a(new com.b.a.a.a.b.c()).a(com.b.a.b.a.h.LIFO).a((d_2)null).b();

	        g_2.a().a(config);
	    }

}
