/*
 * Wraps the cached list of UserInfoBean entries, stored and returned uncopied.
 */
package com.zy.sdk.bean;

import java.util.List;

/*
 * 用户缓存信息实体
 *
 */
public class UserInfoModel {
	private List<UserInfoBean> userInfoBeans;

	public void setUserInfoBeans(List<UserInfoBean> userInfoBeans) {
		this.userInfoBeans = userInfoBeans;
	}

	public List<UserInfoBean> getUserInfoBeans() {
		return userInfoBeans;
	}

}
