/*
 * Embosses an image by handing the parent 3x3 convolution filter a kernel scaled by an intensity;
 * the constructor only stores it, and onInit builds the kernel.
 */
package com.talvenor.locker.function.filter;

/**
 * 浮雕滤镜.
 */
public class GPUImageEmbossFilter extends GPUImage3x3ConvolutionFilter {
    private float mIntensity;
    
    public GPUImageEmbossFilter() {
        this(1.0f);
    }
    
    public GPUImageEmbossFilter(float intensity) {
        this.mIntensity = intensity;
    }
    
    @Override
    public void onInit() {
        super.onInit();
        setIntensity(mIntensity);
    }
    
    /**
     * 3 x 3 emboss convolution.
     *
     * @param intensity strength of the emboss effect
     */
    public void setIntensity(float intensity) {
        mIntensity = intensity;
        
        // The weights sum to 1 for any intensity, so flat areas keep their brightness.
        setConvolutionKernel(new float[] {
                -2.0f * intensity, -intensity, 0.0f,
                -intensity, 1.0f, intensity,
                0.0f, intensity, 2.0f * intensity
        });
    }
}
