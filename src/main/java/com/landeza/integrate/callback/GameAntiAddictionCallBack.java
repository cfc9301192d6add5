/*
 * Implemented by the game; onVerifiedSucc and onFail report the check's result, and no method
 * takes arguments.
 */
package com.landeza.integrate.callback;

/**
 * 防沉迷回调
 */
public interface GameAntiAddictionCallBack {
	public void doAntiAddiction();
	public void onVerifiedSucc();
	public void onFail();
}
