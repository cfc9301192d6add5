/*
 * Turns the login server's HTTP reply into a login result for the SDK. A code 200 reply stores the
 * returned token and user id on the UserManager singleton and reports success through SDKHelper. A
 * network fault, any other code or unreadable JSON reports failure instead. Each report is skipped
 * once SimulateSDK says the login already failed or was cancelled, so that state decides whether
 * the game hears anything at all.
 */
package com.landeza.integrate.helper;

import com.landeza.achive.SimulateSDK;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The UserManager passed in is used only to build the LoginResult; the token and id are written
 * through UserManager.getInstance().
 */
final class LoginResultCallback implements HttpConnectionUtil.HttpConnectionCallback {

    final UserManager userManager;

    LoginResultCallback(final UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public final void onFault() {
        System.out.println("fail ...");
        // Unless the channel's dialog already reported fail or cancel.
        if (!SimulateSDK.getInstance().isLoginFailOrCancel()) {
            SDKHelper.loginFail();
        }
    }

    @Override
    public final void onComplete(final String response, final Object extra) {
        LogUtil.d(UserManager.TAG + response);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                // The reply is expected as {"code":200,"data":{"userId":...,"token":...}}. Other
                // codes and malformed JSON are reported as a failed login.
                jsonObject = jsonObject.getJSONObject("data");
                String userId = jsonObject.getString("userId");
                String token = jsonObject.getString("token");
                // The token and id are stored before the cancel check, so they are kept even when
                // success is not reported.
                UserManager.getInstance().setToken(token);
                UserManager.getInstance().setUserId(userId);
                LoginResult loginResult = userManager.encodeLoginResult(token, userId);
                if (!SimulateSDK.getInstance().isLoginFailOrCancel()) {
                    SDKHelper.loginSuccess(loginResult);
                }
                return;
            }
        } catch (JSONException e) {
        }
        // Reached for non-200 codes and for JSON errors, including a missing data, userId or token
        // field.
        if (!SimulateSDK.getInstance().isLoginFailOrCancel()) {
            SDKHelper.loginFail();
        }
    }
}
