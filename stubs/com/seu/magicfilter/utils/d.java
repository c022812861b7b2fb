/*
 * Callback for a result bitmap.
 */
package com.seu.magicfilter.utils;

import android.graphics.Bitmap;

/**
 * Stand-in for the filter renderer's bitmap callback (com.seu.magicfilter, not served here).
 */
public interface d {
    void a(Bitmap bitmap);
}
