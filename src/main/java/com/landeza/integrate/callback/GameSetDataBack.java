/*
 * Two hooks without arguments that tell the game whether the role data was accepted.
 */
package com.landeza.integrate.callback;

/**
 * 设置角色数据回调
 */
public interface GameSetDataBack {
	public void setDataSuccess();
	public void setDataFail();
}
