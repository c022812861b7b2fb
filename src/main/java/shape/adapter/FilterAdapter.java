package shape.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.ci;
import android.support.v7.widget.di;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;

import quavoza.shape.shapephotoeditor.R;

import shape.classes.FilterResources;

/**
 * names[n] picks the thumbnail asset, and FilterResources is asked for the label and colour of the
 * same index n, so the two must line up.
 */
public class FilterAdapter extends ci {
    private String[] names;
    FilterSelectListener listener;
    private Context context;
	/**
	 * Starts at 0, so the first entry is highlighted before any click.
	 */
	int selectedIndex = 0;
    public FilterAdapter(Context context, String[] names) {
        this.names = names;
        this.context = context;
        initImageLoader(context);
    }
    public void bindFilter(final FilterViewHolder holder, final int n) {
 		g_2.a().a("assets://filter_thumb/" + names[n], holder.thumbImage);
 		holder.nameText.setText(FilterResources.getFilterNameRes(n));
 		holder.nameText.setBackgroundColor(context.getResources().getColor(FilterResources.getFilterColorRes(n)));

 		if (n == selectedIndex) {
 			holder.selectedFrame.setVisibility(View.VISIBLE);
 			holder.selectedBackground.setBackgroundColor(context.getResources().getColor(
 					FilterResources.getFilterColorRes(n)));
 			holder.selectedBackground.setAlpha(0.7f);
 		} else {
 			// The frame must be hidden explicitly, because a recycled holder may still show it
 			// from an earlier selected position.
 			holder.selectedFrame.setVisibility(View.GONE);
 		}

 		// A new listener on each bind carries this row's position and replaces the one left from
 		// the holder's earlier use.
 		holder.rootFrame.setOnClickListener(new FilterClickListener(this, n));
     
    	
    }
    public void setListener(final FilterSelectListener listener) {
        this.listener = listener;
    }
    public FilterViewHolder createFilterHolder(final ViewGroup viewGroup, final int i) {
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.filter_item_layout, viewGroup, false);
        final FilterViewHolder filterViewHolder = new FilterViewHolder(this,inflate);
        filterViewHolder.thumbImage = (ImageView)inflate.findViewById(R.id.filter_thumb_image);
        filterViewHolder.nameText = (TextView)inflate.findViewById(R.id.filter_thumb_name);
        filterViewHolder.rootFrame = (FrameLayout)inflate.findViewById(R.id.filter_root);
        filterViewHolder.selectedFrame = (FrameLayout)inflate.findViewById(R.id.filter_thumb_selected);
        filterViewHolder.selectedBackground = inflate.findViewById(R.id.filter_thumb_selected_bg);
        return filterViewHolder;
    }
    /**
     * Configures the shared g_2.a() instance, and runs again each time an adapter is built.
     */
    public static void initImageLoader(Context c) {
        new f_2().a(true).b(true).a(android.R.drawable.stat_sys_download).b(android.R.drawable.ic_dialog_alert).c(android.R.drawable.stat_notify_error).d(true).a(Bitmap.Config.RGB_565).a(com.b.a.b.a.e.EXACTLY_STRETCHED).a();
        com.b.a.b.h config = new com.b.a.b.j(c).a(3).a().a(new com.b.a.a.a.b.c()).a(com.b.a.b.a.h.LIFO).a((d_2)null).b();

        g_2.a().a(config);
    }
	@Override
	public int a() {
		 // A null names array counts as empty.
		 return this.names == null ? 0 : this.names.length;
	}
	@Override
	public di a(ViewGroup parent, int viewType) {
		return createFilterHolder(parent, viewType);
	}
	@Override
	public void a(di holder, int position) {
		bindFilter((FilterViewHolder) holder, position);
	}
}
