/*
 * Success, failure and cancel are told apart only by which method is called.
 */
package com.landeza.integrate.callback;

/**
 * 分享结果回调
 */
public interface GameShareCallBack {
	public void shareSuccess();
	public void shareFail();
	public void shareCancel();
}
