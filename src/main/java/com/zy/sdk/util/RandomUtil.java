/*
 * Builds strings of random decimal digits from one shared Random.
 */
package com.zy.sdk.util;

import java.util.Random;

/**
 * 随机数工具
 */
public class RandomUtil {

    private static final Random RANDOM = new Random();

    /**
     * 生成指定长度的随机数字串
     *
     * @param length 长度
     */
    public static String genRandomNum(int length) {
        StringBuilder sb = new StringBuilder();
        // Each position is an independent digit from 0 to 9, and leading zeros are kept, so length
        // 4 may give "0371". A length of zero or less gives an empty string.
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
