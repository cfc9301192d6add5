package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

/**
 * STAND-IN for the Alipay SDK's pay call (a billing service that is not rebuilt here): it answers
 * every order unpaid, as a user who cancels would ("6001").
 */
public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Ignores showLoading, which makes Alipay show a loading view.
     */
    public String pay(String orderInfo, boolean showLoading) {
        Log.i("PayTask", "pay " + orderInfo + " from " + activity);
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
