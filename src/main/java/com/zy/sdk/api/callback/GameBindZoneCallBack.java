package com.zy.sdk.api.callback;

// 用户绑定游戏区的回调接口
public interface GameBindZoneCallBack {
	/**
	 * Called once the game-zone binding succeeds.
	 */
	void bindSuccess();// 用户绑定游戏区成功

	/**
	 * Called when the game-zone binding fails.
	 */
	void bindFail();// 用户绑定游戏区失败
}
