/*
 * Mutable record of one payment order: transaction id, amount, currency, channel, status, charging
 * type, client date and channel name, plus the app key and user id. appKey, userId, channel and
 * chargingType have setters but no getters.
 */
package com.zy.sdk.bean;

/*
 * 充值记录实体
 *
 */
public class OrderHistory {
	private String appKey;
	private int userId;
	private String transactionId;
	private String amount;
	private String currency;
	private String channel;
	/**
	 * Kept as the raw integer that was set; no status codes are defined here.
	 */
	private int status;
	private String chargingType;
	private String clientDate;
	private String channelName;

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCurrency() {
		return currency;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setChargingType(String chargingType) {
		this.chargingType = chargingType;
	}

	public void setClientDate(String clientDate) {
		this.clientDate = clientDate;
	}

	public String getClientDate() {
		return clientDate;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelName() {
		return channelName;
	}
}
