// The plain image where the erase mask is set, and a 2 pixel outline of the brush (circle, or
// square when squareMarker is 1) of radius marker.z around marker.xy in window pixels.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform sampler2D Texture;
uniform sampler2D maskTexture;
uniform vec3 maskRect;
uniform vec3 marker;
uniform float squareMarker;
varying vec2 textureCoordinate;
varying vec3 imagePosition;

void main() {
    vec2 d = abs(gl_FragCoord.xy - marker.xy);
    float r = squareMarker > 0.5 ? max(d.x, d.y) : length(d);
    if (marker.z > 0.0 && abs(r - marker.z) < 1.0) {
        gl_FragColor = vec4(1.0);
    } else {
        float erased = texture2D(maskTexture, (imagePosition.xy - maskRect.xy) / maskRect.z).a;
        gl_FragColor = vec4(texture2D(Texture, textureCoordinate).rgb, erased);
    }
}
