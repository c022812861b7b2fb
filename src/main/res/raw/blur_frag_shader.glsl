// Gaussian-weighted 9x9 samples of the image, texelStep apart (in texture coordinates).
precision mediump float;
uniform sampler2D Texture;
uniform vec2 texelStep;
varying vec2 textureCoordinate;

void main() {
    vec4 sum = vec4(0.0);
    float total = 0.0;
    for (int i = -4; i <= 4; i++) {
        for (int j = -4; j <= 4; j++) {
            float weight = exp(-float(i * i + j * j) / 8.0);
            sum += weight * texture2D(Texture, textureCoordinate + vec2(float(i), float(j)) * texelStep);
            total += weight;
        }
    }
    gl_FragColor = sum / total;
}
