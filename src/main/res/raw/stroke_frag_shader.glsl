// The shape's outline (maskTexture's alpha) in the stroke colour, color.a being its opacity.
precision mediump float;
uniform sampler2D maskTexture;
uniform vec4 color;
varying vec2 textureCoordinate;

void main() {
    gl_FragColor = vec4(color.rgb, color.a * texture2D(maskTexture, textureCoordinate).a);
}
