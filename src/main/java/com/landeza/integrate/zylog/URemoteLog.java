/*
 * Sink that wraps each call in a ULog entry tagged DEBUG, INFO, WARNING or ERROR and hands it to
 * one URemoteLogPrinter; destroy stops that printer.
 */
package com.landeza.integrate.zylog;

public class URemoteLog implements ILog {
	private URemoteLogPrinter printer;
	
	/**
	 * Log passes zlog.remote_url and zlog.remote_interval here, which default to an empty URL and
	 * 1000.
	 */
	public URemoteLog(String remoteUrl, int remoteInterval){
		printer = new URemoteLogPrinter(remoteUrl, remoteInterval);
	}
	
	@Override
	public void d(String tag, String message) {
		printer.print(new ULog("DEBUG", tag, message));
	}

	@Override
	public void i(String tag, String message) {
		printer.print(new ULog("INFO", tag, message));
	}

	@Override
	public void w(String tag, String message) {
		printer.print(new ULog("WARNING", tag, message));
	}

	@Override
	public void w(String tag, String message, Throwable throwable) {
		printer.print(new ULog("WARNING", tag, message, throwable));
	}

	@Override
	public void e(String tag, String message) {
		printer.print(new ULog("ERROR", tag, message));
	}
	
	@Override
	public void e(String tag, String message, Throwable throwable) {
		printer.print(new ULog("ERROR", tag, message, throwable));
	}
	
	@Override
	public void destroy() {
		printer.stop();
	}
}
