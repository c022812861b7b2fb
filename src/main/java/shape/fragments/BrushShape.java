/*
 * Brush footprint: circle mesh (OVAL) or square quad (SQUARE) in EraserProgram.
 */
package shape.fragments;

public enum BrushShape {
    OVAL,
    SQUARE
}
