/*
 * Chooses which of ColorSeekBar's two meanings its progress has.
 */
package shape.fragments;

/**
 * PALETTE picks the stroke colour along a hue bar; GRADIENT picks its opacity.
 */
public enum ColorMode {
	PALETTE, GRADIENT
}
