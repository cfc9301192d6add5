/*
 * Turns download status snapshots into changes on the screen: the observer in DownloadUtil packs
 * one query result into a Message, and this handler, on the main thread, updates the progress
 * dialog, shows toasts, and on completion saves the result and asks for installation. All shared
 * state (dialog, activity, manager, download id) is read from the owning DownloadUtil, so the
 * dialog must already exist when the first message arrives.
 */
package com.landeza.integrate.network;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * 处理下载进度消息的Handler。
 */
final class DownloadHandler extends Handler {
	final DownloadUtil downloadUtil;

	/**
	 * Bound to the main looper so handleMessage runs where dialogs and toasts may be touched,
	 * whichever thread sent the message.
	 */
	DownloadHandler(DownloadUtil downloadUtil, Looper mainLooper) {
		super(mainLooper);
		this.downloadUtil = downloadUtil;
	}

	// 该函数运行在UI线程中
	@Override
	public final void handleMessage(Message msg) {
		// 获取数据
		Bundle bundle = msg.getData();
		// Keys must match the ones DownloadObserver.onChange puts into the Bundle.
		long total = bundle.getLong("fileSize");
		long bytes_so_far = bundle.getLong("bytesDL");
		String title = bundle.getString("title");
		String filename = bundle.getString("fileName");
		int reason = bundle.getInt("reason");
		StringBuilder builder = new StringBuilder();
		// Bytes are shown in MB with two decimals, e.g. 1572864 of 3145728 bytes gives
		// "(1.50MB/3.00MB)".
		builder.append("(")
				.append(String.format("%.2f",
						bytes_so_far / (1024.0 * 1024.0)))
				.append("MB/")
				.append(String.format("%.2f", total / (1024.0 * 1024.0)))
				.append("MB)");

		// 更新进度条和文本描述
		switch (msg.what) {
		// msg.what holds the DownloadManager status column value.
		case DownloadManager.STATUS_PENDING:
			downloadUtil.progressDialog.setMessage(title + "\n准备下载"+builder);
			Toast.makeText(downloadUtil.context, "准备下载",Toast.LENGTH_LONG).show();
			break;
		// The reason code is not examined, so every pause is shown as waiting for network.
		case DownloadManager.STATUS_PAUSED:
			downloadUtil.progressDialog.setMessage(title + "\n等待网络"+builder);
			Toast.makeText(downloadUtil.context, "等待网络",Toast.LENGTH_LONG).show();
			break;
		case DownloadManager.STATUS_RUNNING:
			downloadUtil.progressDialog.setMessage(title+"\n下载更新中"+builder);
			// 服务器未报告大小前total为0（或-1），此时不更新进度
			if (total > 0) {
				// The multiplication is done in long before dividing, so large files don't
				// overflow, e.g. 5242880 of 20971520 bytes gives 524288000/20971520 = 25 percent.
				downloadUtil.progressDialog.setProgress((int) ((bytes_so_far * 100) / total));
			}
			break;
		case DownloadManager.STATUS_SUCCESSFUL:
			// 下载完成,安装apk
			downloadUtil.progressDialog.cancel();
			downloadUtil.progressDialog.dismiss();
			// Posts the install prompt using the local file path reported by the download manager.
			downloadUtil.downloadFinish(filename);
			// Stores the id and path so the next download() call can reuse the finished file
			// instead of fetching it again.
			SharedPreferences preferences = downloadUtil.context
					.getSharedPreferences("checkVerion", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong("downloadId", downloadUtil.downloadId);
			editor.putString("fileName", filename);
			editor.commit();
			break;
		case DownloadManager.STATUS_FAILED:
			downloadUtil.progressDialog.setMessage(title+"\n出现错误"+builder);
			// 清除已下载的内容
			downloadUtil.downloadManager.remove(downloadUtil.downloadId);
			// Each known failure reason gets its own toast; any other reason value shows no toast.
			switch (reason) {
			case DownloadManager.ERROR_CANNOT_RESUME:
				Toast.makeText(downloadUtil.context, "ERROR_CANNOT_RESUME",Toast.LENGTH_LONG).show();
				break;
			case DownloadManager.ERROR_DEVICE_NOT_FOUND:
				Toast.makeText(downloadUtil.context, "ERROR_DEVICE_NOT_FOUND",Toast.LENGTH_LONG).show();
				break;
			case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
				Toast.makeText(downloadUtil.context, "ERROR_FILE_ALREADY_EXISTS",Toast.LENGTH_LONG).show();
				break;
			case DownloadManager.ERROR_FILE_ERROR:
				Toast.makeText(downloadUtil.context, "文件错误",Toast.LENGTH_LONG).show();
				break;
			case DownloadManager.ERROR_HTTP_DATA_ERROR:
				Toast.makeText(downloadUtil.context, "ERROR_HTTP_DATA_ERROR",Toast.LENGTH_LONG).show();
				break;
			case DownloadManager.ERROR_INSUFFICIENT_SPACE:
				Toast.makeText(downloadUtil.context, "SD卡空间不足",Toast.LENGTH_LONG).show();
				break;
			case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
				Toast.makeText(downloadUtil.context, "ERROR_TOO_MANY_REDIRECTS",Toast.LENGTH_LONG).show();
				break;
			case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
				Toast.makeText(downloadUtil.context, "ERROR_UNHANDLED_HTTP_CODE",Toast.LENGTH_LONG).show();
				break;
			case DownloadManager.ERROR_UNKNOWN:
				Toast.makeText(downloadUtil.context, "未知错误",Toast.LENGTH_LONG).show();
				break;

			}
			break;
		}
		// Base Handler handling is kept after the status updates.
		super.handleMessage(msg);
	}
}
