/*
 * Single callback fired when the user leaves an account to switch.
 */
package com.zy.sdk.api.callback;

// 退出账号，进入切换界面回调接口
public interface SwitchCallback {
	void onSwitchAccount();

}
