/*
 * Hooks without arguments, implemented by the game; each one signals a single result.
 */
package com.landeza.integrate.callback;

/**
 * 点赞结果回调
 */
public interface GamePariseCallBack {
	public void pariseSuccess();
	public void pariseFail();
	public void pariseCancel();
}
