// Shared by the editor's programs: image or shape quad through modelM (to image pixels) and
// projM (to the view or the saved bitmap). imagePosition keeps the image pixel position with its
// perspective w, for shaders that sample the image under a tilted shape.
attribute vec4 position;
attribute vec2 inputTextureCoordinate;
uniform mat4 projM;
uniform mat4 modelM;
varying vec2 textureCoordinate;
varying vec3 imagePosition;

void main() {
    vec4 p = modelM * position;
    imagePosition = p.xyw;
    textureCoordinate = inputTextureCoordinate;
    gl_Position = projM * p;
}
