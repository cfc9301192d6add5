/*
 * Told whether initialization succeeded or failed, or that the account switched.
 */
package com.zy.sdk.api.callback;

// 初始化接口回调
public interface InitCallBack {

	void initSuccess();

	void initFail();

	void switchAccount();
}
