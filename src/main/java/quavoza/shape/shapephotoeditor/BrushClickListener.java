/*
 * Switches the image editor into brush mode. It shows the brush panel and hides the options and
 * magic panels, then lists the brush asset folder into the activity. The names are bound to the
 * horizontal list through a StickerAdapter, and taps on the list go to BrushItemClickListener.
 */
package quavoza.shape.shapephotoeditor;

import android.view.View;

import java.io.IOException;

import shape.adapter.StickerAdapter;

class BrushClickListener implements View.OnClickListener {

    final ShapeEditImageActivity activity;

    BrushClickListener(ShapeEditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.sparkleMode = true;

        activity.brushLayout.setVisibility(View.VISIBLE);
        activity.optionsLayout.setVisibility(View.GONE);
        activity.magicLayout.setVisibility(View.GONE);

        // assetFolder is both the asset folder to list and the name handed to the adapter.
        activity.assetFolder = "brush";

        // If listing the assets throws, the error is only printed. The mode flag and panel
        // visibility are already changed, but the list keeps its earlier adapter.
        try {
            activity.brushNames = activity.listAssetNames(activity.assetFolder);
            activity.extraNames = activity.listAssets(activity.assetFolder);

            activity.hlvBrush.setAdapter(new StickerAdapter(activity.getApplicationContext(), activity.brushNames, activity.assetFolder));
            // BrushItemClickListener reaches the activity through this listener.
            activity.hlvBrush.setOnItemClickListener(new BrushItemClickListener(this));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
