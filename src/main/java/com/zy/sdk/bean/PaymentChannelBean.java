/*
 * Holds a payment channel's two image strings and its name, fixed at construction since it has no
 * setters.
 */
package com.zy.sdk.bean;

public class PaymentChannelBean {

	private String imageUrl;
	private String httpImageUrl;
	private String name;

	public PaymentChannelBean(String imageUrl, String httpImageUrl, String name) {
		this.imageUrl = imageUrl;
		this.httpImageUrl = httpImageUrl;
		this.name = name;
	}

	public String getHttpImageUrl() {
		return httpImageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return name;
	}

}
