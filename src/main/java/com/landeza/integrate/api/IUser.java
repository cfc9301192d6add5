/*
 * Declares what a user module must support: init, login, role data, account switching, exit,
 * anti-addiction, plugin messages and the floating icon.
 */
package com.landeza.integrate.api;

import android.app.Activity;

import com.landeza.integrate.bean.SubmitExtraDataParams;

/**
 * 
 * @Description: TODO(用户模块接口)
 */
public interface IUser {
	/**
	 * @param activity
	 * @Description: TODO(初始化)
	 */
	public void init(Activity activity);

	/**
	 * @param activity
	 * @param extra
	 * @Description: TODO(登陆)
	 */
	public void login(Activity activity, String extra);// 登陆接口;

	/**
	 * Takes the same role-data type as submitExtraData.
	 */
	public void setData(Activity activity, SubmitExtraDataParams dataParams);

	/**
	 * @param activity
	 * @Description: TODO(退出)
	 */
	public void exit(Activity activity);

	/**
	 * @param activity
	 * @param dataParams
	 * @Description: TODO(提交用户数据：用户等级，用户职业等信息)
	 */
	public void submitExtraData(Activity activity,
			SubmitExtraDataParams dataParams);

	/**
	 * @param activity
	 * @Description: TODO(切换账号)
	 */
	public void switchAccount(Activity activity);

	/**
	 * @param activity
	 * @Description: TODO(防沉迷)
	 */
	public void antiAddiction(Activity activity);

	public void onPlugMessage(Activity activity, String message);

	/**
	 * The only member here that needs no activity.
	 */
	public void setFloatVisible(boolean visible);

}
