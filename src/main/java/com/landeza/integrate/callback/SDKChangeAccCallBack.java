/*
 * A single hook without arguments; the game carries out the account switch itself when it fires.
 */
package com.landeza.integrate.callback;

/**
 * 账号切换回调，由渠道的切换账号入口触发
 */
public interface SDKChangeAccCallBack {
	public void doSwitch();
}
