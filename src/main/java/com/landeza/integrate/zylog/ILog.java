/*
 * Contract for a log sink with debug, info, warning and error levels. The Throwable overloads
 * attach an exception, and destroy releases the sink.
 */
package com.landeza.integrate.zylog;

/**
 * 日志输出端：本地（Logcat）或远程
 */
public interface ILog {

	public void d(String tag, String message);

	public void i(String tag, String message);

	public void w(String tag, String message);

	public void w(String tag, String message, Throwable throwable);

	public void e(String tag, String message);

	public void e(String tag, String message, Throwable throwable);

	public void destroy();
}
