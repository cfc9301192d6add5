/*
 * Uploads log events to the server at logUrl: init, login, entering a game role, user info and
 * payment. Each public method returns at once when logOpen is "0". Otherwise it fills in the
 * fields for its event, and postCommonData adds device and time fields, signs the map and posts it
 * asynchronously with an UploadLogCallback. Config values are read once from SDKZY when the class
 * loads. login stores the LoginResult in a static field, and enterGame, uploadUser and pay take
 * the user id from it, so a login must have been uploaded first.
 */
package com.landeza.integrate.helper;

import android.content.Context;
import android.os.Build;

import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.bean.SDKConfigData;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.ChannelUtil;
import com.landeza.integrate.util.CryptogramUtil;
import com.landeza.integrate.util.DateUtil;
import com.landeza.integrate.util.DeviceUtil;
import com.landeza.integrate.util.LogUtil;
import com.landeza.integrate.util.NetWorkUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 进行 日志数据上传
 */
public class UploadServer {
    static String TAG = UploadServer.class.getName();

    /**
     * All config values are captured when the class loads and never refreshed, so later changes to
     * the SDK params are not seen here.
     */
    private static SDKConfigData sdkParams = SDKZY.getInstance().getSDKParams();
    private static String logUrl = sdkParams.getValue("logUrl");
    private static String logKey = sdkParams.getValue("logKey");
    private static String sdkVersion = sdkParams.getValue("sdkVersion");
    private static String advChannel = sdkParams.getValue("advChannel");
    /**
     * Set only by login, and only when logging is on.
     */
    private static LoginResult loginResult;
    private static String logOpen = sdkParams.getValue("logOpen");// 打开log日志插件
    private static String appId = sdkParams.getValue("appId").toString();


    /**
     * Changes the caller's map in place, adding the common fields and the sign, then starts the
     * request without waiting for its result.
     */
    private static void postCommonData(Context context, String url, Map<String, Object> params) {

        // network is 0 when isWifiConnect returns true and 1 otherwise.
        params.put("network", NetWorkUtil.isWifiConnect(context) ? 0 : 1);
        params.put("model", android.os.Build.MODEL);
        params.put("operatorOs", "android" + Build.VERSION.RELEASE);
        params.put("deviceNo", DeviceUtil.getDeviceId(context));
        params.put("version", DeviceUtil.getVersion(context));
        params.put("sdkVersion", sdkVersion);
        // device joins the MAC address and the Android ID with a # between them.
        params.put("device", DeviceUtil.getLocalMacAddress(context) + "#" + DeviceUtil.getAndroidId(context));
        params.put("clientTime", DateUtil.getTimeStringFormat(
                new Date(), "yyyy-MM-dd HH:mm:ss"));

        // The sign covers only appId, source, advChannel and logKey, not the event fields. For
        // init with appId A, channel C and key K, the signed text is A1CK, since source is always
        // 1.
        StringBuffer buffer = new StringBuffer();
        buffer.append(appId).append(params.get("source"))
                .append(params.get("advChannel")).append(logKey);
        params.put("sign", CryptogramUtil.encryptMD5(buffer.toString()));
        LogUtil.e("zhangyu------>" + params.toString());
        HttpConnectionUtil.asyncConnect(url, params,
                HttpConnectionUtil.HttpMethod.POST, null,
                new UploadLogCallback());

    }

    /**
     * When advChannel equals 900018, the sub-channel comes from a manifest meta-data entry.
     * Otherwise it comes from ChannelUtil and falls back to advChannel, so with advChannel 100 and
     * no channel found, the result is 100.
     */
    public static String getSubChannel(Context context) {
        if (advChannel.equals("900018")) {
            return DeviceUtil.getMetaData(context, "com.snowfish.channelid");
        } else {
            String subChannel = ChannelUtil.getChannel(context);
            if (subChannel == null) {
                subChannel = advChannel;
            }
            return subChannel;

        }
    }

    /**
     * 上传初始化日志
     */
    public static void init(Context context) {
        LogUtil.e(TAG + "upload init ===> " + logOpen);
        // Any logOpen value other than "0" turns uploads on.
        if (logOpen.equals("0")) {
            // 关闭log日志.
            return;
        }
        // Paths are appended straight onto logUrl, which must therefore end with a separator.
        StringBuffer url = new StringBuffer(logUrl).append("api/submitInit");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appKey", logKey);
        params.put("source", 1);
        params.put("advChannel", advChannel);
        params.put("advSubChannel", getSubChannel(context));
        postCommonData(context, url.toString(), params);
    }

    /**
     * 上传login日志
     */
    public static void login(Context context, LoginResult loginResult) {
        LogUtil.e(TAG + "upload login ===> " + logOpen);
        if (logOpen.equals("0")) {
            return;
        }

        // Stored before the request is sent, so later uploads have a user id whether or not this
        // upload succeeds.
        UploadServer.loginResult = loginResult;

        String uid = loginResult.getUserId();
        StringBuffer url = new StringBuffer(logUrl).append("api/submitLogin");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appKey", logKey);
        params.put("source", 1);
        params.put("userId", uid);
        params.put("advChannel", advChannel);
        params.put("advSubChannel", getSubChannel(context));

        postCommonData(context, url.toString(), params);
    }

    /**
     * 进入角色的数据上报
     * <p/>
     * 进入角色时，上传对应信息
     */
    public static void enterGame(Context context, SubmitExtraDataParams params) {
        LogUtil.e(TAG + "upload enterGame ===> " + logOpen);
        if (logOpen.equals("0")) {
            return;
        }

        String sid = params.getServerId();
        String rid = params.getRoleId();
        String roleLevel = params.getRoleLevel();
        // Takes the user id stored by login, not a value from params.
        String uid = loginResult.getUserId();
        String rName = params.getRoleName();
        String vipLevel = params.getRoleVIPLevel();
        String society = params.getSociety();
        String serverName = params.getServerName();

        StringBuffer url = new StringBuffer(logUrl).append("api/submitEntergame");

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("appKey", logKey);
        data.put("source", 1);
        data.put("advChannel", advChannel);
        data.put("advSubChannel", getSubChannel(context));
        data.put("userId", uid);
        // 游戏区服编码
        data.put("gameZoneId", sid);
        // 游戏角色id
        data.put("roleId", rid);
        // 游戏角色名称
        data.put("roleName", rName);
        // 游戏角色VIP等级
        data.put("vipLevel", vipLevel);
        // 公会名称
        data.put("guildName", society);
        // 区服名称
        data.put("thirdGameZoneName", serverName);
        // 游戏角色等级
        data.put("level", roleLevel);
        // 提交类型
        data.put("submitType", String.valueOf(params.getSubmitType()));

        // None of these role fields goes into the sign that postCommonData computes.
        postCommonData(context, url.toString(), data);
    }

    /**
     * 上传或更新用户信息
     */
    public static void uploadUser(Context context, SubmitExtraDataParams params) {
        LogUtil.e(TAG + "upload User ===> " + logOpen);
        if (logOpen.equals("0")) {
            return;
        }
        String sid = params.getServerId();
        String rid = params.getRoleId();
        String roleLevel = params.getRoleLevel();
        String uid = loginResult.getUserId();
        String rName = params.getRoleName();
        String vipLevel = params.getRoleVIPLevel();
        String society = params.getSociety();
        String serverName = params.getServerName();

        StringBuffer url = new StringBuffer(logUrl).append("api/submitGameUserInfo");
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("appKey", logKey);
        data.put("source", 1);
        data.put("advChannel", advChannel);
        data.put("advSubChannel", getSubChannel(context));
        data.put("userId", uid);
        data.put("roleId", rid);
        data.put("roleName", rName);
        data.put("level", roleLevel);
        data.put("vipLevel", vipLevel);
        data.put("guildName", society);
        data.put("thirdGameZoneId", sid);
        data.put("thirdGameZoneName", serverName);
        // submitType goes in here with its own type, while enterGame converts it to a String
        // first.
        data.put("submitType", params.getSubmitType());
        // appId is also sent as a field of its own, besides being part of the sign.
        data.put("appId", appId);

        postCommonData(context, url.toString(), data);
    }

    /**
     * 更新支付信息的上报的方法
     */
    public static void pay(Context context, PayParams params) {
        LogUtil.e(TAG + "upload pay ===> " + logOpen);
        if (logOpen.equals("0")) {
            return;
        }
        String sid = params.getServerId();
        String rid = params.getRoleId();
        // Adding an empty string turns the role level into text, whatever its type.
        String roleLevel = params.getRoleLevel() + "";
        String productId = params.getProductId();
        String gameOrderId = params.getOrderId();
        String uid = loginResult.getUserId();

        StringBuffer url = new StringBuffer(logUrl);

        String submitPaymentUrl = "client/log/payment";

        // The payment path depends on the channel: 900018 posts to api/payment, and every other
        // channel posts to client/log/payment.
        if (advChannel.equals("900018")) {
            submitPaymentUrl = "api/payment";
        }

        url.append(submitPaymentUrl);

        Map<String, Object> data = new HashMap<String, Object>();
        // The payment upload sends appId and, unlike the other uploads, no appKey.
        data.put("appId", appId);
        data.put("source", 1);
        data.put("advChannel", advChannel);
        data.put("advSubChannel", getSubChannel(context));
        data.put("userId", uid);
        data.put("gameOrderId", gameOrderId);
        data.put("gameZoneId", sid);
        data.put("roleId", rid);
        data.put("level", roleLevel);
        data.put("productId", productId);

        postCommonData(context, url.toString(), data);
    }

}
