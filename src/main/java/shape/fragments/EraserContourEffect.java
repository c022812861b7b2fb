/*
 * GL program drawn after the other effects. It samples the erase mask on texture unit 1 and the
 * image through the base class's buffers. draw needs the program initialised through
 * initLocations, and it binds every uniform each call before drawing.
 */
package shape.fragments;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import quavoza.shape.shapephotoeditor.R;

/**
 * Shows the eraser's work: where the erase mask is set, the plain image covers the effects. While
 * a finger erases it also outlines the brush (circle or square) around the touch point.
 */
public class EraserContourEffect extends GlShaderProgram {

	private int maskUniform, maskRectUniform, markerUniform, squareUniform;

	public EraserContourEffect(ShapeEditor editor) {
		super(editor);
	}

	@Override
	protected void initLocations() {
		// The program is linked first, because the base lookups and the uniform lookups that
		// follow all query programHandle.
		programHandle = ShaderUtil.linkProgramRes(renderContext.getContext(), R.raw.vert_shader, R.raw.eraser_contour_frag_shader);
		super.initLocations();
		maskUniform = GLES20.glGetUniformLocation(programHandle, "maskTexture");
		maskRectUniform = GLES20.glGetUniformLocation(programHandle, "maskRect");
		markerUniform = GLES20.glGetUniformLocation(programHandle, "marker");
		squareUniform = GLES20.glGetUniformLocation(programHandle, "squareMarker");
	}

	/**
	 * maskRect is the mask's square in the preview's pixels (left, top, side); marker is the brush
	 * outline's centre in window pixels (GL's y up) and its radius, 0 for none.
	 */
	void draw(FloatBuffer vertices, FloatBuffer texCoords, ByteBuffer indices, float[] projection,
			float[] model, int imageTexture, int maskTexture, float[] maskRect, float[] marker, boolean square) {
		useProgram();
		drawWithBuffers(vertices, texCoords, indices, projection, model, imageTexture);
		// The mask is bound to texture unit 1. The sampler uniform receives the unit number 1, not
		// the texture name.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
		GLES20.glUniform1i(maskUniform, 1);
		// Each array is read as one vec3 from index 0, so maskRect and marker need at least three
		// floats.
		GLES20.glUniform3fv(maskRectUniform, 1, maskRect, 0);
		GLES20.glUniform3fv(markerUniform, 1, marker, 0);
		// The flag is sent as a float: 1 draws a square outline, 0 a circle.
		GLES20.glUniform1f(squareUniform, square ? 1.0f : 0.0f);
		drawElements();
	}

	@Override
	public void drawElements() {
		// Drawn over the effects, so it does not clear first.
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.limit(), GLES20.GL_UNSIGNED_BYTE, indexBuffer);
	}

	@Override
	public void release() {
	}
}
