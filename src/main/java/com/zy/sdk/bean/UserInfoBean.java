/*
 * Mutable record of one user account: id, name, password, token, user and account types, email,
 * phone, third-party id, app key and client date. It only holds data. appKey and clientDate have
 * setters only, and the int fields default to 0 until set.
 */
package com.zy.sdk.bean;

/*
 * 用户信息实体（登录、注册的返回，本地账号记录）
 *
 */
public class UserInfoBean {
	private int userId;
	private String userName;
	/**
	 * Kept exactly as it was set; this class does not transform it.
	 */
	private String userPassword;
	private String token;
	private int userType;
	private int accountType;
	private String email;
	private String phoneNumber;
	private String thirdPartyId;
	private String appKey;
	private String clientDate;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getUserType() {
		return userType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public int getAccountType() {
		return accountType;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setThirdPartyId(String thirdPartyId) {
		this.thirdPartyId = thirdPartyId;
	}

	public String getThirdPartyId() {
		return thirdPartyId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setClientDate(String clientDate) {
		this.clientDate = clientDate;
	}
}
