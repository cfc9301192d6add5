/*
 * Two static helpers: one formats a Date with a pattern the caller supplies, the other counts
 * whole seconds elapsed since a millisecond timestamp.
 */
package com.landeza.integrate.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 按pattern格式化时间，如 yyyy-MM-dd HH:mm:ss
     */
    public static String getTimeStringFormat(Date date, String pattern) {
        // A new formatter is created per call, so no SimpleDateFormat, which is not thread-safe,
        // is shared. An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * @param startTime 开始时间（毫秒）
     * @return 从开始时间到现在经过的秒数
     */
    public static int calLastedTime(long startTime) {
        // Truncates toward zero: 2,999 ms gives 2. A start time in the future gives a negative
        // result.
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }
}
