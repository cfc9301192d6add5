/*
 * Negative button of the install prompt: closes the activity that started the download instead of
 * installing.
 */
package com.landeza.integrate.network;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	final InstallDialogTask owner;

	ExitClickListener(InstallDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.downloadUtil.context.finish();
	}
}
