/*
 * On click, mirrors the current source image with flipBitmap mode 2, shows it, and stores the
 * displayed bitmap as the new AppState.sourceBitmap.
 */
package quavoza.shape.shapephotoeditor;

import android.view.View;

import shape.classes.AppState;

class FlipHorizontalClickListener implements View.OnClickListener {
	/**
	 * Supplies flipBitmap and the stickerView that displays the result.
	 */
	final ShapeEditImageActivity activity;
	
	FlipHorizontalClickListener(ShapeEditImageActivity a){
		activity = a;
	}

	@Override
	public void onClick(View arg0) {
		// The flipped image is set on the view first, then AppState.sourceBitmap is replaced by
		// stickerView.c().
		activity.stickerView.setImageBitmap(activity.flipBitmap(AppState.sourceBitmap, 2));
		AppState.sourceBitmap=activity.stickerView.c();
	}

}
