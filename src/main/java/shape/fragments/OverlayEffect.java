/*
 * GL program that tints the image with one colour. The colour is stored as an ARGB int and sent to
 * the shader as four 0..1 floats on each draw, after the base class has set up the buffers and
 * before the triangles are drawn.
 */
package shape.fragments;

import android.graphics.Color;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import quavoza.shape.shapephotoeditor.R;

/**
 * Tints the background around the shape with a colour whose alpha is the tint's strength.
 */
public class OverlayEffect extends GlShaderProgram {

	/**
	 * Starts transparent, so nothing is tinted until setColor is called.
	 */
	private int color = Color.TRANSPARENT;
	private int colorUniform;

	public OverlayEffect(ShapeEditor editor) {
		super(editor);
	}

	@Override
	protected void initLocations() {
		programHandle = ShaderUtil.linkProgramRes(renderContext.getContext(), R.raw.vert_shader, R.raw.overlay_frag_shader);
		super.initLocations();
		colorUniform = GLES20.glGetUniformLocation(programHandle, "color");
	}

	void draw(FloatBuffer vertices, FloatBuffer texCoords, ByteBuffer indices, float[] projection,
			float[] model, int imageTexture) {
		useProgram();
		drawWithBuffers(vertices, texCoords, indices, projection, model, imageTexture);
		// Each channel is divided by 255. For example, 0x80FF0000 becomes (1, 0, 0, about 0.502).
		GLES20.glUniform4f(colorUniform, Color.red(color) / 255.0f, Color.green(color) / 255.0f,
				Color.blue(color) / 255.0f, Color.alpha(color) / 255.0f);
		drawElements();
	}

	@Override
	public void drawElements() {
		// Drawn over the background, so it does not clear first.
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.limit(), GLES20.GL_UNSIGNED_BYTE, indexBuffer);
	}

	/**
	 * Takes effect on the next draw. Nothing is sent to GL here.
	 */
	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	@Override
	public void release() {
	}
}
