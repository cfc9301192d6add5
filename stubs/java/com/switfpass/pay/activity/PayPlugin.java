package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

/**
 * STAND-IN for the SwiftPass pay SDK (a billing service that is not rebuilt here): unifiedH5Pay
 * opens this screen for a result, as the SDK opens its pay screen, and the screen answers at once
 * that the order is unpaid (resultCode "fail").
 */
public class PayPlugin extends Activity {

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Log.i("PayPlugin", "unifiedH5Pay " + msg.getTradeType() + " token=" + msg.getTokenId() + ": left unpaid");
        activity.startActivityForResult(new Intent(activity, PayPlugin.class), 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("resultCode", "fail"));
        finish();
    }
}
