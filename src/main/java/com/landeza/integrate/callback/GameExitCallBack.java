/*
 * Implemented by the game; only the choice of method tells it whether the exit went ahead.
 */
package com.landeza.integrate.callback;

/**
 * 退出游戏回调
 */
public interface GameExitCallBack {
	public void didExit();
	public void cancelExit();
}
