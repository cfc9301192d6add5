/*
 * Logcat wrappers under ConstantUtil.TAG, switched by the "isDebug" value in SDKZY's params. d, i,
 * w and v print only when params exist and isDebug parses as boolean true; e prints whenever
 * params are missing, and otherwise only when isDebug is exactly "1". So isDebug "true" enables
 * d/i/w/v but not e, while "1" enables only e.
 */
package com.landeza.integrate.util;

import android.util.Log;

import com.landeza.integrate.api.SDKZY;

/**
 * <p>
 * 日志工具，通过isDebug标记，确定是否打印日志。
 * </p>
 */
public class LogUtil {
    /**
     * 输出Debug信息到Logcat
     *
     * @param msg 欲输出的信息
     */
    public static void d(String msg) {
        // Boolean.parseBoolean is case-insensitive and gives false for null, so a missing isDebug
        // key disables output.
        if (SDKZY.getInstance().getSDKParams() != null && Boolean.parseBoolean(SDKZY.getInstance().getSDKParams().getValue("isDebug"))) {
            Log.d(ConstantUtil.TAG, msg);
        }
    }


    /**
     * 输出Error信息到Logcat
     *
     * @param msg 欲输出的信息
     */
    public static void e(String msg) {
        // With no params loaded yet, errors are always printed, so setup failures stay visible.
        if (SDKZY.getInstance().getSDKParams() == null) {
            Log.e(ConstantUtil.TAG, msg);
        } else {

        	String isDebug = SDKZY.getInstance().getSDKParams().getValue("isDebug");
            if ("1".equals(isDebug)) {
                Log.e(ConstantUtil.TAG, msg);
            }
        }

    }

    /**
     * 输出Info信息到Logcat
     *
     * @param msg 欲输出的信息
     */
    public static void i(String msg) {

        if (SDKZY.getInstance().getSDKParams() != null && Boolean.parseBoolean(SDKZY.getInstance().getSDKParams().getValue("isDebug"))) {
            Log.i(ConstantUtil.TAG, msg);
        }
    }

    /**
     * 输出Warn信息到Logcat
     *
     * @param msg 欲输出的信息
     */
    public static void w(String msg) {

        if (SDKZY.getInstance().getSDKParams() != null && Boolean.parseBoolean(SDKZY.getInstance().getSDKParams().getValue("isDebug"))) {
            Log.w(ConstantUtil.TAG, msg);
        }

    }

    /**
     * 输出Verbose信息到Logcat
     *
     * @param msg 欲输出的信息
     */
    public static  void v(String msg) {

        if (SDKZY.getInstance().getSDKParams() != null && Boolean.parseBoolean(SDKZY.getInstance().getSDKParams().getValue("isDebug"))) {
            Log.v(ConstantUtil.TAG, msg);
        }
    }
}
