/*
 * Collects the order fields for a web payment request and builds its parameter map with an MD5
 * sign. Callers fill the fields with setters, then call getParamMaps with the app secret. The map
 * holds all 25 fields under their own names plus "sign". Nothing is checked, so a field left unset
 * goes in as null for a string or 0 for an int.
 */
package com.zy.sdk.bean.param;

import com.landeza.integrate.util.CryptogramUtil;

import java.util.HashMap;
import java.util.Map;

/*
 * 网页充值下单请求实体
 *
 */
public class CardChargeByWebFormBean {
	/**
	 * The amount is kept as a string, so it is sent and signed exactly as given.
	 */
	private String money;
	private String appKey;
	private int userId;
	private String gameOrderId;
	private String gameZoneId;
	private String productId;
	private int source;
	/**
	 * Payment channel number. Unlike advChannel and advSubChannel, it is part of the sign.
	 */
	private int channel;
	private int advChannel;
	private int advSubChannel;
	private String deviceNo;
	private String device;
	private int network;
	private String model;
	private String operatorOs;
	private String roleId;
	private String level;
	private String version;
	private String sdkVersion;
	private String clientDate;
	private String exInfo;
	private String ipAddress;
	private String appName;
	private String packageName;
	private String notifyUrl;

	public void setMoney(String money) {
		this.money = money;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setGameOrderId(String gameOrderId) {
		this.gameOrderId = gameOrderId;
	}

	public void setGameZoneId(String gameZoneId) {
		this.gameZoneId = gameZoneId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setAdvChannel(int advChannel) {
		this.advChannel = advChannel;
	}

	public void setAdvSubChannel(int advSubChannel) {
		this.advSubChannel = advSubChannel;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public void setDevice(String device) {
		this.device = device;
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

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setClientDate(String clientDate) {
		this.clientDate = clientDate;
	}

	public void setExInfo(String exInfo) {
		this.exInfo = exInfo;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	/**
	 * 请求参数，带签名：MD5(userId + gameOrderId + money + channel + appKey + appId)
	 */
	public Map<String, Object> getParamMaps(String appSecret) {
		// A HashMap, so key order is undefined; whatever serializes the map must not depend on
		// order.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("money", money);
		params.put("appKey", appKey);
		params.put("userId", userId);
		params.put("gameOrderId", gameOrderId);
		params.put("gameZoneId", gameZoneId);
		params.put("productId", productId);
		params.put("source", source);
		params.put("channel", channel);
		params.put("advChannel", advChannel);
		params.put("advSubChannel", advSubChannel);
		params.put("deviceNo", deviceNo);
		params.put("device", device);
		params.put("network", network);
		params.put("model", model);
		params.put("operatorOs", operatorOs);
		params.put("roleId", roleId);
		params.put("level", level);
		params.put("version", version);
		params.put("sdkVersion", sdkVersion);
		params.put("clientDate", clientDate);
		params.put("exInfo", exInfo);
		params.put("ipAddress", ipAddress);
		params.put("appName", appName);
		params.put("packageName", packageName);
		params.put("notifyUrl", notifyUrl);
		// The sign input joins userId, gameOrderId, money, channel, appKey and appSecret with no
		// separators. For userId 12, gameOrderId "g1", money "6", channel 3, appKey "k" and
		// appSecret "s", the text is "12g163ks". Changing the amount or channel therefore changes
		// the sign, while the other fields are sent unsigned.
		StringBuffer md5Str = new StringBuffer();
		md5Str.append(userId);
		md5Str.append(gameOrderId);
		md5Str.append(money);
		md5Str.append(channel);
		md5Str.append(appKey);
		md5Str.append(appSecret);
		// The sign is computed after all other entries are in place, from the field values, not
		// from the map.
		params.put("sign", CryptogramUtil.encryptMD5(md5Str.toString()));
		return params;
	}
}
