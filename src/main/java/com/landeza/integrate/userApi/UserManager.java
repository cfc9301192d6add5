/*
 * Logs a user into the backend and keeps the resulting session on a process-wide UserManager
 * singleton. login builds a signed POST request from device details, config values and the
 * caller's token, then sends it with HttpConnectionUtil.asyncConnect. The callback parses the JSON
 * reply, stores token, user id, third-party account and registration flag on the singleton, and
 * hands a LoginResult to SDKHelper. The static config fields are read from SDKZY when the class
 * loads, so SDKZY's params must already be loaded before UserManager is first touched.
 */
package com.landeza.integrate.userApi;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.ss.android.common.lib.EventUtils;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.bean.SDKConfigData;
import com.landeza.integrate.helper.SDKHelper;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.CryptogramUtil;
import com.landeza.integrate.util.DateUtil;
import com.landeza.integrate.util.DeviceUtil;
import com.landeza.integrate.util.NetWorkUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {

	public static final String TAG = UserManager.class.getName();
	private static UserManager instance = null;
	/**
	 * Class-load-time snapshot: if getSDKParams() returns null here, the getValue calls below
	 * throw and the class cannot initialise; later config changes are not picked up.
	 */
	private static SDKConfigData params = SDKZY.getInstance().getSDKParams();
	private static String appKey = params.getValue("logKey");
	private static String logUrl = params.getValue("logUrl");
	private static String appId = params.getValue("appId");
	private static String advChannel = params.getValue("advChannel");
	private static String sdkVersion = params.getValue("sdkVersion");
	/**
	 * Written both directly by the login callback and through setRegistered, so it reflects the
	 * last successful login.
	 */
	private boolean registered;

	private String accountId;
	private String thirdUserId;
	private String token;
	private String userId;
	private long startTime, endTime;

	/**
	 * Lazy singleton without locking; the login callback writes its results to this shared
	 * instance.
	 */
	public static UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}

	/**
	 * Returns at once; the outcome arrives later through SDKHelper.loginSuccess or
	 * SDKHelper.loginFail from the HTTP callback.
	 */
	public void login(String token, final Activity context, final String subChannel) {
		StringBuffer urlSb = new StringBuffer(logUrl);
		startTime = System.currentTimeMillis();
		// logUrl is expected to end with a slash, since the path is appended without one.
		urlSb.append("api/login");
		Log.e(TAG, urlSb.toString());
		Map<String, Object> params = new HashMap<String, Object>();
		int netWork;
		// Network flag sent to the server: 0 when on Wi-Fi, 1 for anything else, including no
		// connection.
		if (!NetWorkUtil.isWifiConnect(context)) {
			netWork = 1;
		} else {
			netWork = 0;
		}
		params.put("network", netWork);
		params.put("model", Build.MODEL);
		params.put("operatorOs", "android" + Build.VERSION.RELEASE);
		params.put("deviceNo", DeviceUtil.getDeviceId(context));
		params.put("version", DeviceUtil.getVersion(context));
		params.put("sdkVersion", sdkVersion);
		// Combines MAC address and Android id as "mac#androidId" in one field.
		params.put("device",
				DeviceUtil.getLocalMacAddress(context) + "#" + DeviceUtil.getAndroidId(context));
		params.put("clientTime",
				DateUtil.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
		params.put("appKey", appKey);
		params.put("token", token);
		params.put("advChannel", advChannel);
		Log.e(TAG, "advChannel="+advChannel);
		params.put("advSubChannel", subChannel);
		Log.e(TAG, "subChannel="+subChannel);
		// Signature is the lowercase hex MD5 of token + advChannel + appKey concatenated with no
		// separator, e.g. token "t1", channel "c", key "k" hashes "t1ck"; the server must build
		// the same string in the same order.
		StringBuffer md5Str = new StringBuffer();
		md5Str.append(token);
		md5Str.append(advChannel);
		md5Str.append(appKey);
		params.put("sign", CryptogramUtil.encryptMD5(md5Str.toString()));
		HttpConnectionUtil.asyncConnect(urlSb.toString(), params,
				HttpConnectionUtil.HttpMethod.POST, null,
				new HttpConnectionUtil.HttpConnectionCallback() {

					@Override
					public void onFault() {
						System.out.println("fail ...");
						SDKHelper.loginFail();
					}

					@Override
					public void onComplete(String response, Object custom) {
						Log.e(TAG, response);
						try {
							JSONObject jsonObj = new JSONObject(response);
							// Only code 200 counts as success; any other code, or a missing field
							// that makes getString/getBoolean throw, falls through to loginFail
							// below.
							if (jsonObj.getInt("code") == 200) {
								String userId = jsonObj.getJSONObject("data").getString("userId");
								String token = jsonObj.getJSONObject("data").getString("token");
								String thirdAcc = jsonObj.getJSONObject("data").getString("thirdId");
								registered = jsonObj.getJSONObject("data")
										.getBoolean("isRegister");
								// The values are stored on the singleton before the caller is
								// notified, so getToken()/getUserId() are already current inside
								// the loginSuccess handler.
								UserManager.getInstance().setToken(token);
								UserManager.getInstance().setUserId(userId);
								UserManager.getInstance().setAccountId(thirdAcc);
								UserManager.getInstance().setRegistered(registered);

								//sdkHelper返回loginResult
								LoginResult loginResult = encodeLoginResult(token,userId,thirdAcc,subChannel);
								SDKHelper.loginSuccess(loginResult);
								
								// DataEye
								// 描述：登录动作
								if (userId != null && !userId.equals("")) {
									DCTrackingPoint.login(userId);
								}
								// 描述：创建账号
								if (registered) {
									DCTrackingPoint.createAccount(userId);
									// 描述：注册（新创建账号）
									EventUtils.setRegister("mobile", true);
									Log.e("DATAEYE", "createAccount");
								}
								Log.e("DATAEYE", "login");
								// Return skips the trailing loginFail that covers every
								// non-success path.
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						SDKHelper.loginFail();
					}
				});
	}

	/**
	 * thirdAppId in the result is the static appId from config, not a value from the server reply.
	 */
	private LoginResult encodeLoginResult(String token, String userId, String thirdAcc,String sChannel) {
		LoginResult result = new LoginResult();
		result.setToken(token);
		result.setUserId(userId);
		result.setSubChannel(sChannel);
		result.setThirdAppId(appId);
		result.setThirdAccoutId(thirdAcc);
		return result;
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

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	public String getAccountId() {
		return accountId;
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

	public boolean isRegistered() {
		return registered;
	}

	
	
}
