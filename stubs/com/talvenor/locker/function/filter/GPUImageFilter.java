// Plain stand-in for the GPUImage renderer's base filter (no OpenGL): it hands the picture on unchanged.
package com.talvenor.locker.function.filter;

import android.graphics.Bitmap;

public class GPUImageFilter {

    public void onInit() {
    }

    /** Draws this filter's effect of the source into a new bitmap; the plain filter changes nothing. */
    protected Bitmap apply(Bitmap source) {
        return source;
    }
}
