/*
 * Serializable holder for the game's payment request: order and zone ids, role and level, product
 * id and name, amount and notify url, all as strings. Because it is Serializable, it can be put
 * into an Intent or Bundle and passed between screens.
 */
package com.zy.sdk.bean.param;

import java.io.Serializable;

/*
 * 游戏充值参数实体
 *
 */
public class PayParamBean implements Serializable {
	private String gameOrderId;
	private String gameZoneId;
	private String level;
	private String productId;
	private String productName;
	private String roleId;
	/**
	 * The amount is kept as a string and passed through unchanged.
	 */
	private String money;
	private String notifyUrl;

	public void setGameOrderId(String gameOrderId) {
		this.gameOrderId = gameOrderId;
	}

	public String getGameOrderId() {
		return gameOrderId;
	}

	public void setGameZoneId(String gameZoneId) {
		this.gameZoneId = gameZoneId;
	}

	public String getGameZoneId() {
		return gameZoneId;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevel() {
		return level;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return productName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMoney() {
		return money;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}
}
