/*
 * Only FLOWER here, with a saturations field; the library's enum also has CIRCLE.
 */
package com.flask.colorpicker;

/**
 * Stand-in for the colour picker library's view (not served here): only its wheel type, the
 * saturation rings of hues that the dialog offers.
 */
public class ColorPickerView {

    public enum WHEEL_TYPE {
        FLOWER(1f, 0.6f, 0.3f);

        public final float[] saturations;

        WHEEL_TYPE(float... saturations) {
            this.saturations = saturations;
        }
    }
}
