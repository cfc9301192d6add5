/*
 * Only success carries data, a LoginResult; failure and cancel pass nothing.
 */
package com.landeza.integrate.callback;

import com.landeza.integrate.bean.LoginResult;

/**
 * 登录结果回调
 */
public interface GameLoginCallBack {
	public void loginSuccess(LoginResult result);
	public void loginFail();
	public void loginCancel();
}
