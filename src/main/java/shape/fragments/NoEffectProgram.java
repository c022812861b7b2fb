package shape.fragments;

import android.opengl.GLES20;

import quavoza.shape.shapephotoeditor.R;

public class NoEffectProgram extends GlShaderProgram {
   public NoEffectProgram(ShapeEditor editor) {
      super(editor);
   }

   @Override
   protected void initLocations() {
      // 35633 and 35632 are GL_VERTEX_SHADER and GL_FRAGMENT_SHADER; the handle must be set before
      // super.initLocations runs.
      this.programHandle = ShaderUtil.linkProgram(ShaderUtil.compileShaderRes(this.renderContext.getContext(), 35633, R.raw.vert_shader), ShaderUtil.compileShaderRes(this.renderContext.getContext(), 35632, R.raw.draw_frag_shader));
      super.initLocations();
   }

   @Override
   public void release() {
   }

   @Override
   public void drawElements() {
      // 4 is GL_TRIANGLES and 5121 is GL_UNSIGNED_BYTE, so indices can address at most 256
      // vertices.
      GLES20.glDrawElements(4, this.indexBuffer.limit(), 5121, this.indexBuffer);
      GLES20.glDisableVertexAttribArray(this.positionAttrib);
      GLES20.glDisableVertexAttribArray(this.texCoordAttrib);
   }
}
