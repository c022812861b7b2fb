// A plain colour over the background; its alpha is the tint's strength.
precision mediump float;
uniform vec4 color;

void main() {
    gl_FragColor = color;
}
