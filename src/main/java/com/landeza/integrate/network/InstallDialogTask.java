/*
 * Shows the modal install prompt once a download is available; it runs on the UI thread via
 * runOnUiThread in DownloadUtil.downloadFinish, and its two buttons either install or exit.
 */
package com.landeza.integrate.network;

import android.app.AlertDialog;

/**
 * 创建Dialog的task。
 */
final class InstallDialogTask implements Runnable {
	final DownloadUtil downloadUtil;
	private final String fileName;

	InstallDialogTask(DownloadUtil downloadUtil, String fileName) {
		this.downloadUtil = downloadUtil;
		this.fileName = fileName;
	}

	@Override
	public final void run() {
		// Not cancelable, so the prompt closes only through install or exit, and both finish the
		// activity.
		new AlertDialog.Builder(downloadUtil.context)
				.setMessage("更新已下载完毕，是否安装？")
				.setCancelable(false)
				.setPositiveButton("安装", new InstallClickListener(this, fileName))
				.setNegativeButton("退出", new ExitClickListener(this)).show();
	}
}
