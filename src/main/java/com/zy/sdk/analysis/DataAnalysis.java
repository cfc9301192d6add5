/*
 * Gives an implementation of all fourteen analytics hooks whose bodies are all empty, so a host
 * can hold one object and call any hook without effect. Subclasses can override the hooks they
 * need.
 */
package com.zy.sdk.analysis;

import android.app.Activity;

public class DataAnalysis implements DataAnalysisApi{

	/**
	 * Because the constructor calls onInit, a subclass override of onInit runs before that
	 * subclass's own field initialisers.
	 */
	public DataAnalysis(Activity context){
		onInit(context);
	}
	
	@Override
	public void onInit(Activity context) {
		
	}
	
	@Override
	public void onOpenLogin(Activity activity) {
		
	}

	@Override
	public void onInitSuccess(Activity activity) {
		
	}

	@Override
	public void onPayInit(Activity activity) {
		
	}
	
	@Override
	public void onLoginFail(Activity activity) {

	}

	@Override
	public void onFastRegister(Activity activity) {
	
	}

	@Override
	public void onOpenRegister(Activity activity) {
		
	}

	@Override
	public void onClickRegister(Activity activity) {

	}

	@Override
	public void onRegisterFail(Activity activity) {

	}

	@Override
	public void onClickLogin(Activity activity) {
		
	}

	@Override
	public void onLoginSuccess(Activity activity) {
		
	}

	@Override
	public void onRegisterSuccess(Activity activity) {

	}

	@Override
	public void onPaySuccess(Activity activity) {
		
	}

	@Override
	public void onPayFail(Activity activity) {

	}

}
