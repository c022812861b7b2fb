package com.a.a;

/**
 * Stand-in for the colour picker library's wheel type (not served here): the saturation rings
 * of hues that the dialog offers.
 */
public enum f {
    FLOWER(1f, 0.6f, 0.3f);

    public final float[] saturations;

    f(float... saturations) {
        this.saturations = saturations;
    }
}
