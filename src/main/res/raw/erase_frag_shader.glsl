// Paints the brush with the erase or the draw texture, taken at the same place of the mask.
precision mediump float;
uniform sampler2D Texture;
uniform float imgW;
uniform float imgH;

void main() {
    gl_FragColor = texture2D(Texture, gl_FragCoord.xy / vec2(imgW, imgH));
}
