package shape.fragments;

import android.content.Context;
import android.opengl.GLES20;

public class ShaderUtil {
   // Returns 0 if the program could not be created or linked.
   public static int linkProgram(int vertexShader, int fragmentShader) {
      int result = 0;
      int program = GLES20.glCreateProgram();
      if(program != 0) {
         GLES20.glAttachShader(program, vertexShader);
         GLES20.glAttachShader(program, fragmentShader);
         GLES20.glLinkProgram(program);
         int[] status = new int[1];
         // A failed program is deleted, but the shaders are left to the caller.
         GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
         if(status[0] != 0) {
            result = program;
         } else {
            GLES20.glDeleteProgram(program);
         }
      }

      return result;
   }

   // Returns 0 if the shader could not be created or compiled.
   static int compileShader(int type, String source) {
      int shader = GLES20.glCreateShader(type);
      int result = 0;
      if(shader != 0) {
         GLES20.glShaderSource(shader, source);
         GLES20.glCompileShader(shader);
         int[] status = new int[1];
         // A shader that fails to compile is deleted here.
         GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
         if(status[0] != 0) {
            result = shader;
         } else {
            GLES20.glDeleteShader(shader);
         }
      }

      return result;
   }

   /**
    * Compiles the text of a raw resource; type takes the same values as in compileShader.
    */
   static int compileShaderRes(Context context, int type, int resId) {
      return compileShader(type, RawResourceReader.readText(context, resId));
   }

   /**
    * Compiles the two raw shader resources and links them; 0 if that fails, as in linkProgram.
    */
   static int linkProgramRes(Context context, int vertexResId, int fragmentResId) {
      return linkProgram(compileShaderRes(context, GLES20.GL_VERTEX_SHADER, vertexResId),
            compileShaderRes(context, GLES20.GL_FRAGMENT_SHADER, fragmentResId));
   }
}
