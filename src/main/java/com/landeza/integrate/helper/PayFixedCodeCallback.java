package com.landeza.integrate.helper;

import android.os.Handler;
import android.os.Message;

import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.ConstantUtil;
import com.landeza.integrate.zylog.Log;

/**
 * Ignores the response body's meaning and always reports success with the caller's payType.
 */
final class PayFixedCodeCallback implements HttpConnectionUtil.HttpConnectionCallback {
    final PayManager payManager;
    private final Handler handler;
    private final String payType;

    PayFixedCodeCallback(final PayManager payManager, final Handler handler, final String payType) {
        this.payManager = payManager;
        this.handler = handler;
        this.payType = payType;
    }

    @Override
    public final void onComplete(final String response, final Object extra) {
        Log.e(PayManager.TAG, response);
        final Message message = handler.obtainMessage();
        message.what = ConstantUtil.HANDLE_SUCCESS;
        // payType must be a numeric string, or parseInt throws inside the network callback.
        message.arg1 = Integer.parseInt(payType);
        message.obj = response;
        handler.sendMessage(message);
    }

    @Override
    public final void onFault() {
        System.out.println("fail...");
        handler.sendEmptyMessage(ConstantUtil.HANDLER_NETWORK_ERROR);
    }
}
