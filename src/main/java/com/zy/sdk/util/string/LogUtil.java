/*
 * Thin wrappers over android.util.Log; error messages always use the ZYSDK tag.
 */
package com.zy.sdk.util.string;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    private static final String TAG = "ZYSDK";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
