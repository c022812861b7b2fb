/*
 * Shrinks a bitmap to fit within a square bound, never enlarging it.
 */
package shape.fragments;

import android.graphics.Bitmap;

/**
 * Scales a bitmap down so that its larger side is maxSide, keeping its aspect ratio.
 */
public class BitmapScaler {

	/**
	 * A bitmap whose sides are both at most maxSide is returned as it is. Example: 2560x1920 with
	 * maxSide 1280 gives 1280x960, the size ShapeEditor.getScaleFactor assumes.
	 */
	public static Bitmap scale(Bitmap bitmap, float maxSide, boolean filter) {
		// The smaller ratio makes the larger side land on maxSide. Example: 1000x2000 with maxSide
		// 500 gives 0.25.
		float ratio = Math.min(maxSide / bitmap.getWidth(), maxSide / bitmap.getHeight());
		if (ratio >= 1.0f) {
			// The same instance comes back, so callers cannot rely on getting a new bitmap.
			return bitmap;
		}
		// filter is passed to createScaledBitmap, which uses it to choose bilinear filtering.
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
				Math.round(bitmap.getHeight() * ratio), filter);
	}
}
