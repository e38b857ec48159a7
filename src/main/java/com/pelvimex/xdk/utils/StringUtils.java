package com.pelvimex.xdk.utils;

public class StringUtils {
    /** True for null, "" and text made only of whitespace. */
    public static boolean isSpace(String s) {
        return s == null || s.trim().length() == 0;
    }
}
