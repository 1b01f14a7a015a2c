/*
 * A fixed pair of a style code and a display name, both set once in the constructor and read only
 * through getters.
 */
package com.talvenor.locker.bean.normal;

/**
 * 风格贴纸对象
 */

public class StyleImage{

    /**
     * Stored as given, since the constructor does no null or empty check.
     */
    private String styleCode;
    /**
     * Name shown on the style tile.
     */
    private String styleName;

    public StyleImage(String styleCode, String styleName) {
        this.styleCode = styleCode;
        this.styleName = styleName;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getStyleCode() {
        return styleCode;
    }
}
