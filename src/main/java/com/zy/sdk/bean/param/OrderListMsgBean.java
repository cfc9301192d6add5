/*
 * Read-only shape of a paged order-list reply: a code, the total page count and a list of Order
 * records with transaction id, amount, currency, channel, status, charging type, date and channel
 * name. There are no setters or constructors, so values arrive only by reflection or stay at their
 * defaults.
 */
package com.zy.sdk.bean.param;

import java.util.List;

/*
 * 充值记录列表返回实体（order/getOrderList，Gson 解析）
 *
 */
public class OrderListMsgBean {
	private int code;
	private int sumPage;
	/**
	 * Stays null if never filled, so check it before iterating.
	 */
	private List<Order> data;

	public int getSumPage() {
		return sumPage;
	}

	public List<Order> getData() {
		return data;
	}

	public static class Order {
		private String transactionId;
		private String amount;
		private String currency;
		private String channel;
		private int status;
		private String chargingType;
		private String clientDate;
		private String channelName;

		public String getTransactionId() {
			return transactionId;
		}

		public String getAmount() {
			return amount;
		}

		public String getCurrency() {
			return currency;
		}

		public String getChannel() {
			return channel;
		}

		public int getStatus() {
			return status;
		}

		public String getChargingType() {
			return chargingType;
		}

		public String getClientDate() {
			return clientDate;
		}

		public String getChannelName() {
			return channelName;
		}
	}
}
