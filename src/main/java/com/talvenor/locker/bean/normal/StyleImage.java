package com.talvenor.locker.bean.normal;

/**
 * 风格贴纸对象
 */

public class StyleImage{

    /**
     * Style code of a sticker style. This object is what StyleImageEvent carries.
     */
    private String styleCode;

    public String getStyleCode() {
        return styleCode;
    }
}
