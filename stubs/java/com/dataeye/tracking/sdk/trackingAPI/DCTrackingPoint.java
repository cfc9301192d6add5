package com.dataeye.tracking.sdk.trackingAPI;

import android.util.Log;

/**
 * STAND-IN for the DataEye tracking SDK's events: each call only logs the event.
 */
public class DCTrackingPoint {

    public static void login(String accountId) {
        Log.i("DataEye", "login " + accountId);
    }

    public static void createAccount(String accountId) {
        Log.i("DataEye", "createAccount " + accountId);
    }

    public static void paymentSuccess(String accountId, String orderId, double amount, String currency, String payType) {
        Log.i("DataEye", "paymentSuccess " + accountId + " " + orderId + " " + amount + " " + currency + " " + payType);
    }
}
