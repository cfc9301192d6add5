/*
 * Outcome hooks without arguments; the game has to track its own order details.
 */
package com.landeza.integrate.callback;

/**
 * 支付结果回调
 */
public interface GamePayCallBack {
	public void paySuccess();
	public void payFail();
	public void payCancel();
}
