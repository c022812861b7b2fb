/*
 * The UI thread calls the constructor, then setBitmap, startErasing and reset. The volatile fields
 * hand bitmap and erase requests over to the GL thread. onSurfaceCreated rebuilds every GL object
 * for a new context. Each onDrawFrame then uploads a changed bitmap and runs updateEraseMask into
 * the mask framebuffer. It then draws the scene either to the screen or, in SAVE mode, into a
 * temporary framebuffer that is read back into a bitmap. Nothing is drawn until a bitmap has been
 * set, and the first bitmap also fixes baseRect, from which the mask size is taken.
 */
package shape.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.support.v4.content.ContextCompat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import quavoza.shape.shapephotoeditor.R;
import quavoza.shape.shapephotoeditor.ShapeMainActivity;

/**
 * Draws the editor's picture on the GL thread: the image, and once a shape is chosen the blurred
 * and tinted background, the sharp image inside the shape, its stroke and the eraser's work. The
 * image's pixels are the shared coordinates; the transform state maps them onto the view, and in
 * SAVE mode the full-size source is drawn off screen and handed to the editor as the result.
 * The eraser paints a mask, a square of the image's larger side around its centre, that shows
 * the plain image over the effects.
 */
public class ShapeRenderer implements GLSurfaceView.Renderer {

	/**
	 * Near and far planes of every orthographic projection; the range is wide so no vertex is cut
	 * off by depth.
	 */
	private static final float DEPTH = 100000.0f;

	/**
	 * Fixed at construction. reset and the preview projection use these sizes, not the ones passed
	 * to onSurfaceChanged.
	 */
	private final int viewWidth;
	private final int viewHeight;
	private final ShapeEditor editor;
	/**
	 * Its baseRect stays empty until the first setBitmap, and that emptiness is how setBitmap
	 * recognises the first bitmap.
	 */
	private final TransformState transformState = new TransformState();
	/**
	 * Handed to the effects as their second matrix, so the texture coordinates pass through
	 * unchanged.
	 */
	private final float[] identity = new float[16];
	/**
	 * The shape's quad, 2 * QUAD_HALF on a side and centred on the origin: a TransformState with
	 * scale 1 and rotation 0 around an empty point.
	 */
	private final FloatBuffer shapeVertices;
	private final FloatBuffer texCoords;
	private final ByteBuffer indices;
	private final int workspaceColor;
	private volatile Bitmap bitmap;
	private volatile boolean bitmapChanged;
	private volatile boolean erasingStarted;
	/**
	 * These ids belong to the current GL context and are created anew in onSurfaceCreated.
	 */
	private int imageTexture;
	private int eraseTexture;
	private int drawTexture;
	/**
	 * 0 means not created yet, which makes updateEraseMask build the framebuffer and its texture
	 * at maskSize.
	 */
	private int maskFramebuffer;
	private int maskTexture;
	private int maskSize;

	public ShapeRenderer(int viewWidth, int viewHeight, ShapeMainActivity activity, ShapeEditor editor) {
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.editor = editor;
		// Read once; drawScene clears every frame to this colour.
		workspaceColor = ContextCompat.getColor(activity, R.color.workspaceColor);
		Matrix.setIdentityM(identity, 0);
		float half = ShapeEffect.QUAD_HALF;
		shapeVertices = floatBuffer(new TransformState(new RectF(-half, -half, half, half), new PointF(), 1, 0).getCorners());
		// Top-left, bottom-left, bottom-right, top-right, as getCorners orders the vertices.
		texCoords = floatBuffer(new float[] {0, 0, 0, 1, 1, 1, 1, 0});
		// The quad's indices as bytes in a direct buffer, rewound so GL reads them from the start.
		indices = ByteBuffer.allocateDirect(DialogHelper.quadIndices.length);
		indices.put(DialogHelper.quadIndices);
		indices.position(0);
		// The panels use the effects from the start; their GL programs are built on the GL thread,
		// in onSurfaceCreated.
		editor.registerEffects();
	}

	/**
	 * Takes the bitmap to draw. The first one fixes the image's coordinates, fits it to the view
	 * and centres the shape on it; later ones (the full-size source to save, the preview again)
	 * keep them.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		bitmapChanged = true;
		// Later bitmaps, of any size, keep the first baseRect, and in SAVE mode the scale factor
		// maps between the two sizes.
		if (transformState.baseRect.isEmpty()) {
			transformState.baseRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
			reset();
			// Runs after reset, so the effects are centred on the image's final placement.
			editor.updateEffectCenters();
		}
	}

	/**
	 * Starts a new eraser session: the GL thread clears the mask and the eraser's history.
	 */
	public void startErasing() {
		erasingStarted = true;
	}

	/**
	 * The image's transform, with bounds brought up to date for the callers that test the edges.
	 */
	public TransformState getTransformState() {
		transformState.computeBounds();
		return transformState;
	}

	/**
	 * Centres the image at the smallest scale that leaves no empty space in the view, which is
	 * also kept as coverScale. Example: 1280x960 in a 1080x1570 view gives max(0.84, 1.64).
	 */
	public void reset() {
		RectF base = transformState.baseRect;
		transformState.coverScale = Math.max(viewWidth / base.width(), viewHeight / base.height());
		transformState.scale = transformState.coverScale;
		transformState.rotation = 0;
		// Centres the overflow. With the 1280x960 example the scale is 1570/960 ≈ 1.635, the width
		// 2093, and the offset (1080 − 2093)/2 ≈ −507 on x and 0 on y.
		transformState.offset.set((viewWidth - base.width() * transformState.scale) / 2,
				(viewHeight - base.height() * transformState.scale) / 2);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// A new context: every program, texture and framebuffer is made again.
		for (EffectType type : EffectType.values()) {
			// Each effect looks up its shader locations again in the new context.
			editor.getEffectHandler(type).initLocations();
		}
		imageTexture = createTexture();
		// A one-pixel opaque white texture; both eraser textures are passed to the eraser program
		// below.
		eraseTexture = createTexture(0xFFFFFFFF);
		drawTexture = createTexture(0);
		EraserProgram eraser = (EraserProgram) editor.getEffectHandler(EffectType.ERASE_SHAPE_EFFECT);
		eraser.setEraseTexture(eraseTexture);
		eraser.setDrawTexture(drawTexture);
		// The old framebuffer belonged to the lost context. With 0 here the next frame makes a
		// new, empty mask.
		maskFramebuffer = 0;
		// The image texture is new and empty, so the next frame uploads the bitmap again.
		bitmapChanged = true;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Read once into a local, so a setBitmap during the frame cannot swap the image halfway
		// through.
		Bitmap image = bitmap;
		if (image == null) {
			return;
		}
		if (bitmapChanged) {
			// Cleared before the upload, so a setBitmap arriving during it sets the flag again and
			// the next frame uploads again.
			bitmapChanged = false;
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imageTexture);
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, image, 0);
		}
		EraserProgram eraser = (EraserProgram) editor.getEffectHandler(EffectType.ERASE_SHAPE_EFFECT);
		boolean showErase = !editor.isEraseAllowed() || editor.getTouchMode() == TouchMode.SHAPE_ERASING;
		// Runs before any drawing, so this frame already shows the strokes queued since the last
		// one.
		updateEraseMask(eraser, showErase);

		float[] projection = new float[16];
		if (editor.getRenderMode() != RenderMode.SAVE) {
			// updateEraseMask leaves the mask framebuffer bound, so the screen's framebuffer and
			// viewport are restored here.
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			GLES20.glViewport(0, 0, viewWidth, viewHeight);
			// Image pixels to view pixels (y down), as screen = image * scale + offset.
			Matrix.orthoM(projection, 0, 0, viewWidth, viewHeight, 0, -DEPTH, DEPTH);
			// Translating first and scaling second means vertices are scaled before they are
			// offset. With scale 2 and offset (−50, 0), image x 100 lands at view x 150.
			Matrix.translateM(projection, 0, transformState.offset.x, transformState.offset.y, 0);
			Matrix.scaleM(projection, 0, transformState.scale, transformState.scale, 1);
			drawScene(projection, eraser, showErase, true);
			return;
		}

		// Save: the whole source at full size, its first row read first, as a bitmap's is.
		int width = image.getWidth();
		int height = image.getHeight();
		// createFramebuffer leaves its new framebuffer bound, so drawScene renders off screen at
		// the source's size.
		int[] target = createFramebuffer(width, height);
		GLES20.glViewport(0, 0, width, height);
		// The scene's vertices are in the coordinates of the first bitmap, and the factor
		// stretches them over the full-size target.
		float factor = editor.getScaleFactor();
		Matrix.orthoM(projection, 0, 0, width, 0, height, -DEPTH, DEPTH);
		Matrix.scaleM(projection, 0, factor, factor, 1);
		drawScene(projection, eraser, showErase, false);
		// Four bytes per RGBA pixel: 1000x800 needs 3,200,000 bytes.
		ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		// target[0] is the framebuffer and target[1] its texture; both are temporary, one per
		// save.
		GLES20.glDeleteFramebuffers(1, target, 0);
		GLES20.glDeleteTextures(1, target, 1);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// ARGB_8888 keeps its bytes in R, G, B, A order, so the RGBA bytes read from GL copy
		// straight in.
		result.copyPixelsFromBuffer(pixels);
		editor.setResult(result);
		editor.showPreview();
	}

	/**
	 * Runs the eraser on its mask: a pending undo or redo, then the queued strokes. The mask is
	 * cleared when a session starts and whenever the eraser's work is not shown, which drops it
	 * once the user agreed to undo it.
	 */
	private void updateEraseMask(EraserProgram eraser, boolean showErase) {
		RectF base = transformState.baseRect;
		if (maskFramebuffer == 0) {
			// A square as wide as the image's larger side, e.g. 1280 for a 1280x960 image.
			maskSize = (int) Math.max(base.width(), base.height());
			int[] target = createFramebuffer(maskSize, maskSize);
			maskFramebuffer = target[0];
			maskTexture = target[1];
		}
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, maskFramebuffer);
		GLES20.glViewport(0, 0, maskSize, maskSize);
		// Blending is off, so eraser output replaces mask pixels instead of mixing with them.
		GLES20.glDisable(GLES20.GL_BLEND);
		if (erasingStarted || !showErase) {
			// Cleared here on the GL thread, so the request from startErasing is handled exactly
			// once.
			erasingStarted = false;
			GLES20.glClearColor(0, 0, 0, 0);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
			eraser.release();
		}
		eraser.useProgram();
		// Any history action other than ERASE makes the eraser redraw its current state first,
		// then the action is marked as handled. Erasing stays blocked while the eraser has an undo
		// step.
		if (editor.getHistoryAction() != HistoryAction.ERASE) {
			eraser.beginDraw();
			eraser.drawElements();
			editor.setHistoryAction(HistoryAction.ERASE);
			editor.setEraseBlocked(eraser.hasUndo());
		}
		// All strokes queued since the last frame are drained in this one frame.
		while (editor.hasPendingStrokes()) {
			eraser.beginStroke(editor.popStroke(), maskSize, base.centerX(), base.centerY(), transformState, eraseTexture);
			// A dot outside the image takes no lock, and drawElements would fail to release it.
			if (eraser.isActive()) {
				eraser.drawElements();
			}
			// Every stroke blocks erasing, whether or not it drew anything.
			editor.setEraseBlocked(true);
		}
	}

	private void drawScene(float[] projection, EraserProgram eraser, boolean showErase, boolean preview) {
		RectF base = transformState.baseRect;
		// The image corners are rebuilt from the current transform on every draw, so pans and
		// zooms take effect in the same frame.
		FloatBuffer imageVertices = floatBuffer(transformState.getCorners());
		ShapeEffect shapeEffect = (ShapeEffect) editor.getEffectHandler(EffectType.SHAPE_EFFECT);
		GLES20.glClearColor(Color.red(workspaceColor) / 255.0f, Color.green(workspaceColor) / 255.0f,
				Color.blue(workspaceColor) / 255.0f, 1);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// Blending is off, so the plain image or the blur fully replaces the clear colour.
		GLES20.glDisable(GLES20.GL_BLEND);
		// Before a shape is chosen only the plain image is drawn: no overlay, stroke or mask.
		if (shapeEffect.getShape() == null) {
			GlShaderProgram plain = editor.getEffectHandler(EffectType.NO_EFFECT);
			plain.useProgram();
			plain.drawWithBuffers(imageVertices, texCoords, indices, projection, identity, imageTexture);
			plain.drawElements();
			return;
		}
		((BlurEffect) editor.getEffectHandler(EffectType.BLUR_EFFECT))
				.draw(imageVertices, texCoords, indices, projection, identity, imageTexture, base);
		// Colours blend by their alpha; the alpha written stays 1 over the opaque background.
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA,
				GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		((OverlayEffect) editor.getEffectHandler(EffectType.OVERLAY_EFFECT))
				.draw(imageVertices, texCoords, indices, projection, identity, imageTexture);
		shapeEffect.draw(shapeVertices, texCoords, indices, projection, imageTexture, base);
		((ShapeStrokeEffect) editor.getEffectHandler(EffectType.SHAPE_STROKE_EFFECT))
				.draw(shapeVertices, texCoords, indices, projection, imageTexture, base);
		if (showErase) {
			float half = maskSize / 2.0f;
			// x, y and the side of the mask square, centred on the image. For 1280x960 it is {0,
			// −160, 1280}.
			float[] maskRect = {base.centerX() - half, base.centerY() - half, maskSize};
			// A marker of all zeros means no brush outline is drawn.
			float[] marker = {0, 0, 0};
			PointF touch = editor.getTouchPoint();
			if (preview && touch != null && editor.getTouchMode() == TouchMode.SHAPE_ERASING) {
				// The view's y runs down and GL's up: a touch at y 100 on a 1570-pixel-high view
				// becomes 1470. The outline appears only in the preview, never in a saved image.
				marker = new float[] {touch.x, viewHeight - touch.y, eraser.getBrushSize()};
			}
			((EraserContourEffect) editor.getEffectHandler(EffectType.ERASER_CONTOUR_EFFECT))
					.draw(imageVertices, texCoords, indices, projection, identity, imageTexture, maskTexture,
							maskRect, marker, eraser.getCurrentShape() == BrushShape.SQUARE);
		}
	}

	/**
	 * A texture with linear filtering and clamped edges, as textures of any size need.
	 */
	static int createTexture() {
		int[] texture = new int[1];
		GLES20.glGenTextures(1, texture, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		return texture[0];
	}

	/**
	 * A one-pixel texture of the colour given as 0xRRGGBBAA, which the eraser paints with.
	 */
	private static int createTexture(int rgba) {
		int texture = createTexture();
		// Big-endian writes the int's bytes high to low, so 0xRRGGBBAA comes out as the R, G, B, A
		// bytes GL expects.
		ByteBuffer pixel = ByteBuffer.allocateDirect(4).order(ByteOrder.BIG_ENDIAN).putInt(rgba);
		pixel.position(0);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 1, 1, 0, GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, pixel);
		return texture;
	}

	/**
	 * A bound framebuffer drawing into a new transparent texture; returns both ids.
	 */
	private static int[] createFramebuffer(int width, int height) {
		// The texture from createTexture is left bound, so the glTexImage2D below allocates
		// storage for it. Index 0 is filled by glGenFramebuffers.
		int[] target = {0, createTexture()};
		// Null data allocates uninitialised storage, which the clear below makes transparent.
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, null);
		GLES20.glGenFramebuffers(1, target, 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target[0]);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
				GLES20.GL_TEXTURE_2D, target[1], 0);
		GLES20.glClearColor(0, 0, 0, 0);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// The framebuffer stays bound, and callers draw into it right away.
		return target;
	}

	private static FloatBuffer floatBuffer(float[] values) {
		// Four bytes per float in native order, as GL reads it; the position is rewound so reading
		// starts at the first value.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}
}
