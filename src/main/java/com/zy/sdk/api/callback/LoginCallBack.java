/*
 * Receives the login outcome: a result string, or a failure.
 */
package com.zy.sdk.api.callback;

// 游戏登录接口回调
public interface LoginCallBack {
	void loginSuccess(String loginResult);

	void loginFail();
}
