/*
 * Checks for null or zero-length strings; whitespace-only text counts as not empty.
 */
package com.minovex.library.base;

public class TextUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
