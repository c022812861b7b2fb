/*
 * GL shader program that draws the image through a blur fragment shader. The blur strength is held
 * in blurRadius, and draw turns it into a per-axis texel step.
 */
package shape.fragments;

import android.graphics.RectF;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import quavoza.shape.shapephotoeditor.R;

/**
 * Draws the image blurred, as the background around the shape. The radius (0..100) sets the
 * spacing of the shader's 9x9 samples: 0.15 preview pixels per unit, so 100 spreads them 60
 * pixels each way.
 */
public class BlurEffect extends GlShaderProgram {

	/**
	 * Defaults to 30 until setBlurRadius changes it. BlurModeFragment copies it into its seek bar.
	 */
	private int blurRadius = 30;
	/**
	 * Handle of the texelStep uniform, looked up once the program is linked.
	 */
	private int stepUniform;

	public BlurEffect(ShapeEditor editor) {
		super(editor);
	}

	@Override
	protected void initLocations() {
		// programHandle is set before super.initLocations runs, so that call works on this
		// program.
		programHandle = ShaderUtil.linkProgramRes(renderContext.getContext(), R.raw.vert_shader, R.raw.blur_frag_shader);
		super.initLocations();
		stepUniform = GLES20.glGetUniformLocation(programHandle, "texelStep");
	}

	/**
	 * Clears and draws the image quad; image is its rectangle in the preview's pixels.
	 */
	void draw(FloatBuffer vertices, FloatBuffer texCoords, ByteBuffer indices, float[] projection,
			float[] model, int imageTexture, RectF image) {
		useProgram();
		drawWithBuffers(vertices, texCoords, indices, projection, model, imageTexture);
		// glUniform writes to the current program, so this follows useProgram. Example: radius 30
		// on a 600-pixel-wide rectangle gives 0.15*30/600 = 0.0075 in x.
		GLES20.glUniform2f(stepUniform, 0.15f * blurRadius / image.width(), 0.15f * blurRadius / image.height());
		drawElements();
	}

	public void setBlurRadius(int blurRadius) {
		this.blurRadius = blurRadius;
	}

	public int getBlurRadius() {
		return blurRadius;
	}

	@Override
	public void release() {
	}
}
