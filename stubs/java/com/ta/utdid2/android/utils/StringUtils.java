package com.ta.utdid2.android.utils;

/**
 * STAND-IN for the UTDID library's string helper (shipped inside the Alipay SDK): the one call
 * the code makes.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
