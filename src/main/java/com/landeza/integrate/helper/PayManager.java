/*
 * Builds and sends three signed payment requests to the log server: fetching the available pay
 * ways, placing a WAP order, and placing a WAP pay order with app details. Each method puts
 * together POST parameters and signs them with an MD5 over an id plus appKey and logSecret. It
 * then hands the response to a callback object together with the caller's Handler. The server
 * address and keys come from SDKZY's config when the class loads, and each request reads the user
 * id from SDKZY's login result, so config loading and login must both come first.
 */
package com.landeza.integrate.helper;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;

import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.bean.SDKConfigData;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.CryptogramUtil;
import com.landeza.integrate.zylog.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付信息管理
 */
public class PayManager {
   static final String TAG = PayManager.class.getName();
    private static PayManager instance;

    /**
     * Static initializers run on the first use of the class, so SDK params must already be loaded
     * by then; these values are never read again.
     */
    private static SDKConfigData sdkParams = SDKZY.getInstance()
            .getSDKParams();

    private static final String advChannel = sdkParams.getValue("advChannel");// 渠道
    private static final String logUrl = sdkParams.getValue("logUrl");
    private static final String appKey = sdkParams.getValue("logKey");
    private static final String logSecret = sdkParams.getValue("logSecret");

    public String paymentUrl;

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    private PayManager() {
    }

    /**
     * 用于获取支持的支付方式
     */
    public void getPayWays(final Handler handler, PayParams payParams) {
        // Paths are appended straight onto logUrl, so it must end with the path separator.
        final StringBuffer urlBuffer = new StringBuffer(logUrl);
        urlBuffer.append("api/payway");
        // The order id travels in the query string, while everything else goes in the POST body.
        urlBuffer.append("?transactionId=" + payParams.getOrderId() + "&exInfo=" + "URL");
        Log.e(TAG, urlBuffer.toString());
        Map<String, Object> params = new HashMap<String, Object>();
        String uid = SDKZY.getInstance().getLoginResult().getUserId();
        params.put("userId", uid);
        params.put("appKey", appKey);
        // advChannel must be numeric text; otherwise Integer.parseInt throws
        // NumberFormatException.
        params.put("advChannel", Integer.parseInt(advChannel));
        params.put("advSubChannel", SDKZY.getInstance().getLoginResult().getSubChannel());
        // The sign is the MD5 of userId, appKey and logSecret joined with no separator; for
        // example, uid u1, key k and secret s give the MD5 of u1ks.
        StringBuffer buffer = new StringBuffer();
        buffer.append(uid);
        buffer.append(appKey);
        buffer.append(logSecret);
        params.put("sign", CryptogramUtil.encryptMD5(buffer.toString()));
        HttpConnectionUtil.asyncConnect(urlBuffer.toString(), params,
                HttpConnectionUtil.HttpMethod.POST, null,
                new PayWaysCallback(this, handler));
    }

    /**
     * 用于实现WAP的方式的支付
     */
    public void payByWapMode(PayParams payParams, String payType,
                             final Handler handler) {
        final StringBuffer urlBuffer = new StringBuffer(logUrl);
        urlBuffer.append("api/wapOrder");
        Log.e(TAG, urlBuffer.toString());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", SDKZY.getInstance()
                .getLoginResult().getUserId());

        params.put("transactionId", payParams.getOrderId());
        params.put("appKey", appKey);
        params.put("productId", payParams.getProductId());
        params.put("payType", payType);
        // Unlike getPayWays, this sign starts with the order id instead of the user id.
        StringBuffer buffer = new StringBuffer();
        buffer.append(payParams.getOrderId());
        buffer.append(appKey);
        buffer.append(logSecret);
        params.put("sign", CryptogramUtil.encryptMD5(buffer.toString()));
        // The callback receives the pay type along with the Handler, so the response can be
        // handled per pay type.
        HttpConnectionUtil.asyncConnect(urlBuffer.toString(), params,
                HttpConnectionUtil.HttpMethod.POST, null,
                new PayFixedCodeCallback(this, handler, payType));
    }

    /**
     * 用于实现WAP的方式的支付
     */
    public void payByWXWapMode(Activity activity, PayParams payParams, String payType,
                               final Handler handler) {
        final StringBuffer urlBuffer = new StringBuffer(logUrl);
        urlBuffer.append("api/wapPayOrder");
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("userId", SDKZY.getInstance()
                .getLoginResult().getUserId());

        params.put("transactionId", payParams.getOrderId());
        params.put("appKey", appKey);
        params.put("productId", payParams.getProductId());
        params.put("payType", payType);
        params.put("operatorOs", "android" + android.os.Build.VERSION.RELEASE);
        JSONObject exInfo = new JSONObject();
        // If building the JSON fails, the exception is swallowed and exInfo is left out of the
        // request; the sign does not cover exInfo either way.
        try {
            exInfo.put(
                    "appName",
                    (String) activity.getPackageManager().getApplicationLabel(
                            activity.getApplicationInfo()));
            exInfo.put("packageName", activity.getPackageName());
            params.put("exInfo", exInfo.toString());
        } catch (JSONException ex) {
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(payParams.getOrderId());
        buffer.append(appKey);
        buffer.append(logSecret);
        params.put("sign", CryptogramUtil.encryptMD5(buffer.toString()));
        HttpConnectionUtil.asyncConnect(urlBuffer.toString(), params,
                HttpConnectionUtil.HttpMethod.POST, null,
                new OrderInfoCallback(this, handler, payType));
    }
}
