package com.talvenor.locker.function.filter;

// All native methods are implemented by the 'gpuimage-library' native library.
public class GPUImageNativeLibrary {
    public static native void YUVtoRBGA(byte[] yuv, int width, int height, int[] out);

    public static native void YUVtoARBG(byte[] yuv, int width, int height, int[] out);

    static {
        // Runs on first use of the class, before any native method can be called.
        System.loadLibrary("gpuimage-library");
    }
}
