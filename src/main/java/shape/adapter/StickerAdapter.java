/*
 * Lists sticker file names and loads each one with ImageLoader from the assets subfolder named by
 * assetFolder. The constructor configures the global ImageLoader before any row can be drawn.
 * getView takes the StickerViewHolder from a recycled view's tag. View types are keyed by
 * position, so the recycled view handed back comes from the same position.
 */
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

public class StickerAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<String> items;
	String assetFolder;
	 public StickerAdapter(Context mcontext,ArrayList<String> mitems,String assetfolder) {
		 context=mcontext;
		 items=mitems;
		 assetFolder=assetfolder;
		// Must run before getView, because ImageLoader refuses displayImage until it has been
		// initialised.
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
		View view = convertView;
		if(convertView == null) {
			StickerViewHolder holder = new StickerViewHolder(this);
			// Inflated without a parent, so the root layout params in the row XML are dropped.
			view = inflater.inflate(R.layout.stickermainlist, null);
			holder.image = (ImageView)view.findViewById(R.id.grid_item);
			view.setTag(holder);
			
		}

		
		StickerViewHolder holder = (StickerViewHolder)view.getTag();
		ImageLoader.getInstance().displayImage("assets://"+assetFolder+"/"+items.get(position), holder.image);
 
		return view;
	}

	/**
	 * Each position gets its own view type, so a recycled view is reused only for the same
	 * position and rows never share views. An empty list still has the one type a list view needs.
	 */
	@Override
	public int getViewTypeCount() {
		return Math.max(1, getCount());
	}

	@Override
	public int getItemViewType(int position) {
		// Values stay within 0 to getViewTypeCount()-1 only while the list is no longer than it
		// was when the list view read the type count.
		return position;
	}

	   /**
	    * Reconfigures the shared ImageLoader.getInstance() instance each time an adapter is constructed.
	    */
	   public static void initImageLoader(Context c) {
	        new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(android.R.drawable.stat_sys_download).showImageForEmptyUri(android.R.drawable.ic_dialog_alert).showImageOnFail(android.R.drawable.stat_notify_error).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).build();
	        // Queues loads LIFO so the newest requests run first, keeps one cached size per image
	        // in memory, and names disk cache files by the MD5 of the URI.
	        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(c).threadPriority(ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).defaultDisplayImageOptions(null).build();

	        ImageLoader.getInstance().init(config);
	    }

}
