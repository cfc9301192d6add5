/*
 * Carries the data sent when a user binds to a game zone, and builds signed request parameters
 * from it. Callers fill fields through setters, then call getParamMaps with the app secret. That
 * returns a map whose sign entry is an MD5 of selected fields plus the secret. gameZoneName,
 * roleName, vipLevel and submitType are kept on the bean but are not part of that map.
 */
package com.zy.sdk.bean.param;

import com.landeza.integrate.util.CryptogramUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/*
 * 用户所在游戏区信息请求实体
 *
 */
public class BindZoneFormBean implements Serializable {
	private int userId;
	private String appKey;
	private String gameZoneId;

	private String gameZoneName;
	private int source;
	private int network;
	private String model;
	private String operatorOs;
	private String deviceNo;
	private String roleId;
	private String roleName;
	private String level;
	private String version;
	private String sdkVersion;
	private String vipLevel;
	private int channelID;

	private String sign;

	/**
	 * Reached only through its setter and getter; getParamMaps does not include it.
	 */
	private int submitType;// 提交类型标志位

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setGameZoneId(String gameZoneId) {
		this.gameZoneId = gameZoneId;
	}

	public void setSource(int source) {
		this.source = source;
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

	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * Builds a new map on each call, so later setter calls show up in the next map. Keys match the
	 * field names, except channelID, which is sent as advChannel.
	 */
	public Map<String, Object> getParamMaps(String appSecret) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("appKey", appKey);
		params.put("gameZoneId", gameZoneId);
		params.put("source", source);
		params.put("network", network);
		params.put("model", model);
		params.put("operatorOs", operatorOs);
		params.put("deviceNo", deviceNo);
		params.put("roleId", roleId);
		params.put("level", level);
		params.put("version", version);
		params.put("sdkVersion", sdkVersion);
		params.put("advChannel", channelID);
		// The signature input joins userId, gameZoneId, source, appKey and then appSecret with no
		// separators, taking the values back out of the map. A null value becomes the text null.
		// For example, userId 12, zone s1, source 2, key k and secret x give 12s12kx, which
		// CryptogramUtil then hashes.
		StringBuffer md5Str = new StringBuffer();
		md5Str.append(params.get("userId"));
		md5Str.append(params.get("gameZoneId"));
		md5Str.append(params.get("source"));
		md5Str.append(params.get("appKey"));
		md5Str.append(appSecret);
		// Uses the freshly computed hash, not the value stored through setSign.
		params.put("sign", CryptogramUtil.encryptMD5(md5Str.toString()));

		return params;
	}

	public void setChannelID(int channelID) {
		this.channelID = channelID;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setGameZoneName(String gameZoneName) {
		this.gameZoneName = gameZoneName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setSubmitType(int submitType) {
		this.submitType = submitType;
	}
	
	public String getAppKey() {
		return appKey;
	}

	public int getChannelID() {
		return channelID;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public String getGameZoneId() {
		return gameZoneId;
	}

	public String getGameZoneName() {
		return gameZoneName;
	}

	public String getLevel() {
		return level;
	}

	public String getModel() {
		return model;
	}

	public int getNetwork() {
		return network;
	}

	public String getOperatorOs() {
		return operatorOs;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public String getSign() {
		return sign;
	}

	public int getSource() {
		return source;
	}

	public int getSubmitType() {
		return submitType;
	}

	public int getUserId() {
		return userId;
	}

	public String getVersion() {
		return version;
	}

	public String getVipLevel() {
		return vipLevel;
	}

}
