/*
 * Supplies a RecyclerView with one filter thumbnail per entry in names. onCreateViewHolder
 * inflates an item and caches its child views in a FilterViewHolder. onBindViewHolder fills in the
 * asset thumbnail, the label and colour from FilterResources, and the highlight for selectedIndex.
 * Each bound root frame gets a FilterClickListener, which moves selectedIndex, refreshes the old
 * and new rows and calls listener. The constructor also configures the global ImageLoader that
 * draws the thumbnails.
 */
package shape.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;

import quavoza.shape.shapephotoeditor.R;

import shape.classes.FilterResources;

/**
 * names[position] picks the thumbnail asset, and FilterResources is asked for the label and colour
 * of the same position, so the two must line up.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterViewHolder> {
    private String[] names;
    FilterSelectListener listener;
    private Context context;
	/**
	 * Index of the highlighted row. It starts at 0, so the first filter shows as selected before
	 * any click.
	 */
	int selectedIndex = 0;
    public FilterAdapter(Context context, String[] names) {
        this.names = names;
        this.context = context;
        initImageLoader(context);
    }
    /**
     * Binding reuses the views cached by createFilterHolder, so a recycled holder must have every
     * visual state set again here.
     */
    public void bindFilter(final FilterViewHolder holder, final int position) {
 		ImageLoader.getInstance().displayImage("assets://filter_thumb/" + names[position], holder.thumbImage);
 		holder.nameText.setText(FilterResources.getFilterNameRes(position));
 		// getColor turns the colour resource ID from FilterResources into the actual ARGB value
 		// that setBackgroundColor needs.
 		holder.nameText.setBackgroundColor(context.getResources().getColor(FilterResources.getFilterColorRes(position)));

 		// Both branches set selectedFrame's visibility, because a recycled holder may still show
 		// the highlight from the row it was last bound to.
 		if (position == selectedIndex) {
 			holder.selectedFrame.setVisibility(View.VISIBLE);
 			holder.selectedBackground.setBackgroundColor(context.getResources().getColor(
 					FilterResources.getFilterColorRes(position)));
 			// Fades the highlight background view to 70% opacity.
 			holder.selectedBackground.setAlpha(0.7f);
 		} else {
 			holder.selectedFrame.setVisibility(View.GONE);
 		}

 		// A new listener is made on every bind, so a click reports the position this holder shows
 		// now, not the one it was created for.
 		holder.rootFrame.setOnClickListener(new FilterClickListener(this, position));
     
    	
    }
    /**
     * Set this before the user can pick a different filter, because FilterClickListener calls
     * listener directly when the selection changes.
     */
    public void setListener(final FilterSelectListener listener) {
        this.listener = listener;
    }
    public FilterViewHolder createFilterHolder(final ViewGroup viewGroup, final int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed so the item XML's layout params are kept.
        final View itemView = LayoutInflater.from(this.context).inflate(R.layout.filter_item_layout, viewGroup, false);
        final FilterViewHolder filterViewHolder = new FilterViewHolder(this,itemView);
        filterViewHolder.thumbImage = (ImageView)itemView.findViewById(R.id.filter_thumb_image);
        filterViewHolder.nameText = (TextView)itemView.findViewById(R.id.filter_thumb_name);
        filterViewHolder.rootFrame = (FrameLayout)itemView.findViewById(R.id.filter_root);
        filterViewHolder.selectedFrame = (FrameLayout)itemView.findViewById(R.id.filter_thumb_selected);
        filterViewHolder.selectedBackground = itemView.findViewById(R.id.filter_thumb_selected_bg);
        return filterViewHolder;
    }
    /**
     * Configures the shared ImageLoader.getInstance() instance, and runs again each time an adapter is built.
     */
    public static void initImageLoader(Context c) {
        new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(android.R.drawable.stat_sys_download).showImageForEmptyUri(android.R.drawable.ic_dialog_alert).showImageOnFail(android.R.drawable.stat_notify_error).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).build();
        // LIFO queueing loads the most recently requested thumbnails first, each image is held in
        // memory at only one size, and disk cache files are named by the MD5 of the image URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(c).threadPriority(ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).defaultDisplayImageOptions(null).build();

        ImageLoader.getInstance().init(config);
    }
	@Override
	public int getItemCount() {
		 // A null names array gives an empty list rather than an exception.
		 return this.names == null ? 0 : this.names.length;
	}
	@Override
	public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// These overrides only route RecyclerView's callbacks to createFilterHolder and
		// bindFilter.
		return createFilterHolder(parent, viewType);
	}
	@Override
	public void onBindViewHolder(FilterViewHolder holder, int position) {
		bindFilter(holder, position);
	}
}
