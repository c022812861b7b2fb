/*
 * Image button that draws its own icon from a ShapeItem. The shape's bounding box is centred and
 * scaled into a square bitmap, the closed path is filled in white, and the open path is stroked
 * over it. The category it stores is read back when the button is clicked.
 */
package shape.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.ImageView;

import quavoza.shape.shapephotoeditor.ShapeMainActivity;

/**
 * Button showing one shape of a category: the shape in white, fitted into an icon of iconSize on
 * bgColor, framed by the button's background.
 */
public class ShapeButton extends ImageView {
	public ShapeItem shapeItem;
	/**
	 * Read by ShapeCategoryFragment.onClick to choose the panel to show.
	 */
	final int category;

	public ShapeButton(ShapePanelFragment fragment, ShapeMainActivity activity, ShapeItem shapeItem,
			int category, int iconSize, int bgColor) {
		super(activity);
		this.shapeItem = shapeItem;
		this.category = category;
		// At least 1 pixel, so the bitmap can always be created.
		int size = Math.max(iconSize, 1);
		Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(icon);
		canvas.drawColor(bgColor);
		// The longer side of the bounds fills 70% of the icon. For example, bounds 200 wide and
		// 100 tall with size 100 give scale 0.35, so the shape is 70 by 35 pixels.
		float scale = 0.7f * size / Math.max(shapeItem.xMax - shapeItem.xMin, shapeItem.yMax - shapeItem.yMin);
		Matrix matrix = new Matrix();
		// Moves the bounds' centre to the origin, scales it, then moves it to the icon's centre.
		matrix.setTranslate(-(shapeItem.xMin + shapeItem.xMax) / 2, -(shapeItem.yMin + shapeItem.yMax) / 2);
		matrix.postScale(scale, scale);
		matrix.postTranslate(size / 2f, size / 2f);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		Path path = new Path();
		shapeItem.closedPath.transform(matrix, path);
		canvas.drawPath(path, paint);
		// The open path is stroked over the fill, with a line width of size / 24 and at least 1
		// pixel.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(Math.max(size / 24f, 1f));
		shapeItem.path.transform(matrix, path);
		canvas.drawPath(path, paint);
		setImageBitmap(icon);
		setScaleType(ScaleType.FIT_CENTER);
		// Padding is one sixteenth of the icon size on each side, so the background frames the
		// icon.
		setPadding(size / 16, size / 16, size / 16, size / 16);
	}
}
