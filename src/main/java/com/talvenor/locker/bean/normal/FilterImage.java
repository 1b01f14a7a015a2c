/*
 * Describes one image filter entry: its id, name, code, image URL, icon resource, GPU filter
 * object and degree value, all fixed at construction. It also has a checked flag that can change.
 * The checked flag is the only field with a setter, and filterId and filterImgUrl are stored with
 * no getter.
 */
package com.talvenor.locker.bean.normal;

import com.talvenor.locker.function.filter.GPUImageFilter;

/**
 * 图片滤镜
 */

public class FilterImage{

    private int filterId;
    private String filterName;
    private String filterCode;
    private String filterImgUrl;
    private int filterIconRes;
    private GPUImageFilter gpuImageFilter;
    private int filterDegree;

    /**
     * Starts false because the constructor never sets it; setChecked is the only way to change it.
     */
    private boolean isChecked;

    /**
     * Every argument is stored as given, with no null or range checks, so the GPU filter may be
     * null.
     */
    public FilterImage(int filterId, String filterName, String filterCode, String filterImgUrl, int filterIconRes, GPUImageFilter gpuImageFilter, int filterDegree){
        this.filterId = filterId;
        this.filterName = filterName;
        this.filterCode = filterCode;
        this.filterImgUrl = filterImgUrl;
        this.filterIconRes = filterIconRes;
        this.gpuImageFilter = gpuImageFilter;
        this.filterDegree = filterDegree;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getFilterCode() {
        return filterCode;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public GPUImageFilter getGpuImageFilter() {
        return gpuImageFilter;
    }

    public int getFilterDegree() {
        return filterDegree;
    }

    public int getFilterIconRes() {
        return filterIconRes;
    }
}
