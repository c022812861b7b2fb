/*
 * Caches a sticker row's image view so StickerSubAdapter.getView can reuse it.
 */
package shape.adapter;

import android.widget.ImageView;

class StickerSubViewHolder{
	ImageView image;
	final StickerSubAdapter adapter;
	StickerSubViewHolder(StickerSubAdapter a){
		adapter=a;
	}
}
