/*
 * Both checks read the single active network from ConnectivityManager. A missing service or no
 * active network counts as not connected. Calling getActiveNetworkInfo requires the network-state
 * permission.
 */
package com.landeza.integrate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * @return 当前是否连着WiFi
     */
    public static boolean isWifiConnect(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Needs both the connected state and the Wi-Fi type, so a Wi-Fi network that is still
        // connecting returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * @return 当前是否有可用网络
     */
    public static boolean isNetworkConnect(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Any transport counts here, whether Wi-Fi or mobile data.
        return info != null && info.isConnected();
    }
}
