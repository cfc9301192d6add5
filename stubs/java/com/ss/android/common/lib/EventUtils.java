package com.ss.android.common.lib;

import android.util.Log;

/**
 * STAND-IN for the ByteDance app-log SDK's standard events: each call only logs the event.
 */
public class EventUtils {

    public static void setRegister(String method, boolean success) {
        Log.i("TeaAgent", "register " + method + " " + success);
    }

    /**
     * Ignores contentType, contentName and paymentChannel, which the SDK reports.
     */
    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
            String paymentChannel, String currency, boolean success, int currencyAmount) {
        Log.i("TeaAgent", "purchase " + contentId + " x" + contentNumber + " " + currencyAmount + " " + currency + " " + success);
    }
}
