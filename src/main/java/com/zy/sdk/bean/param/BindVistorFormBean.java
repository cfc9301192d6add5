/*
 * Collects the fields for binding a visitor account and turns them into a request parameter map
 * with an MD5 sign. Setters fill the fields, and getParamMaps reads them together with the
 * caller's appSecret.
 */
package com.zy.sdk.bean.param;

import com.landeza.integrate.util.CryptogramUtil;

import java.util.HashMap;
import java.util.Map;

/*
 * 游客绑定账号请求实体
 *
 */
public class BindVistorFormBean {
	private String appKey;
	private int userId;
	private String userName;
	private String password;
	private String email;

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * 请求参数，带签名：MD5(userId + userName + password + appKey + appId)
	 */
	public Map<String, Object> getParamMaps(String appSecret) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appKey", appKey);
		params.put("userId", userId);
		params.put("userName", userName);
		params.put("password", password);
		params.put("email", email);
		// The sign input joins userId, userName, password, appKey and appSecret with no
		// separators. For userId 7 and userName "a", the text starts "7a". A null field is
		// appended as "null", and email is sent but not signed.
		StringBuffer md5Str = new StringBuffer();
		md5Str.append(userId);
		md5Str.append(userName);
		md5Str.append(password);
		md5Str.append(appKey);
		md5Str.append(appSecret);
		params.put("sign", CryptogramUtil.encryptMD5(md5Str.toString()));
		return params;
	}
}
