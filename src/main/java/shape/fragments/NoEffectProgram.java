/*
 * A GL program that draws the image with the plain draw shader. It links that shader with the
 * shared vertex shader in initLocations, then draws indexed triangles and turns the two vertex
 * attributes off afterwards.
 */
package shape.fragments;

import android.opengl.GLES20;

import quavoza.shape.shapephotoeditor.R;

public class NoEffectProgram extends GlShaderProgram {
   public NoEffectProgram(ShapeEditor editor) {
      super(editor);
   }

   @Override
   protected void initLocations() {
      // The handle must be set before super.initLocations runs.
      this.programHandle = ShaderUtil.linkProgram(ShaderUtil.compileShaderRes(this.renderContext.getContext(), GLES20.GL_VERTEX_SHADER, R.raw.vert_shader), ShaderUtil.compileShaderRes(this.renderContext.getContext(), GLES20.GL_FRAGMENT_SHADER, R.raw.draw_frag_shader));
      super.initLocations();
   }

   @Override
   public void release() {
   }

   @Override
   public void drawElements() {
      // Byte indices can address at most 256 vertices.
      GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indexBuffer.limit(), GLES20.GL_UNSIGNED_BYTE, this.indexBuffer);
      // The position and texture attributes are turned off again right after the draw.
      GLES20.glDisableVertexAttribArray(this.positionAttrib);
      GLES20.glDisableVertexAttribArray(this.texCoordAttrib);
   }
}
