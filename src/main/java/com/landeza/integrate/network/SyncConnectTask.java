/*
 * Holds the arguments of one asyncConnect call and, run on the worker thread it starts, performs
 * the blocking request by passing them unchanged to HttpConnectionUtil.syncConnect.
 */
package com.landeza.integrate.network;

import java.util.Map;

final class SyncConnectTask implements Runnable {
	private final HttpConnectionUtil.HttpMethod method;
	private final Object data;
	private final String url;
	private final HttpConnectionUtil.HttpConnectionCallback callback;
	private final Map<String, Object> params;
	SyncConnectTask(String url, Map<String,Object> params,
			HttpConnectionUtil.HttpMethod method, Object data,
			HttpConnectionUtil.HttpConnectionCallback callback) {
		this.url = url;
		this.params=params;
		this.method = method;
		this.data = data;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// Blocks this worker thread until the request ends; the callback runs here, not on the UI
		// thread.
		HttpConnectionUtil.syncConnect(url, params, method, data, callback);
	}
}
