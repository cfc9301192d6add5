/*
 * Holds payment configuration: a pay flag, an image URL, and untyped lists of payment channels and
 * product infos. It only stores and returns them.
 */
package com.zy.sdk.bean.param;

import java.util.List;

/**
 * 支付配置参数
 *
 */
public class ConfigBean {

	private int payFlag;// 支付标识
	private String payImageUrl;// 支付图片地址
	/**
	 * Elements are plain Object, so readers must cast them to whatever type the filler used.
	 */
	private List<Object> payments;// 支付渠道
	private List<Object> productInfos;// 游戏币产品信息

	public void setPayFlag(int payFlag) {
		this.payFlag = payFlag;
	}

	public void setPayImageUrl(String payImageUrl) {
		this.payImageUrl = payImageUrl;
	}

	public void setPayments(List<Object> payments) {
		this.payments = payments;
	}

	public void setProductInfos(List<Object> productInfos) {
		this.productInfos = productInfos;
	}

	public int getPayFlag() {
		return payFlag;
	}

	public String getPayImageUrl() {
		return payImageUrl;
	}

	public List<Object> getPayments() {
		return payments;
	}

	public List<Object> getProductInfos() {
		return productInfos;
	}
}
