/*
 * Hands uncaught exceptions to a background crash-report thread, then waits 500 ms before
 * returning.
 */
package com.landeza.integrate.zylog;

final class CrashHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		new Thread(new CrashReportTask(this, ex)).start();

		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
	}

}
