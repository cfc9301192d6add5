/*
 * Sends a single ERROR crash entry to Log's remote URL, then ends the process.
 */
package com.landeza.integrate.zylog;

final class CrashReportTask implements Runnable {
	final CrashHandler crashHandler;

	private final Throwable error;

	CrashReportTask(CrashHandler crashHandler, Throwable error) {
		this.crashHandler = crashHandler;

		this.error = error;
	}

	@Override
	public final void run() {
		try {
			new URemoteLogPrinter().printImmediate(Log.instance.remoteUrl, new ULog("ERROR", "Crash", "Application Crashed!!!", error));
		} catch (Exception e) {
			// do nothing
		} finally {
			// Reached whether or not sending threw, so exit always follows.
			System.exit(0);
		}
	}
}
