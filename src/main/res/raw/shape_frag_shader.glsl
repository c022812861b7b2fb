// Inside the shape (maskTexture's alpha) the sharp image under this point of the tilted quad.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform sampler2D Texture;
uniform sampler2D maskTexture;
uniform vec2 imageSize;
varying vec2 textureCoordinate;
varying vec3 imagePosition;

void main() {
    vec4 c = texture2D(Texture, imagePosition.xy / imagePosition.z / imageSize);
    gl_FragColor = vec4(c.rgb, texture2D(maskTexture, textureCoordinate).a);
}
