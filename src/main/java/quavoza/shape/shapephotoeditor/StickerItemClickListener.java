/*
 * Adds the tapped sticker to activity.stickerView and switches from the sticker grid back to the
 * image holder. For the "fusion" folder the file name comes from activity.assetNames. Otherwise it
 * comes from extraNames under Stickers/selectedName, as filled by EffectItemClickListener, so
 * position must follow that listing's order.
 */
package quavoza.shape.shapephotoeditor;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;
import java.io.InputStream;

class StickerItemClickListener implements AdapterView.OnItemClickListener{
    final ShapeEditImageActivity activity;

    StickerItemClickListener(ShapeEditImageActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        BitmapDrawable drawable = null;
        InputStream in;
        // assetFolder is overwritten with selectedName on every tap, so it always names the last
        // chosen pack.
        this.activity.assetFolder = this.activity.selectedName;
        try {
            if (this.activity.assetFolder.equals("fusion")) {
                drawable = new BitmapDrawable(BitmapFactory.decodeStream(in = this.activity.getAssets().open(this.activity.assetFolder + "/" + this.activity.assetNames[position])));
            } else {
                drawable = new BitmapDrawable(BitmapFactory.decodeStream(in = this.activity.getAssets().open("Stickers/" + this.activity.selectedName + "/" + this.activity.extraNames[position])));
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.activity.imgHolderLayout.setVisibility(View.VISIBLE);
        this.activity.gridLayout.setVisibility(View.GONE);
        this.activity.stickerView.addSticker(drawable);
    }
}
