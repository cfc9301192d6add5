/*
 * Positive button of the install prompt: opens the downloaded file with the package-archive MIME
 * type so the system installer can handle it, then closes the starting activity.
 */
package com.landeza.integrate.network;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class InstallClickListener implements DialogInterface.OnClickListener {
	/**
	 * Absolute local path, from the download record or from the saved preferences.
	 */
	private final String fileName;
	final InstallDialogTask owner;

	InstallClickListener(InstallDialogTask owner, String fileName) {
		this.owner = owner;
		this.fileName = fileName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//使用隐式意图
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
		owner.downloadUtil.context.startActivity(intent);
		// The activity is finished right after the installer is launched.
		owner.downloadUtil.context.finish();
	}
}
