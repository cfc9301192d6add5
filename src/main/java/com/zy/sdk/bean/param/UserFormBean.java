/*
 * Collects the fields for a login or register request and builds its parameter map with an MD5
 * sign. Callers set the fields the call needs, then pass the app secret to getParamMaps. Nothing
 * is checked, so an unset string goes in as null and an unset int as 0. The map holds all 20
 * fields plus "sign".
 */
package com.zy.sdk.bean.param;

import com.landeza.integrate.util.CryptogramUtil;

import java.util.HashMap;
import java.util.Map;

/*
 * 用户登录、注册请求实体
 *
 */
public class UserFormBean {
	private int operator;
	private String appKey;
	private String userName;
	private String password;
	private int source;
	private String thirdPartyId;
	private String email;
	private int userType;
	private int accountType;
	private int userChannel;
	private int advSubChannel;
	private int advChannel;
	private int network;
	private String model;
	private String operatorOs;
	private String deviceNo;
	private String device;
	private String exInfo;
	private String version;
	private String sdkVersion;

	public void setOperator(int operator) {
		this.operator = operator;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setThirdPartyId(String thirdPartyId) {
		this.thirdPartyId = thirdPartyId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public void setUserChannel(int userChannel) {
		this.userChannel = userChannel;
	}

	public void setAdvSubChannel(int advSubChannel) {
		this.advSubChannel = advSubChannel;
	}

	public void setAdvChannel(int advChannel) {
		this.advChannel = advChannel;
	}

	public void setNetwork(int network) {
		this.network = network;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOperatorOs(String operatorOs) {
		this.operatorOs = operatorOs;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setExInfo(String exInfo) {
		this.exInfo = exInfo;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	/**
	 * 请求参数，带签名：MD5(userName + password + appKey + appId)
	 */
	public Map<String, Object> getParamMaps(String appSecret) {
		// A HashMap, so key order is undefined.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("operator", operator);
		params.put("appKey", appKey);
		params.put("userName", userName);
		params.put("password", password);
		params.put("source", source);
		params.put("thirdPartyId", thirdPartyId);
		params.put("email", email);
		params.put("userType", userType);
		params.put("accountType", accountType);
		params.put("userChannel", userChannel);
		params.put("advSubChannel", advSubChannel);
		params.put("advChannel", advChannel);
		params.put("network", network);
		params.put("model", model);
		params.put("operatorOs", operatorOs);
		params.put("deviceNo", deviceNo);
		params.put("device", device);
		params.put("exInfo", exInfo);
		params.put("version", version);
		params.put("sdkVersion", sdkVersion);
		// The sign input joins userName, password, appKey and appSecret with no separators; for
		// "tom", "pw", "k" and "s" it is "tompwks". Only these four values are signed, and the
		// device and channel fields are sent unsigned. A null userName or password is signed as
		// the text "null".
		StringBuffer md5Str = new StringBuffer();
		md5Str.append(userName);
		md5Str.append(password);
		md5Str.append(appKey);
		md5Str.append(appSecret);
		params.put("sign", CryptogramUtil.encryptMD5(md5Str.toString()));
		return params;
	}
}
