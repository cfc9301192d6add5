/*
 * Describes one toolbar item: image strings, a name, callback, intent and client URLs, plus flag
 * and rotate integers. Either constructor fills it, and every field also has a setter and a
 * getter.
 */
package com.zy.sdk.bean;

public class ToolBarBean {

	private String imageUrl;
	private String httpImageUrl;
	private String callBackurl;
	private String intentUrl;
	private String name;
	private int flag;
	private int rotate;
	private String btnClientUrl;

	/**
	 * Full form that sets every field in one call.
	 */
	public ToolBarBean(String imageUrl, String httpImageUrl, String callBackurl, String intentUrl, String name,
			int flag, int rotate, String btnClientUrl) {
		this.imageUrl = imageUrl;
		this.httpImageUrl = httpImageUrl;
		this.callBackurl = callBackurl;
		this.intentUrl = intentUrl;
		this.name = name;
		this.flag = flag;
		this.rotate = rotate;
		this.btnClientUrl = btnClientUrl;
	}
	
	/**
	 * Short form for items that need only an image, a name and a flag. The URL fields stay null
	 * and rotate stays 0, so callers must check them before use.
	 */
	public ToolBarBean(String imageUrl, String iconName,int flag) {
		this.imageUrl = imageUrl;
		this.name = iconName;
		this.flag = flag;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setHttpImageUrl(String httpImageUrl) {
		this.httpImageUrl = httpImageUrl;
	}

	public void setCallBackurl(String callBackurl) {
		this.callBackurl = callBackurl;
	}

	public void setIntentUrl(String intentUrl) {
		this.intentUrl = intentUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setRotate(int rotate) {
		this.rotate = rotate;
	}

	public void setBtnClientUrl(String btnClientUrl) {
		this.btnClientUrl = btnClientUrl;
	}

	public String getBtnClientUrl() {
		return btnClientUrl;
	}

	public String getCallBackurl() {
		return callBackurl;
	}

	public int getFlag() {
		return flag;
	}

	public String getHttpImageUrl() {
		return httpImageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getIntentUrl() {
		return intentUrl;
	}

	public String getName() {
		return name;
	}

	public int getRotate() {
		return rotate;
	}
}
