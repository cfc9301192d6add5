/*
 * Immutable log record that captures the level, tag and message together with its creation time,
 * and renders them as one text line for remote upload.
 */
package com.landeza.integrate.zylog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 一条日志，带上产生的时间，供远程输出
 */
public class ULog {
	private final String level;
	private final String tag;
	private final String msg;
	private final String time;

	public ULog(String level, String tag, String msg) {
		this.level = level;
		this.tag = tag;
		this.msg = msg;
		// The time is taken at construction, so it shows when the entry was created, not when it
		// was sent.
		this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	public ULog(String level, String tag, String msg, Throwable throwable) {
		// The stack trace is appended after a newline, so one record can span many lines.
		this(level, tag, msg + "\n" + stackTrace(throwable));
	}

	private static String stackTrace(Throwable throwable) {
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	@Override
	public String toString() {
		// For example, level "E", tag "net" and msg "boom" render as "<time> E/net: boom".
		return time + " " + level + "/" + tag + ": " + msg;
	}
}
