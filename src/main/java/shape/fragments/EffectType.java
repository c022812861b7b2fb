/*
 * Kinds of effect: shape, stroke, blur, overlay, erasing, contour, or none.
 */
package shape.fragments;

public enum EffectType {
    SHAPE_EFFECT,
    SHAPE_STROKE_EFFECT,
    BLUR_EFFECT,
    OVERLAY_EFFECT,
    ERASE_SHAPE_EFFECT,
    NO_EFFECT,
    ERASER_CONTOUR_EFFECT
}
