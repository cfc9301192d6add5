/*
 * Holds the callbacks and status flags that other SDK code reads through one shared instance.
 * Callers register login, logout, zone-binding, init, pay and switch callbacks with the setters,
 * then fetch them with the getters to report results back to the game. Nothing is validated or
 * synchronized. A getter returns null until its setter has run, and every flag starts false.
 */
package com.zy.sdk.manager;

import com.zy.sdk.api.callback.GameBindZoneCallBack;
import com.zy.sdk.api.callback.InitCallBack;
import com.zy.sdk.api.callback.LoginCallBack;
import com.zy.sdk.api.callback.LogoutCallBack;
import com.zy.sdk.api.callback.PayCallBack;
import com.zy.sdk.api.callback.SwitchCallback;

/**
 * Plain mutable holder. Each setter replaces the earlier value, so registering a second callback
 * of the same kind drops the first one.
 */
public class SDKManager {
	
	// 登录、注销、支付回调
	private LoginCallBack loginCallBack;
	private LogoutCallBack logoutCallBack;
	private GameBindZoneCallBack bindZoneCallBack;
	
	private InitCallBack initCallBack;
	private PayCallBack payCallBack;
	private SwitchCallback switchCallback;
	
	// 渠道是否已经初始化成功
	private boolean isInitSuccess = false;
	
	/**
	 * Defaults to false and changes only through setShowFloat; this class never reads it for its
	 * own logic.
	 */
	private boolean isShowFloat;
	// 账号是否已经自动登录成功
	private boolean isAutoLogin = false;
	/**
	 * Defaults to false and is set and read only through setDestroySDK and isDestroySDK; the class
	 * itself never acts on it.
	 */
	private boolean isDestroySDK;


	public SDKManager() {

	}

	public void setInitSuccess(boolean initSuccess) {
		isInitSuccess = initSuccess;
	}

	public void setShowFloat(boolean showFloat) {
		isShowFloat = showFloat;
	}

	public void setAutoLogin(boolean autoLogin) {
		isAutoLogin = autoLogin;
	}

	public void setLoginCallBack(LoginCallBack loginCallBack) {
		this.loginCallBack = loginCallBack;
	}

	public void setPayCallBack(PayCallBack payCallBack) {
		this.payCallBack = payCallBack;
	}

	public void setDestroySDK(boolean destroySDK) {
		isDestroySDK = destroySDK;
	}

	public void setSwitchCallback(SwitchCallback switchCallback) {
		this.switchCallback = switchCallback;
	}

	public void setLogoutCallBack(LogoutCallBack logoutCallBack) {
		this.logoutCallBack = logoutCallBack;
	}

	public void setBindZoneCallBack(GameBindZoneCallBack bindZoneCallBack) {
		this.bindZoneCallBack = bindZoneCallBack;
	}

	public void setInitCallBack(InitCallBack initCallBack) {
		this.initCallBack = initCallBack;
	}

	public GameBindZoneCallBack getBindZoneCallBack() {
		return bindZoneCallBack;
	}

	public InitCallBack getInitCallBack() {
		return initCallBack;
	}

	public LoginCallBack getLoginCallBack() {
		return loginCallBack;
	}

	public LogoutCallBack getLogoutCallBack() {
		return logoutCallBack;
	}

	public PayCallBack getPayCallBack() {
		return payCallBack;
	}

	public SwitchCallback getSwitchCallback() {
		return switchCallback;
	}

	public boolean isAutoLogin() {
		return isAutoLogin;
	}

	public boolean isDestroySDK() {
		return isDestroySDK;
	}

	public boolean isInitSuccess() {
		return isInitSuccess;
	}

	public boolean isShowFloat() {
		return isShowFloat;
	}

}
