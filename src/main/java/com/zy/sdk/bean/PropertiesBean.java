/*
 * Holds SDK configuration values, all as strings: server url, app key and id, advertising channel
 * and sub-channel, SDK version and the isOfficial flag. Each field has a plain getter and setter
 * and starts out null.
 */
package com.zy.sdk.bean;

/*
 * SDK配置信息实体（ReadProperties 读取）
 *
 */
public class PropertiesBean {
	private String url;
	private String appKey;
	private String appId;
	private String advChannel;
	private String subChannel;
	private String sdkVersion;
	/**
	 * Stored as text, so callers compare or parse it themselves.
	 */
	private String isOfficial;

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAdvChannel(String advChannel) {
		this.advChannel = advChannel;
	}

	public String getAdvChannel() {
		return advChannel;
	}

	public void setSubChannel(String subChannel) {
		this.subChannel = subChannel;
	}

	public String getSubChannel() {
		return subChannel;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setIsOfficial(String isOfficial) {
		this.isOfficial = isOfficial;
	}

	public String getIsOfficial() {
		return isOfficial;
	}
}
