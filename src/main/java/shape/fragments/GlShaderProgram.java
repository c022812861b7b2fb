/*
 * Base for GL shader programs: it holds the program handle and the attribute and uniform locations
 * that initLocations looks up from the constructor. A draw calls useProgram, then drawWithBuffers
 * to bind vertices, texture coordinates, texture unit 0 and both matrices, then drawElements to
 * clear and draw the indexed triangles. Subclasses override initLocations to build their program
 * and drawElements to draw in their own way.
 */
package shape.fragments;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public abstract class GlShaderProgram {

    protected int programHandle;

    protected int positionAttrib;
    protected int texCoordAttrib;
    protected int projMatrixUniform;
    protected int modelMatrixUniform;

    protected int textureUniform;
    protected int textureHandle;
    protected ByteBuffer indexBuffer;
    protected ShapeEditor renderContext;

    /**
     * initLocations runs here, before any subclass field initializers, so overrides must not rely
     * on those fields.
     */
    public GlShaderProgram(ShapeEditor renderContext) {
        this.renderContext = renderContext;
        initLocations();
    }

    public void drawWithBuffers(FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer,
                                ByteBuffer indices, float[] projMatrix, float[] modelMatrix, int imageTexture) {

        // Kept for drawElements, which draws indexBuffer.limit() indices.
        indexBuffer = indices;

        GLES20.glEnableVertexAttribArray(positionAttrib);
        GLES20.glVertexAttribPointer(positionAttrib, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        GLES20.glEnableVertexAttribArray(texCoordAttrib);
        GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, imageTexture);
        GLES20.glUniform1i(textureUniform, 0);
        GLES20.glUniformMatrix4fv(projMatrixUniform, 1, false, projMatrix, 0);
        GLES20.glUniformMatrix4fv(modelMatrixUniform, 1, false, modelMatrix, 0);


    }


    protected void initLocations() {
        positionAttrib = GLES20.glGetAttribLocation(programHandle, "position");
        texCoordAttrib = GLES20.glGetAttribLocation(programHandle, "inputTextureCoordinate");


        textureUniform = GLES20.glGetUniformLocation(programHandle, "Texture");
        projMatrixUniform = GLES20.glGetUniformLocation(programHandle, "projM");
        modelMatrixUniform = GLES20.glGetUniformLocation(programHandle, "modelM");

    }

    public void useProgram() {
        GLES20.glUseProgram(programHandle);
    }

    public abstract void release();

    /**
     * Clears color and depth first, so each call replaces the frame; the indices are unsigned
     * bytes, so a mesh can address at most 256 vertices.
     */
    public void drawElements() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.limit(), GLES20.GL_UNSIGNED_BYTE, indexBuffer);
        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(texCoordAttrib);
    }
}
