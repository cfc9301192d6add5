/*
 * Resolves the app's distribution channel with three fallbacks. getChannel first returns a value
 * cached in memory, then a value saved in default SharedPreferences if it was saved under the
 * current versionCode, then scans the APK's zip entries for a name starting with "bfchannel" and
 * saves what it finds. When all fail the caller's default is returned and nothing is cached.
 * getAppName is a separate helper that reads the app label.
 */
package com.landeza.integrate.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    /**
     * 缓存的渠道号。
     */
    private static String cachedChannel;

    /**
     * <p>第一次获取渠道，将会存储渠道，第二次获取渠道的时候，如果与存储里面的版本相同，就可以取出。如果不同，就重新获取。</p>
     *
     * @param context          用于读取渠道号。
     * @param defaultChannel   默认渠道号。
     * @return 渠道号，获取不到时返回默认渠道号
     */
    public static String getChannel(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Tying the stored channel to versionCode makes an app update re-read the APK instead of
        // reusing an old channel.
        int nowVersion = getVersionCode(context);
        String storedChannel = null;
        // A versionCode of -1 means the package lookup failed, so stored values are ignored.
        if (nowVersion != -1) {
            int storedVersion = pref.getInt("cztchannel_version", -1);
            if (storedVersion != -1 && nowVersion == storedVersion) {
                storedChannel = pref.getString("bfchannel", null);
            }
        }
        cachedChannel = storedChannel;
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }
        // A failed APK read yields null or an empty string, both treated as "not found" by isEmpty
        // below.
        cachedChannel = readApkChannel(context, "bfchannel");
        if (!TextUtils.isEmpty(cachedChannel)) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("bfchannel", cachedChannel);
            // Reads versionCode again rather than reusing nowVersion; both come from the same
            // package lookup.
            editor.putInt("cztchannel_version", getVersionCode(context));
            editor.commit();
            return cachedChannel;
        }
        // The default is not cached, so each call falls back to preferences and the APK again.
        return defaultChannel;
    }

    /**
     * 通过prefix从APK获取广告渠道号或者渠道号。
     */
    private static String readApkChannel(Context context, String prefix) {
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile apkZip = null;
        try {
            apkZip = new ZipFile(apkPath);
            Enumeration<?> entries = apkZip.entries();
            String targetEntryName = "";

            // Only the first matching entry in zip order is used.
            while (entries.hasMoreElements()) {
                String entryName = ((ZipEntry) entries.nextElement()).getName();
                if (entryName.startsWith(prefix)) {
                    targetEntryName = entryName;
                    break;
                }
            }
            // Strips "prefix_" from the entry name, e.g. entry "bfchannel_abc" gives "abc"; with
            // no match targetEntryName stays empty and "" is returned.
            return targetEntryName.replace(prefix + "_", "");
        } catch (IOException e) {
            return null;
        } finally {
            // The zip is closed on every path; a close failure is ignored so it cannot replace the
            // return value.
            try {
                if (apkZip != null) {
                    apkZip.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns -1 when the package cannot be found, which getChannel treats as "no usable version".
     */
    private static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return versionCode;
        }
        return versionCode;
    }

    public static String getAppName(Context context) {
        String appName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return appName;
        }
        return appName;
    }

    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

}
