/*
 * Keeps one process-wide wrapper around a private preferences file named "simulate_user" that
 * holds a single account name and password. initSharedPreference must run once with a Context
 * before getInstance is used, or getInstance returns null. Later init calls are ignored, so the
 * first Context passed in is the one kept.
 */
package com.landeza.integrate.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存模拟登录的账号和密码
 */
public class SharedPreUtil {

    private static SharedPreUtil instance;
    private final SharedPreferences preferences;

    private SharedPreUtil(Context context) {
        preferences = context.getSharedPreferences("simulate_user", Context.MODE_PRIVATE);
    }

    public static void initSharedPreference(Context context) {
        if (instance == null) {
            instance = new SharedPreUtil(context);
        }
    }

    public static SharedPreUtil getInstance() {
        return instance;
    }

    public void putUser(UserEntity user) {
        // commit writes synchronously and overwrites the previous pair, so only the last saved
        // account is kept.
        preferences.edit().putString("userName", user.getUserName())
                .putString("password", user.getPassword()).commit();
    }

    /**
     * @return 保存的账号，没有保存过时账号和密码为null
     */
    public UserEntity getUser() {
        // A new entity is built on each call and is never null; a key that was never saved gives a
        // null field.
        UserEntity user = new UserEntity();
        user.setUserName(preferences.getString("userName", null));
        user.setPassword(preferences.getString("password", null));
        return user;
    }
}
