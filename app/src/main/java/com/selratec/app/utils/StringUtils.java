package com.selratec.app.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * True for null and for a string of length 0; a string of spaces is not empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
