/*
 * Selects whether EraserProgram's brush erases or draws on the mask.
 */
package shape.fragments;

public enum BrushMode {
    DRAW,
    ERASE
}
