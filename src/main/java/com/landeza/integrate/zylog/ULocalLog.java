/*
 * Sink that passes each call straight to android.util.Log with the same tag, message and
 * throwable, so output lands in logcat; it holds no state, and destroy has nothing to release.
 */
package com.landeza.integrate.zylog;

public class ULocalLog implements ILog{

	public ULocalLog(){
	
	}
	
	@Override
	public void d(String tag, String message) {
		android.util.Log.d(tag, message);
	}

	@Override
	public void i(String tag, String message) {
		android.util.Log.i(tag, message);
	}

	@Override
	public void w(String tag, String message) {
		android.util.Log.w(tag, message);
	}

	@Override
	public void e(String tag, String message) {
		android.util.Log.e(tag, message);
	}

	@Override
	public void w(String tag, String message, Throwable throwable) {
		android.util.Log.w(tag, message, throwable);
	}

	@Override
	public void e(String tag, String message, Throwable throwable) {
		android.util.Log.e(tag, message, throwable);
	}

	@Override
	public void destroy() {
		//do nothing
	}
}
