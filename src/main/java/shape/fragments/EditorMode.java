/*
 * Editor modes ModeSwitcher switches between; NO_MODE hides the GL surface.
 */
package shape.fragments;

public enum EditorMode {
    NO_MODE,
    MAIN_MODE,
    SHAPE_MODE,
    BLUR_MODE,
    OVERLAY_MODE,
    ERASER_MODE
}
