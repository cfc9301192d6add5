/*
 * Holds the fields for a password change and builds its request map with an MD5 sign computed from
 * those fields and the caller's appSecret.
 */
package com.zy.sdk.bean.param;

import com.landeza.integrate.util.CryptogramUtil;

import java.util.HashMap;
import java.util.Map;

/*
 * 修改密码请求实体
 *
 */
public class ChangePwdFormBean {
	private String appKey;
	private int userId;
	private String password;
	private String newPassword;

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	/**
	 * 请求参数，带签名：MD5(userId + password + newPassword + appKey + appId)
	 */
	public Map<String, Object> getParamMaps(String appSecret) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appKey", appKey);
		params.put("userId", userId);
		params.put("password", password);
		params.put("newPassword", newPassword);
		// The sign input joins userId, old password, new password, appKey and appSecret with no
		// separators. For 5, "old", "new", "k" and "s" it is "5oldnewks". Both passwords are
		// signed, so both must be set before the call, or "null" is signed in their place.
		StringBuffer md5Str = new StringBuffer();
		md5Str.append(userId);
		md5Str.append(password);
		md5Str.append(newPassword);
		md5Str.append(appKey);
		md5Str.append(appSecret);
		params.put("sign", CryptogramUtil.encryptMD5(md5Str.toString()));
		return params;
	}
}
