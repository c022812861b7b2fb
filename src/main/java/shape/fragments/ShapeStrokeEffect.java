/*
 * Reuses ShapeEffect's drawing and replaces three parts of it: the fragment shader, how the
 * outline is rasterised, and the colour uniform. The width reaches the rasterised path and sets
 * changed, while the colour and opacity reach the shader only through setUniforms. The panels read
 * the palette and opacity progress values back to restore the colour bar's position.
 */
package shape.fragments;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES20;

import quavoza.shape.shapephotoeditor.R;

/**
 * The shape's outline in the stroke colour. It keeps its own copy of the shape's place, which the
 * panels and touches change together with ShapeEffect's. A width w (0..500) is w / (2 * view
 * width) of the shape's size: 500 on a 1080 pixel wide view is about a quarter of it.
 */
public class ShapeStrokeEffect extends ShapeEffect {

	private static final int DEFAULT_WIDTH = 20;

	/**
	 * 0 until setViewWidth is called, and rasterize divides by it, so it must be set before a
	 * stroke is drawn.
	 */
	private int viewWidth;
	private int strokeWidth = DEFAULT_WIDTH;
	private int color = Color.WHITE;
	private int paletteProgress;
	/**
	 * 255 is full opacity in the range 0..255 used by the opacity bar.
	 */
	private int gradientProgress = 255;

	public ShapeStrokeEffect(ShapeEditor editor) {
		super(editor);
	}

	@Override
	protected int getFragmentShader() {
		return R.raw.stroke_frag_shader;
	}

	@Override
	protected void rasterize(Canvas canvas, Paint paint) {
		// A zero width would draw a hairline, so no stroke is drawn at all.
		if (strokeWidth > 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			// Width 20, maxSize 1000 and a 1080-pixel view give 20 * 1000 / 2160 ≈ 9.26.
			paint.setStrokeWidth(strokeWidth * getShape().maxSize / (2.0f * viewWidth));
			// Always traces path; closedPath is not used for the stroke.
			canvas.drawPath(getShape().path, paint);
		}
	}

	@Override
	protected void setUniforms() {
		// The alpha comes only from gradientProgress, e.g. 128 gives about 0.5; the colour's own
		// alpha is not used.
		GLES20.glUniform4f(colorUniform, Color.red(color) / 255.0f, Color.green(color) / 255.0f,
				Color.blue(color) / 255.0f, gradientProgress / 255.0f);
	}

	public void setViewWidth(int viewWidth) {
		this.viewWidth = viewWidth;
	}

	/**
	 * Also puts the stroke's width and colour back to their starting values.
	 */
	@Override
	public void clear() {
		// The parent's reset comes first, then the stroke settings return to the same values the
		// fields start with.
		super.clear();
		strokeWidth = DEFAULT_WIDTH;
		color = Color.WHITE;
		paletteProgress = 0;
		gradientProgress = 255;
	}

	public int getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		changed = true;
	}

	/**
	 * PALETTE takes the colour and the palette bar's progress; GRADIENT takes only the opacity
	 * bar's progress (0..255) and keeps the colour.
	 */
	public void setColor(int color, int progress, ColorMode mode) {
		// Gradient mode keeps the colour, so changing the opacity never changes the hue.
		if (mode == ColorMode.PALETTE) {
			this.color = color;
			paletteProgress = progress;
		} else {
			gradientProgress = progress;
		}
	}

	public int getColor() {
		return color;
	}

	public int getPaletteProgress() {
		return paletteProgress;
	}

	public int getGradientProgress() {
		return gradientProgress;
	}
}
