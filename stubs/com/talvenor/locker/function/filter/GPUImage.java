// Plain stand-in for the GPUImage renderer (no OpenGL): holds the picture and the filter and renders on the CPU.
package com.talvenor.locker.function.filter;

import android.graphics.Bitmap;

public class GPUImage {
    private Bitmap mImage;
    private GPUImageFilter mFilter;

    public void deleteImage() {
        mImage = null;
    }

    void setImage(Bitmap image) {
        mImage = image;
    }

    void setFilter(GPUImageFilter filter) {
        mFilter = filter;
    }

    /** The picture with the filter applied, or null while there is no picture. */
    Bitmap render() {
        return mImage == null || mFilter == null ? mImage : mFilter.apply(mImage);
    }
}
