/*
 * Batches log records and uploads them over HTTP. print queues a record and, on first use, starts
 * a timer that calls flush every interval milliseconds. flush swaps the queue out under the lock
 * and posts the batch outside it, so print callers do not wait on the network. stop cancels the
 * timer and sends whatever remains, and a later print starts a new timer. printImmediate skips the
 * queue and sends one record synchronously.
 */
package com.landeza.integrate.zylog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 远程日志输出：日志先进队列，每隔interval毫秒把队列里的日志一次POST到url（表单字段contents，一行一条）
 */
public class URemoteLogPrinter {
	/**
	 * Guarded by this object's lock, because it is shared between print callers and the timer
	 * thread.
	 */
	private final List<ULog> logs = new ArrayList<ULog>();
	private String url;
	private int interval;
	private Timer timer;

	public URemoteLogPrinter() {
	}

	public URemoteLogPrinter(String url, int interval) {
		this.url = url;
		this.interval = interval;
	}

	public synchronized void print(ULog log) {
		logs.add(log);
		if (timer == null) {
			// A daemon thread, so it does not keep the process alive.
			timer = new Timer("zlog", true);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					flush();
				}
			}, interval, interval);
		}
	}

	private void flush() {
		List<ULog> pending;
		synchronized (this) {
			if (logs.isEmpty()) {
				return;
			}
			// Copying and then clearing under the lock means records added during an upload go
			// into the next batch.
			pending = new ArrayList<ULog>(logs);
			logs.clear();
		}
		try {
			post(url, pending);
		} catch (IOException e) {
			android.util.Log.w("ZLOG", "remote log failed: " + e);
		}
	}

	public synchronized void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		flush();
	}

	/**
	 * 立即同步发送一条日志（崩溃时使用）
	 */
	public void printImmediate(String url, ULog log) throws IOException {
		List<ULog> one = new ArrayList<ULog>();
		one.add(log);
		post(url, one);
	}

	private static void post(String url, List<ULog> logs) throws IOException {
		StringBuilder contents = new StringBuilder();
		for (ULog log : logs) {
			contents.append(log).append('\n');
		}
		// Each record ends with a newline, and the whole text is URL-encoded into the single form
		// field "contents".
		byte[] body = ("contents=" + URLEncoder.encode(contents.toString(), "UTF-8")).getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// Reading the response code makes the request complete; the response body is not read.
			conn.getResponseCode();
		} finally {
			conn.disconnect();
		}
	}
}
