/*
 * Holds the signed-in player's identity and sends the login request to the configured server.
 * login gathers device, network and channel details plus an MD5 signature into a POST to serverUrl
 * + "api/login". LoginResultCallback later writes the returned token and user id back onto the
 * singleton through setToken and setUserId. The configuration values are read once from SDKZY's
 * params when the class is first loaded, so SDKZY must be ready before UserManager is first used.
 */
package com.landeza.integrate.helper;

import android.app.Activity;
import android.os.Build;

import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.bean.SDKConfigData;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.ChannelUtil;
import com.landeza.integrate.util.CryptogramUtil;
import com.landeza.integrate.util.DateUtil;
import com.landeza.integrate.util.DeviceUtil;
import com.landeza.integrate.util.LogUtil;
import com.landeza.integrate.util.NetWorkUtil;
import com.landeza.integrate.util.UUIDGenerator;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserManager {

    private static UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public static final String TAG = UserManager.class.getName();
    private static final SDKConfigData sdkConfigData = SDKZY.getInstance().getSDKParams();
    private static final String appKey = sdkConfigData.getValue("logKey");
    private static final String serverUrl = sdkConfigData.getValue("logUrl");
    private static final String appId = sdkConfigData.getValue("thirdAppId");
    private static final String advChannel = sdkConfigData.getValue("advChannel");
    private static final String sdkVersion = sdkConfigData.getValue("sdkVersion");
    private String userId;
    /**
     * Starts as a random UUID so getToken returns a value before any login reply; a successful
     * reply replaces it.
     */
    private String token = UUIDGenerator.generatorUUID();
    private String thirdUserId;

    public void login(Activity activity, String token) {

        // serverUrl is joined with no separator, so the configured value has to end with a slash.
        StringBuffer loginUrl = new StringBuffer(serverUrl).append("api/login");
        LogUtil.d(TAG + loginUrl.toString());
        Map<String, Object> params = new HashMap<String, Object>();
        // 0 for a Wi-Fi connection, 1 for any other state.
        params.put("network", NetWorkUtil.isWifiConnect(activity) ? 0 : 1);
        params.put("model", android.os.Build.MODEL);
        params.put("operatorOs", "android" + android.os.Build.VERSION.RELEASE);
        params.put("deviceNo", DeviceUtil.getDeviceId(activity));
        params.put("version", DeviceUtil.getVersion(activity));
        params.put("sdkVersion", sdkVersion);
        // Joins the MAC address and the Android id with "#".
        params.put("device", DeviceUtil.getLocalMacAddress(activity) + "#" + DeviceUtil.getAndroidId(activity));
        params.put("clientTime", DateUtil.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
        params.put("appKey", appKey);
        params.put("token", token);
        params.put("advChannel", advChannel);

        String advSubChannel = ChannelUtil.getChannel(activity);
        params.put("advSubChannel", advSubChannel);

        StringBuffer buffer = new StringBuffer();
        // The sign is the MD5 of the token parameter, advChannel and appKey concatenated in that
        // order. The server must build the same string to check it.
        buffer.append(token).append(advChannel).append(appKey);
        params.put("sign", CryptogramUtil.encryptMD5(buffer.toString()));
        LogUtil.d("dyb" + params.toString());
        HttpConnectionUtil.asyncConnect(loginUrl.toString(), params, HttpConnectionUtil.HttpMethod.POST, null, new LoginResultCallback(this));

    }

    public LoginResult encodeLoginResult(String token, String userId) {
        LoginResult loginResult = new LoginResult();
        loginResult.setToken(token);
        loginResult.setUserId(userId);
        return loginResult;
    }


    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
