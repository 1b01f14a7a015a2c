// Plain stand-in for the GPUImage renderer's 3x3 convolution filter (no OpenGL): it convolves the bitmap's pixels.
package com.talvenor.locker.function.filter;

import android.graphics.Bitmap;

public class GPUImage3x3ConvolutionFilter extends GPUImageFilter {
    private float[] mKernel = {0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f};

    /** Row-major 3x3 kernel. */
    public void setConvolutionKernel(float[] kernel) {
        mKernel = kernel.clone();
    }

    /**
     * The convolution runs here on the CPU, pixel by pixel, whereas GPUImage computes it in a
     * fragment shader on the GPU.
     */
    @Override
    protected Bitmap apply(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    // Edge pixels repeat outwards.
                    int c = in[Math.min(h - 1, Math.max(0, y + k / 3 - 1)) * w + Math.min(w - 1, Math.max(0, x + k % 3 - 1))];
                    r += mKernel[k] * ((c >> 16) & 0xff);
                    g += mKernel[k] * ((c >> 8) & 0xff);
                    b += mKernel[k] * (c & 0xff);
                }
                out[y * w + x] = (in[y * w + x] & 0xff000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
