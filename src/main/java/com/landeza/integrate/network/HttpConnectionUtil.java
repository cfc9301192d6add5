/*
 * Sends HTTP GET or POST requests and hands the response body to a callback. asyncConnect starts a
 * new thread running SyncConnectTask, which calls syncConnect; syncConnect builds the request with
 * buildRequest, executes it with 30-second connect and read timeouts, and reports through
 * HttpConnectionCallback. Callbacks therefore run on whichever thread made the call, which for
 * asyncConnect is the worker thread, not the UI thread.
 */
package com.landeza.integrate.network;

import com.landeza.integrate.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * 进行网络连接。
 */
public class HttpConnectionUtil {

	/** 连接超时(毫秒)。 */
	public static final int CONN_TIMEOUT = 30000;

	/** 读取超时(毫秒)。 */
	public static final int READ_TIMEOUT = 30000;

	/**
	 * 异步进行网络连接。
	 * 
	 * @param url
	 *            连接地址。
	 * @param parameters
	 *            请求参数到集合。
	 * @param method
	 *            请求方式。
	 * @param data
	 *            用户数据。
	 * @param callback
	 *            回调方法。
	 * 
	 */
	public static void asyncConnect(String url, Map<String, Object> parameters,
			HttpMethod method, Object data, HttpConnectionCallback callback) {
		// Returns at once; the request and the callback run on the new thread.
		new Thread(new SyncConnectTask(url, parameters, method,
				data, callback)).start();
	}

	/**
	 * 同步连接。
	 * 
	 * @param url
	 *            请求地址。
	 * @param parameters
	 *            请求参数到集合。
	 * @param method
	 *            请求类型，使用POST还是GET。
	 * @param data
	 *            用户数据。
	 * @param callback
	 *            回调方法。
	 */
	public static void syncConnect(String url, Map<String, Object> parameters,
			HttpMethod method, Object data, HttpConnectionCallback callback) {
		try {
			// A new client with these timeouts is built for every call; nothing is shared between
			// requests.
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, CONN_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, READ_TIMEOUT);
			HttpClient client = new DefaultHttpClient(params);

			HttpUriRequest request = buildRequest(url, parameters, method);

			// Blocks until the response arrives or a timeout raises an IOException.
			HttpResponse response = client.execute(request);
			BufferedReader buffer = null;
			StatusLine status = response.getStatusLine();
			// Only status 200 counts as success; any other status, including other 2xx codes, goes
			// to onFault.
			if (status.getStatusCode() == HttpStatus.SC_OK) {
				buffer = new BufferedReader(new InputStreamReader(response
						.getEntity().getContent()));
				StringBuffer buff = new StringBuffer();
				String line = null;
				// readLine drops line terminators, so a body "a\nb" reaches the callback as "ab".
				while ((line = buffer.readLine()) != null) {
					buff.append(line);
				}
				// The caller's data object is passed back unchanged so one callback can tell calls
				// apart.
				callback.onComplete(buff.toString(), data);
			} else {
				callback.onFault();
			}
			if (buffer != null) {
				buffer.close();
			}
		} catch (IOException e) {
			// Timeouts and network errors end here, so each call yields exactly one of onComplete
			// or onFault.
			callback.onFault();
		}
	}

	/**
	 * 构建请求。
	 * 
	 * @param url
	 *            请求地址。
	 * @param parameters
	 *            请求参数到集合。
	 * @param method
	 *            请求类型，使用POST还是GET。
	 * @return HTTP请求。
	 * 
	 */
	private static HttpUriRequest buildRequest(String url,
			Map<String, Object> parameters, HttpMethod method) {
		HttpUriRequest request = null;
		// Parameters are used only for POST; for GET the url is sent as given, so any query must
		// already be in it.
		if (method.equals(HttpMethod.POST)) {
			HttpEntity entity;
			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			try {
				if (parameters != null) {
					for (Iterator<?> it = parameters.keySet().iterator(); it
							.hasNext();) {
						String key = (String) it.next();
						// Values go through String.valueOf, so a null value is sent as "null" and
						// numbers as their text.
						String value = String.valueOf(parameters.get(key));
						postParameters.add(new BasicNameValuePair(key, value));
					}
				}
				// Parameters are form-encoded as UTF-8, e.g. key "a" with value "x y" becomes
				// "a=x+y".
				entity = new UrlEncodedFormEntity(postParameters, HTTP.UTF_8);
				((UrlEncodedFormEntity) entity)
						.setContentType("application/x-www-form-urlencoded");
				HttpPost post = new HttpPost(url);
				post.setEntity(entity);
				request = post;
				LogUtil.e("requestrequest url="+post.getURI().toString());
			} catch (UnsupportedEncodingException e) {
				// UTF-8 encoding failing is turned into an unchecked exception rather than a fault
				// callback.
				throw new RuntimeException(e.getMessage(), e);
			}
		} else {
			request = new HttpGet(url);
		}
		return request;
	}

	/** 连接方式。 */
	public static enum HttpMethod {
		/** 使用Get方式连接。 */
		GET,
		/** 使用Post方式连接。 */
		POST
	}

	/**
	 * HTTP连接回调。
	 */
	public static interface HttpConnectionCallback {

		/**
		 * 连接成功，执行回调方法。
		 * 
		 * @param message
		 *            返回的消息。
		 * @param data
		 *            用户输入的数据。
		 */
		void onComplete(String message, Object data);

		/**
		 * 连接失败，执行回调方法。
		 */
		void onFault();

	}
}
