/*
 * Shows a toast instead of downloading when the device API level is too low for DownloadManager;
 * it is posted to the UI thread from DownloadUtil.startDownload.
 */
package com.landeza.integrate.network;

import android.app.Activity;
import android.widget.Toast;

final class LowVersionToastTask implements Runnable {
	final DownloadUtil downloadUtil;
	private final Activity activity;

	LowVersionToastTask(DownloadUtil downloadUtil, Activity activity) {
		this.downloadUtil = downloadUtil;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// TODO 处理gingerbread下载
		Toast.makeText(activity,
				"download error:android version code too low", Toast.LENGTH_LONG)
				.show();
	}
}
