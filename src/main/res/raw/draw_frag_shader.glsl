// The image as it is.
precision mediump float;
uniform sampler2D Texture;
varying vec2 textureCoordinate;

void main() {
    gl_FragColor = texture2D(Texture, textureCoordinate);
}
