/*
 * Creates and shows the download progress dialog on the UI thread and stores it in DownloadUtil,
 * where DownloadHandler later updates its text and percentage and dismisses it on success.
 */
package com.landeza.integrate.network;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 创建进度条Dialog的task。
 */
final class ShowProgressTask implements Runnable {

	final DownloadUtil downloadUtil;
	private final Activity activity;
	/**
	 * Initial text, which is the requested file name; status messages replace it later.
	 */
	private final String message;

	ShowProgressTask(DownloadUtil downloadUtil, Activity activity,
			String message) {
		this.downloadUtil = downloadUtil;
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		// Stored in the shared field the handler reads, so it must be assigned before any status
		// message is handled.
		downloadUtil.progressDialog = new ProgressDialog(activity);
		downloadUtil.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The dialog can't be dismissed by back or outside touches; only a successful download
		// closes it.
		downloadUtil.progressDialog.setCancelable(false);
		downloadUtil.progressDialog.setIndeterminate(false);
		downloadUtil.progressDialog.setCanceledOnTouchOutside(false);
		downloadUtil.progressDialog.setMessage(message);
		// Max of 100 matches the percentage the handler computes.
		downloadUtil.progressDialog.setMax(100);
		downloadUtil.progressDialog.show();
	}
}
