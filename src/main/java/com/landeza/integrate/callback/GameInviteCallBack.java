/*
 * No arguments are passed, so the game learns only which outcome occurred.
 */
package com.landeza.integrate.callback;

/**
 * 邀请结果回调
 */
public interface GameInviteCallBack {
	public void inviteSuccess();
	public void inviteFail();
	public void inviteCancel();
}
