package shape.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import quavoza.shape.shapephotoeditor.R;

public class StickerSubAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<String> items;
	String folder;
	 public StickerSubAdapter(Context mcontext,ArrayList<String> mitems,String folderName) {
		 context=mcontext;
		 items=mitems;
		 folder=folderName;
		// Must come before any getView call, because ImageLoader will not display images until it
		// is initialised.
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
		// The ID is just the position.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Declared final and set in both branches, so every path ends with exactly one view.
		final View view;
		if(convertView == null) {
			StickerSubViewHolder holder = new StickerSubViewHolder(this);
			// Inflated without a parent, so layout params from the row XML's root are not applied.
			view = inflater.inflate(R.layout.stickersublist, null);
			holder.image = (ImageView)view.findViewById(R.id.grid_item);
			view.setTag(holder);
			
		}
		else{
			 view =convertView;
		}
		// toString on a String returns the same text, so s equals the stored name.
		String s=items.get(position).toString();
		
		StickerSubViewHolder holder = (StickerSubViewHolder)view.getTag();
		ImageLoader.getInstance().displayImage("assets://"+folder+"/"+s, holder.image);
		return view;
	}
	
	   /**
	    * Reconfigures the shared ImageLoader.getInstance() instance each time this adapter is built.
	    */
	   public static void initImageLoader(Context c) {
	        new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(android.R.drawable.stat_sys_download).showImageForEmptyUri(android.R.drawable.ic_dialog_alert).showImageOnFail(android.R.drawable.stat_notify_error).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).build();
	        // LIFO ordering serves the newest requests first, memory holds a single size per
	        // image, and disk cache files are named by an MD5 of the URI.
	        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(c).threadPriority(ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).defaultDisplayImageOptions(null).build();

	        ImageLoader.getInstance().init(config);
	    }

}
