/*
 * Unlike GameSetDataBack, this also has a cancel outcome; none of the methods take arguments.
 */
package com.landeza.integrate.callback;

/**
 * 提交数据结果回调
 */
public interface GameSubmitDataCallBack {
	public void submitDataSuccess();
	public void submitDataFail();
	public void submitDataCancel();
}
