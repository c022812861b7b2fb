/*
 * Handles a tap in the effect list according to activity.category. "stk" opens the sticker
 * sub-grid for the tapped pack. "colorfog" and "pixel" load the asset at the tapped position,
 * scale it to AppState.sourceBitmap's size and show it in frameStickerImageView. It writes
 * activity.selectedName, itemNames and extraNames, which StickerItemClickListener later reads to
 * find the tapped sticker file. Any other category does nothing.
 */
package quavoza.shape.shapephotoeditor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;
import java.io.InputStream;

import shape.adapter.StickerSubAdapter;
import shape.classes.AppState;

class EffectItemClickListener implements AdapterView.OnItemClickListener{
    final ShapeEditImageActivity activity;

    EffectItemClickListener(ShapeEditImageActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (this.activity.category.equals("stk")) {
            this.activity.imgHolderLayout.setVisibility(View.GONE);
            this.activity.gridLayout.setVisibility(View.VISIBLE);
            String item = parent.getItemAtPosition(position).toString();
            // The pack name is the item text without its last extension, e.g. "hearts.png" gives
            // "hearts", which names the folder under Stickers/.
            this.activity.selectedName = item.substring(0, item.lastIndexOf("."));
            try {
                this.activity.itemNames = this.activity.listAssetNames("Stickers/" + this.activity.selectedName);
                // extraNames keeps this folder listing so that a later sticker tap can map its
                // grid position back to a file name in the same order.
                this.activity.extraNames = this.activity.listAssets("Stickers/" + this.activity.selectedName);
                this.activity.stickerGrid.setAdapter(new StickerSubAdapter(this.activity.getApplicationContext(), this.activity.itemNames, "Stickers/" + this.activity.selectedName));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (this.activity.category.equals("colorfog")) {
            this.activity.seekBarLayout.setVisibility(View.VISIBLE);
            this.activity.effectSeekBar.setVisibility(View.VISIBLE);
            int height = AppState.sourceBitmap.getHeight();
            int width = AppState.sourceBitmap.getWidth();
            try {
                this.activity.extraNames = this.activity.listAssets("colorfogbg");
                // position indexes a fresh listing of colorfogbg, so the list the user sees must
                // follow the order that listAssets returns.
                InputStream in = this.activity.getAssets().open("colorfogbg/" + this.activity.extraNames[position]);
                // Scaling to the source's width and height makes the overlay cover the photo
                // exactly, e.g. a 500x500 asset over a 1080x720 photo becomes 1080x720, stretched
                // if the ratios differ.
                Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) Drawable.createFromStream(in, null)).getBitmap(), width, height, true);
                in.close();
                BitmapDrawable drawable = new BitmapDrawable(this.activity.getResources(), bitmap);
                this.activity.frameStickerImageView.setImageDrawable(drawable);
                this.activity.initAlphaSeek();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (this.activity.category.equals("pixel")) {
            int height = AppState.sourceBitmap.getHeight();

            int width = AppState.sourceBitmap.getWidth();
            try {
                activity.extraNames = activity.listAssets("pixelbg");
                InputStream in = activity.getAssets().open("pixelbg/" + activity.extraNames[position]);
                Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) Drawable.createFromStream(in, null)).getBitmap(), width, height, true);
                in.close();
                // Unlike colorfog, the pixel overlay is kept in AppState.overlayDrawable, so other
                // code can still reach it after this handler returns, and no seek bar is shown.
                AppState.overlayDrawable = new BitmapDrawable(activity.getResources(), bitmap);
                activity.frameStickerImageView.setImageDrawable(AppState.overlayDrawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
