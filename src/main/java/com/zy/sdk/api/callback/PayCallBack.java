package com.zy.sdk.api.callback;

// 支付接口回调
public interface PayCallBack {
	/**
	 * 支付成功
	 */
	void paySuccess();

	/**
	 * 支付失败
	 */
	void payFail(int code);
}
