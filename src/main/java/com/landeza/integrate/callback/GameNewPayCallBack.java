/*
 * Adds the server transaction id as a separate call on top of the three inherited outcomes.
 */
package com.landeza.integrate.callback;

/**
 * 支付结果回调，另外返回服务器生成的订单号
 */
public interface GameNewPayCallBack extends GamePayCallBack {
	public void payTransactionId(String transactionId);
}
