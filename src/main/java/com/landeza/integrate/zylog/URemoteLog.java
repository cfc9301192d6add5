package com.landeza.integrate.zylog;

public class URemoteLog implements ILog {
	private URemoteLogPrinter printer;
	
	public URemoteLog(String remoteUrl, int remoteInterval){
		printer = new URemoteLogPrinter(remoteUrl, remoteInterval);
	}
	
	@Override
	public void d(String tag, String message) {
		ULog log = new ULog("DEBUG", tag, message);
		printer.print(log);
	}

	@Override
	public void i(String tag, String message) {
		ULog log = new ULog("INFO", tag, message);
		printer.print(log);
	}

	@Override
	public void w(String tag, String message) {
		ULog log = new ULog("WARNING", tag, message);
		printer.print(log);
	}

	@Override
	public void w(String tag, String message, Throwable throwable) {
		ULog log = new ULog("WARNING", tag, message, throwable);
		printer.print(log);
	}

	@Override
	public void e(String tag, String message) {
		ULog log = new ULog("ERROR", tag, message);
		printer.print(log);
	}
	
	@Override
	public void e(String tag, String message, Throwable throwable) {
		ULog log = new ULog("ERROR", tag, message, throwable);
		printer.print(log);
	}
	
	@Override
	public void destory() {
		printer.stop();
	}
}
