/*
 * Downloads a file with the system DownloadManager and then offers to install it, reusing a
 * previously finished download when its record and file still exist. download() must be called
 * first: it sets the activity and manager that everything else reads. startDownload shows the
 * progress dialog, enqueues a WiFi-only request and registers a ContentObserver; each change is
 * queried by id and posted to DownloadHandler on the main thread, which finishes through
 * downloadFinish and InstallDialogTask.
 */
package com.landeza.integrate.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

/**
 * 启动下载。
 */
@SuppressLint("NewApi")
public class DownloadUtil {

	private static String TAG = DownloadUtil.class.getName();

	/**
	 * Assigned in download(); the observer and handler query and remove through it, so it must be
	 * set before startDownload.
	 */
	DownloadManager downloadManager = null;
	private DownloadObserver observer;
	/**
	 * Id returned by enqueue; the observer filters by it and the handler saves it on success.
	 */
	long downloadId;
	/**
	 * Activity used for preferences, dialogs, the content resolver and finish().
	 */
	Activity context;
	ProgressDialog progressDialog;
	/**
	 * Created with the object, bound to the main looper, so observer callbacks reach the UI thread
	 * through it.
	 */
	Handler handler = new DownloadHandler(this, Looper.getMainLooper());

	/**
	 * 向用户提供安装Task。
	 */
	protected void downloadFinish(String fileName) {
		// Called both from download() and from the handler, so the dialog is always built on the
		// UI thread.
		context.runOnUiThread(new InstallDialogTask(this, fileName));
	}

	/**
	 * 调用下载链接
	 * 
	 * @param context
	 * @param url
	 * @param fileName
	 */
	public void download(Activity context, String url, String fileName) {
		this.context = context;

		// 获取上次下载的信息
		SharedPreferences preferences = context.getSharedPreferences(
				"checkVerion", Context.MODE_PRIVATE);

		// Id and local path saved by the handler after a successful download; 0 when nothing was
		// saved.
		long downloadid = preferences.getLong("downloadId", 0);
		String fileNameVer = preferences.getString("fileName", "");

		downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// 判断上次下载的文件是否还在，否则重新下载
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadid);
		Cursor cursor = downloadManager.query(query);
		// The old file is reused only if its record is still successful and the file is still on
		// disk; any other state, or no row, starts a new download.
		if (cursor != null && cursor.moveToFirst()) {
			if (cursor.getInt(cursor
					.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
					&& new File(fileNameVer).exists()) {
				downloadFinish(fileNameVer);
				return;
			}
			startDownload(context, url, fileName);
			return;
		}
		startDownload(context, url, fileName);
	}

	/**
	 * 启动下载
	 * 
	 * @param activity
	 * @param url
	 * @param fileName
	 */
	private void startDownload(Activity activity, String url, final String fileName) {
		// DownloadManager exists only above this API level; older devices just get a toast.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			// 自定义下载进度框
			activity.runOnUiThread(new ShowProgressTask(this, activity, fileName));
			// 创建request
			DownloadManager.Request request = new DownloadManager.Request(
					Uri.parse(url));
			// 设置下载路径
			request.setDestinationInExternalPublicDir(
					Environment.DIRECTORY_DOWNLOADS, fileName);
			// 仅允许WiFi下载
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
			// Hides the download from the system downloads list.
			request.setVisibleInDownloadsUi(false);
			// 开始下载
			downloadId = downloadManager.enqueue(request);
			// 注册下载进度观察者
			observer = new DownloadObserver();
			// Descendant notifications are on, so changes to any download under this URI arrive
			// here; onChange narrows to downloadId.
			activity.getContentResolver().registerContentObserver(
					Uri.parse("content://downloads/my_downloads"), true,
					observer);

		} else {
			activity.runOnUiThread(new LowVersionToastTask(this, activity));
		}
	}

	/**
	 * 下载状态变化观察者。
	 */
	final class DownloadObserver extends ContentObserver {

		public DownloadObserver() {
			// With no Handler, onChange is delivered off the main thread, which is why results go
			// through handler.
			super(null);
		}

		@Override
		public final void onChange(boolean selfChange) {
			// Each change triggers a fresh query, so every message carries a full snapshot rather
			// than a delta.
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadId);
			Cursor cursor = downloadManager.query(query);
			if (cursor != null && cursor.moveToFirst()) {
				int downloadStatus = cursor.getInt(cursor
						.getColumnIndex(DownloadManager.COLUMN_STATUS));
				// 错误码
				int reason = cursor.getInt(cursor
						.getColumnIndex(DownloadManager.COLUMN_REASON));
				String title = cursor.getString(cursor
						.getColumnIndex(DownloadManager.COLUMN_TITLE));
				String fileName = cursor.getString(cursor
						.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
				long fileSize = cursor.getLong(cursor
						.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				long bytesDL = cursor
						.getLong(cursor
								.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				// 创建将要发送到处理程序handler的消息，以通知进度页面发生更改
				Message message = new Message();
				// The status becomes the message code that DownloadHandler switches on.
				message.what = downloadStatus;
				Bundle b = new Bundle();
				b.putLong("bytesDL", bytesDL);
				b.putLong("fileSize", fileSize);
				b.putString("title", title);
				b.putString("fileName", fileName);
				b.putInt("reason", reason);
				message.setData(b);
				handler.sendMessage(message);
				// 下载完成或失败后不再观察
				if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL
						|| downloadStatus == DownloadManager.STATUS_FAILED) {
					// Stops observing after a terminal status so later changes don't send more
					// messages for this download.
					context.getContentResolver().unregisterContentObserver(this);
				}
			}
			// Closed whether or not a row was found.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

}
