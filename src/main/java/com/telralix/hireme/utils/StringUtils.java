package com.telralix.hireme.utils;

/** Text checks for form fields. */
public class StringUtils {

    /** True when the text is null or holds only blanks. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
