package com.switfpass.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

/**
 * STAND-IN for the SwiftPass pay SDK (a billing service that is not rebuilt here): it opens no
 * payment and leaves the order unpaid.
 */
public class PayPlugin {

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Log.i("PayPlugin", "unifiedH5Pay " + msg.getTradeType() + " token=" + msg.getTokenId() + ": left unpaid");
    }
}
