/*
 * Keeps the image and filter index, but the context and GL view are ignored, and the callback gets
 * the image as it is.
 */
package com.seu.magicfilter.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.seu.magicfilter.utils.d;

/**
 * Plain stand-in for the editor's GL filter renderer (com.seu.magicfilter, not served here; a
 * renderer is not rebuilt): it keeps the image and the chosen filter index and hands the image
 * on unfiltered.
 */
public class e {

    private Bitmap image;
    private int filterIndex;

    public e(Context context, GLSurfaceView view) {
    }

    /** Keeps the image to filter. */
    public void b(Bitmap image) {
        this.image = image;
    }

    /** Keeps the chosen filter. */
    public void a(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    /** Hands the given image, or the kept one when none is given, to the callback. */
    public void a(Bitmap image, d callback) {
        callback.a(image != null ? image : this.image);
    }
}
