/*
 * Holds a channel package's configuration: an app id, a list of product strings and a nested
 * Channel of per-service key strings. Values go in through setters and come back out through
 * getters, with no checks or defaults. Unset fields stay null or zero.
 */
package com.zy.sdk.bean;

import java.util.List;

/*
 * SDK厂商渠道包配置信息
 */
public class ChannelConfigBean {

	private int appId;
	private Channel channel;
	/**
	 * The list passed to setProduct is stored and returned as the same reference, not copied.
	 */
	private List<String> product;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public void setProduct(List<String> product) {
		this.product = product;
	}

	public int getAppId() {
		return appId;
	}

	public Channel getChannel() {
		return channel;
	}

	public List<String> getProduct() {
		return product;
	}

	/**
	 * Groups one string value per third-party service. Every field stays null until its setter is
	 * called.
	 */
	public static class Channel {

		private String appsFlyer;
		private String charboostAppId;
		private String charboostAppSignature;
		private String eway;
		private String facebook;
		private String mobvistaSDKAppId;
		private String talkingdata;

		public void setAppsFlyer(String appsFlyer) {
			this.appsFlyer = appsFlyer;
		}

		public void setTalkingdata(String talkingdata) {
			this.talkingdata = talkingdata;
		}

		public void setFacebook(String facebook) {
			this.facebook = facebook;
		}

		public void setCharboostAppId(String charboostAppId) {
			this.charboostAppId = charboostAppId;
		}

		public void setCharboostAppSignature(String charboostAppSignature) {
			this.charboostAppSignature = charboostAppSignature;
		}

		public void setEway(String eway) {
			this.eway = eway;
		}

		public void setMobvistaSDKAppId(String mobvistaSDKAppId) {
			this.mobvistaSDKAppId = mobvistaSDKAppId;
		}

		public String getAppsFlyer() {
			return appsFlyer;
		}

		public String getCharboostAppId() {
			return charboostAppId;
		}

		public String getCharboostAppSignature() {
			return charboostAppSignature;
		}

		public String getEway() {
			return eway;
		}

		public String getFacebook() {
			return facebook;
		}

		public String getMobvistaSDKAppId() {
			return mobvistaSDKAppId;
		}

		public String getTalkingdata() {
			return talkingdata;
		}
	}

}
