/*
 * Caches a sticker row's image view for StickerAdapter.getView to reuse.
 */
package shape.adapter;

import android.widget.ImageView;

class StickerViewHolder{
	ImageView image;
	final StickerAdapter adapter;
	StickerViewHolder(StickerAdapter a){
		adapter=a;
	}
}
