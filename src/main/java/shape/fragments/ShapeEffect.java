/*
 * GL program that draws the selected shape as a textured quad over the image. Shape edits on other
 * threads only set fields and the changed flag. The next draw on the GL thread rasterises the
 * outline into a 1024-pixel mask texture, builds the model matrix from centre, scale and
 * rotations, and draws without clearing. Subclasses can change the fragment shader, the
 * rasterisation and the extra uniforms through the protected hooks. initLocations resets the
 * texture handle, so a new GL context uploads the mask again.
 */
package shape.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import quavoza.shape.shapephotoeditor.R;

/**
 * Shows the sharp image inside the chosen shape. The shape is placed in the preview image's pixel
 * coordinates by its centre, its size (scale, in pixels) and its rotations in degrees about x and
 * y (the 3D tilt) and z. Its outline is rasterised into a texture on the GL thread whenever it
 * changes; the quad that carries it spans QUAD_HALF shape sizes each way from the centre.
 */
public class ShapeEffect extends GlShaderProgram {

	/**
	 * The quad and the texture both cover 1.5 shape sizes, so the outline has a margin inside the
	 * mask.
	 */
	static final float QUAD_HALF = 0.75f;
	private static final int TEXTURE_SIZE = 1024;
	/**
	 * Size in image pixels for a new or cleared shape.
	 */
	private static final float DEFAULT_SCALE = 500.0f;

	private ShapeItem shape;
	private float centerX, centerY, scale = DEFAULT_SCALE, rotX, rotY, rotZ;
	/** 0 until the outline is uploaded to the current GL context. */
	private int texture;
	/** Set when the outline must be rasterised again. */
	protected boolean changed;
	private int maskUniform, imageSizeUniform;
	/**
	 * Protected so that subclasses can set it in setUniforms.
	 */
	protected int colorUniform;

	public ShapeEffect(ShapeEditor editor) {
		super(editor);
	}

	@Override
	protected void initLocations() {
		// getFragmentShader lets a subclass swap in its own fragment shader while keeping the
		// shared vertex shader.
		programHandle = ShaderUtil.linkProgramRes(renderContext.getContext(), R.raw.vert_shader, getFragmentShader());
		super.initLocations();
		maskUniform = GLES20.glGetUniformLocation(programHandle, "maskTexture");
		imageSizeUniform = GLES20.glGetUniformLocation(programHandle, "imageSize");
		colorUniform = GLES20.glGetUniformLocation(programHandle, "color");
		// A freshly linked program means a new context, and a handle of 0 forces the outline to
		// upload again on the next draw.
		texture = 0;
	}

	protected int getFragmentShader() {
		return R.raw.shape_frag_shader;
	}

	/**
	 * Fills the shape's closed polygons; canvas units are the shape's own (shape.json) units.
	 */
	protected void rasterize(Canvas canvas, Paint paint) {
		canvas.drawPath(shape.closedPath, paint);
	}

	/**
	 * Draws the shape's quad over what is already drawn. imageTexture is the image, sampled where
	 * the tilted quad lands on it; image is its rectangle in the preview's pixels.
	 */
	void draw(FloatBuffer vertices, FloatBuffer texCoords, ByteBuffer indices, float[] projection,
			int imageTexture, RectF image) {
		// Lazy upload on the GL thread: the first draw in a context, or the first draw after
		// setShape.
		if (texture == 0 || changed) {
			uploadOutline();
		}
		useProgram();
		// The model matrix is rebuilt on every draw from the current centre, scale and rotations.
		drawWithBuffers(vertices, texCoords, indices, projection, getModelMatrix(), imageTexture);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glUniform1i(maskUniform, 1);
		GLES20.glUniform2f(imageSizeUniform, image.width(), image.height());
		// The subclass hook runs after the mask is bound and before the draw, while this program
		// is in use.
		setUniforms();
		drawElements();
	}

	protected void setUniforms() {
	}

	private void uploadOutline() {
		// Cleared before the upload, so a setShape that arrives during the upload marks the shape
		// changed again.
		changed = false;
		Bitmap bitmap = Bitmap.createBitmap(TEXTURE_SIZE, TEXTURE_SIZE, Bitmap.Config.ARGB_8888);
		// With no shape the bitmap stays fully transparent, so the upload clears the mask and
		// nothing shows.
		if (shape != null) {
			Canvas canvas = new Canvas(bitmap);
			// For example, a shape whose maxSize is 200 gives k = 1024 / 300 ≈ 3.41. The shape's
			// size then takes 1024 / 1.5 ≈ 683 of the 1024 pixels.
			float k = TEXTURE_SIZE / (2 * QUAD_HALF * shape.maxSize);
			canvas.translate(TEXTURE_SIZE / 2.0f, TEXTURE_SIZE / 2.0f);
			canvas.scale(k, k);
			// The shape's average point lands at the texture's centre, which matches the quad's
			// centre.
			canvas.translate(-shape.xAve, -shape.yAve);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
			rasterize(canvas, paint);
		}
		// Created once per context and reused for later uploads.
		if (texture == 0) {
			texture = ShapeRenderer.createTexture();
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		// The pixels are in GL now, so the bitmap's memory is freed at once.
		bitmap.recycle();
	}

	/**
	 * Shape units to image pixels: scale, spin about z, tilt about y then x, a perspective of
	 * three shape sizes (w = 1 - z / (3 * scale)), then the move to the centre.
	 */
	float[] getModelMatrix() {
		float[] model = new float[16];
		float[] perspective = new float[16];
		float[] move = new float[16];
		Matrix.setIdentityM(move, 0);
		Matrix.translateM(move, 0, centerX, centerY, 0);
		Matrix.setIdentityM(perspective, 0);
		// This is row 3, column 2 in GL's column-major layout. For example, with scale 500, a
		// point tilted 500 pixels toward the viewer gets w = 1 - 500/1500 = 2/3, so it looks 1.5
		// times bigger.
		perspective[11] = -1.0f / (3.0f * scale);
		// The move is on the left, so the perspective divide acts about the shape's centre and
		// leaves the centre itself in place.
		Matrix.multiplyMM(model, 0, move, 0, perspective, 0);
		// rotateM multiplies on the right, so points go through these calls in reverse: scale
		// first, then z, y and x.
		Matrix.rotateM(model, 0, rotX, 1, 0, 0);
		Matrix.rotateM(model, 0, rotY, 0, 1, 0);
		Matrix.rotateM(model, 0, rotZ, 0, 0, 1);
		Matrix.scaleM(model, 0, scale, scale, scale);
		return model;
	}

	@Override
	public void drawElements() {
		// Drawn over the background, so unlike the base class it does not clear first.
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.limit(), GLES20.GL_UNSIGNED_BYTE, indexBuffer);
	}

	@Override
	public void release() {
		// The outline texture lives and dies with the GL context.
	}

	public ShapeItem getShape() {
		return shape;
	}

	public void setShape(ShapeItem shape) {
		// Only flags the change. The outline is rasterised on the next draw.
		this.shape = shape;
		changed = true;
	}

	/**
	 * Drops the shape and puts size and rotations back to their starting values.
	 */
	public void clear() {
		// The centre is kept, so a shape chosen next appears where this one was.
		setShape(null);
		scale = DEFAULT_SCALE;
		setRotation(0, 0, 0);
	}

	public void setCenter(float x, float y) {
		centerX = x;
		centerY = y;
	}

	public PointF getCenter() {
		return new PointF(centerX, centerY);
	}

	/**
	 * The centre is the shape's own position (translate and setCenter move it, scaling and
	 * rotating keep it), so there is nothing to recompute.
	 */
	public void updateCenter() {
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public void translate(float dx, float dy) {
		centerX += dx;
		centerY += dy;
	}

	public void scale(float factor) {
		// Multiplies the current size. For example, 500 × 1.1 gives 550 pixels.
		scale *= factor;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	/**
	 * The spin about z in 0..360 degrees.
	 */
	public float getRotation() {
		// Folds negative or over-large angles into 0..360. For example, -30 gives 330 and 725
		// gives 5.
		return (rotZ % 360 + 360) % 360;
	}

	public void setRotation(float x, float y, float z) {
		rotX = x;
		rotY = y;
		rotZ = z;
	}

	/**
	 * Adds to the rotations about x, y and z, in degrees (touch tilt and twist).
	 */
	public void rotate(float x, float y, float z) {
		rotX += x;
		rotY += y;
		rotZ += z;
	}

	/**
	 * Turns the shape about (cx, cy) until its spin about z is angle degrees (the rotate bar).
	 */
	public void rotate(float cx, float cy, int angle) {
		// Turns the centre about (cx, cy) by the difference from the current spin. For example,
		// with rotZ 30 and angle 120, a centre at (10, 0) from the pivot moves to (0, 10).
		double turn = Math.toRadians(angle - rotZ);
		float dx = centerX - cx;
		float dy = centerY - cy;
		setCenter(cx + (float) (dx * Math.cos(turn) - dy * Math.sin(turn)),
				cy + (float) (dx * Math.sin(turn) + dy * Math.cos(turn)));
		// The spin is set to the target, not added, so repeated calls with the same angle do not
		// move the shape again.
		rotZ = angle;
	}

	/**
	 * -1 when the tilt about x has turned the shape upside down, so a sideways drag still turns
	 * the side under the finger the way the finger moves; else 1.
	 */
	public float getDirection() {
		// For example, a tilt of 120 degrees has cosine -0.5 and gives -1.
		return Math.cos(Math.toRadians(rotX)) < 0 ? -1 : 1;
	}

	/**
	 * -1 when the tilt about y shows the shape's back, where a spin about its own z axis looks
	 * reversed; else 1.
	 */
	public float getRotationScale() {
		// For example, a tilt of 180 degrees gives -1 and one of 45 degrees gives 1.
		return Math.cos(Math.toRadians(rotY)) < 0 ? -1 : 1;
	}
}
