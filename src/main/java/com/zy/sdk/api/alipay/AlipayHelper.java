/*
 * Runs an Alipay payment on a background thread and sends only the result status code back to the
 * caller's Handler, as a message tagged SDK_PAY_FLAG.
 */
package com.zy.sdk.api.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

public class AlipayHelper {

    /**
     * * 支付宝消息标识
     */
    public static final int SDK_PAY_FLAG = 10000;
    public static final int SDK_CHECK_FLAG = 10001;

    /*
     * 支付宝支付业务
     */
    public static void pay(final Activity context, final String orderInfo, final Handler handler){
        // The payment call runs on a new thread, not the caller's. The status string then reaches
        // the Handler's own thread in msg.obj.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                String result = alipay.pay(orderInfo, true);
                PayResult payResult = new PayResult(result);
                 String resultStatus = payResult.getResultStatus();
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = resultStatus;
                handler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

}
