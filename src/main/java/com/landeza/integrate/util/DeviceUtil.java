/*
 * Static lookups that each handle their own failures. getDeviceId falls back to getAndroidId when
 * the telephony call throws or returns nothing. getVersion and getLocalMacAddress return "" on
 * failure, and getMetaData returns null. Nothing is cached, so every call queries the system
 * again.
 */
package com.landeza.integrate.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备信息：设备号、应用版本、MAC地址、Android ID及清单中的meta-data
 */
public class DeviceUtil {

    /**
     * @return 设备号；系统不给出IMEI时（无权限或Android 10以上）用Android ID代替
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Throws SecurityException without phone-state permission, and a null manager throws
            // too; both are caught so the Android ID fallback applies.
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
        }
        // Example: if the telephony call returns "", the Android ID is returned instead.
        return TextUtils.isEmpty(deviceId) ? getAndroidId(context) : deviceId;
    }

    /**
     * @return 应用的versionName，读取失败时为空串
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getLocalMacAddress(Context context) {
        try {
            // Looked up through the application context, so no Activity is held by the Wi-Fi
            // manager.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // Only a null WifiInfo is mapped to ""; otherwise the MAC string is passed on exactly
            // as the system returns it.
            return info == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * @return application节点下该meta-data的值，没有时为null
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Values of any type come back through String.valueOf; e.g. an integer meta-data value
            // of 123 becomes "123".
            if (ai.metaData != null && ai.metaData.get(key) != null) {
                return String.valueOf(ai.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }
}
