/*
 * Logs the raw pay-ways body and turns it into exactly one message on the given Handler, which
 * branches on what, arg1 and arg2. A code of 200 attaches the parsed JSONObject; any other code,
 * or a body that does not parse, sends a failure message. A transport fault sends an empty
 * network-error message instead.
 */
package com.landeza.integrate.helper;

import android.os.Handler;
import android.os.Message;

import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.ConstantUtil;
import com.landeza.integrate.zylog.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the pay-ways response into a Handler message: what 0 means success, 1 means a server error code,
 * 2 means a network fault.
 */
final class PayWaysCallback implements HttpConnectionUtil.HttpConnectionCallback {
    final PayManager payManager;
    private final Handler handler;

    PayWaysCallback(final PayManager payManager, final Handler handler) {
        this.payManager = payManager;
        this.handler = handler;
    }

    @Override
    public final void onComplete(final String response, final Object extra) {
        Log.e(PayManager.TAG, response);
        // Obtained from the handler, so the message is delivered on that handler's thread.
        final Message message = handler.obtainMessage();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            // Example: {"code":500} gives what HANDLE_FAIL, arg1 500 and arg2 1, with a null obj.
            int code = jsonObject.getInt("code");
            if (code == 200) {
                message.what = ConstantUtil.HANDLE_SUCCESS;
                // On success arg1 is always 1; the 200 itself is not forwarded.
                message.arg1 = 1;
                message.obj = jsonObject;
            } else {
                // arg1 carries the server code and arg2 is fixed at 1 for this callback.
                message.arg1 = code;
                message.what = ConstantUtil.HANDLE_FAIL;
                message.arg2 = 1;
            }
        } catch (JSONException e) {
            // A body that does not parse or has no "code" is a server error as well.
            message.what = ConstantUtil.HANDLE_FAIL;
            message.arg2 = 1;
        }
        handler.sendMessage(message);
    }

    @Override
    public final void onFault() {
        System.out.println("fail...");
        // Carries no response text; the handler receives only the what code.
        handler.sendEmptyMessage(ConstantUtil.HANDLER_NETWORK_ERROR);
    }
}
