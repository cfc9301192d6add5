package com.landeza.integrate.helper;

import android.os.Handler;
import android.os.Message;

import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.ConstantUtil;
import com.landeza.integrate.zylog.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extracts data.oExInfo on code 200. A non-200 code or an unreadable reply is reported as what 1
 * with arg2 PAY_BY_WXPAY.
 */
final class OrderInfoCallback implements HttpConnectionUtil.HttpConnectionCallback {
    final PayManager payManager;
    private final Handler handler;
    private final String payType;

    OrderInfoCallback(final PayManager payManager, final Handler handler, final String payType) {
        this.payManager = payManager;
        this.handler = handler;
        this.payType = payType;
    }

    @Override
    public final void onComplete(final String response, final Object extra) {
        Log.e(PayManager.TAG, response);
        final Message message = handler.obtainMessage();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                jsonObject = jsonObject.getJSONObject("data");
                String oExInfo = jsonObject.getString("oExInfo");
                message.what = ConstantUtil.HANDLE_SUCCESS;
                // payType must be numeric, and parseInt's NumberFormatException is not caught
                // here.
                message.arg1 = Integer.parseInt(payType);
                message.obj = oExInfo;
            } else {
                message.what = ConstantUtil.HANDLE_FAIL;
                message.arg1 = code;
                message.arg2 = ConstantUtil.PAY_BY_WXPAY;
            }
        } catch (JSONException e) {
            // A body that does not parse or lacks a field is reported as a server error.
            message.what = ConstantUtil.HANDLE_FAIL;
            message.arg2 = ConstantUtil.PAY_BY_WXPAY;
        }
        handler.sendMessage(message);
    }

    @Override
    public final void onFault() {
        System.out.println("fail...");
        handler.sendEmptyMessage(ConstantUtil.HANDLER_NETWORK_ERROR);
    }
}
