// Eraser brush: dots and segments in the mask's pixels (projM is 0..maskSize on both axes).
attribute vec4 position;
uniform mat4 projM;
uniform mat4 modelM;

void main() {
    gl_Position = projM * modelM * position;
}
