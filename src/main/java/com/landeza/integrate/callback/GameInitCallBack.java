/*
 * Carries no error detail; a call to initFail alone tells the game that setup failed.
 */
package com.landeza.integrate.callback;

/**
 * 初始化结果回调
 */
public interface GameInitCallBack {
	public void initSuccess();
	public void initFail();
}
