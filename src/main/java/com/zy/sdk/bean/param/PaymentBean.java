/*
 * Read-only payment option holding a channel number and a display title.
 */
package com.zy.sdk.bean.param;

/*
 * 支付渠道实体（payConfig 返回）
 *
 */
public class PaymentBean {
	private int channel;
	private String title;

	public int getChannel() {
		return channel;
	}

	public String getTitle() {
		return title;
	}
}
