/*
 * Single callback that asks the host to close the program.
 */
package com.zy.sdk.api.callback;

// 关闭程序的接口回调
public interface LogoutCallBack {
	void closePrograme();
}
