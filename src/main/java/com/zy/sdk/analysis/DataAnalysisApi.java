/*
 * Declares fourteen event hooks that cover initialisation, the login, registration and payment
 * screens, and their outcomes. Each hook is given the Activity where the event happens.
 */
package com.zy.sdk.analysis;

import android.app.Activity;

/**
 * The interface enforces no call order, so an implementation must cope with any hook arriving in
 * any sequence.
 */
public interface DataAnalysisApi {

	//初始化
	public void onInit(Activity activity);
	
	//打开登录
	public void onOpenLogin(Activity activity);
	//注册成功
	public void onRegisterSuccess(Activity activity);
	//登录成功
	public void onLoginSuccess(Activity activity);
	//登录失败
	public void onLoginFail(Activity activity);

	//点击注册
	public void onClickRegister(Activity activity);
	//快速注册
	public void onFastRegister(Activity activity);
	//注册失败
	public void onRegisterFail(Activity activity);
	
	//打开注册
	public void onOpenRegister(Activity activity);
	//点击登录
	public void onClickLogin(Activity activity);
	
	//初始化成功
	public void onInitSuccess(Activity activity);
	//充值或者购买界面加载
	public void onPayInit(Activity activity);
	//充值成功
	public void onPaySuccess(Activity activity);
	//充值失败
	public void onPayFail(Activity activity);

}
