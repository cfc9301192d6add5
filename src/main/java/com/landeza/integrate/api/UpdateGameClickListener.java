/*
 * UpdateDialogTask builds it with the activity, the download URL and a bare file name, and sets it
 * as a dialog button's listener. onClick ignores the dialog and which button was pressed, and
 * passes the three values to a new DownloadUtil.
 */
package com.landeza.integrate.api;

import android.app.Activity;
import android.content.DialogInterface;

import com.landeza.integrate.network.DownloadUtil;

/**
 * Positive button of the update prompt; starts the package download and does not itself continue
 * initialisation.
 */
final class UpdateGameClickListener
  implements DialogInterface.OnClickListener
{
  final UpdateDialogTask owner;
  private final Activity activity;
  private final String downloadUrl;
  private final String fileName;

  /**
   * Nothing is checked here; a null URL reaches DownloadUtil unchanged.
   */
  UpdateGameClickListener(UpdateDialogTask owner, Activity activity, String downloadUrl, String fileName)
  {
    this.owner = owner;
    this.activity = activity;
    this.downloadUrl = downloadUrl;
    this.fileName = fileName;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The ".apk" suffix is appended here, so fileName must be passed without an extension.
    new DownloadUtil().download(this.activity, this.downloadUrl, this.fileName + ".apk");
  }
}
