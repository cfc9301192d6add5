/*
 * Handles the positive button of the non-WiFi update dialog from UpdateDialogRunnable by starting
 * a download of the new package through DownloadUtil; the dialog and button index are not read.
 */
package com.landeza.integrate.api;

import android.app.Activity;
import android.content.DialogInterface;

import com.landeza.integrate.network.DownloadUtil;

final class DownloadClickListener
  implements DialogInterface.OnClickListener
{
  final UpdateDialogRunnable updateDialogRunnable;
  private final Activity activity;
  private final String downloadUrl;
  private final String gameVersion;
  
  DownloadClickListener(UpdateDialogRunnable updateDialogRunnable, Activity activity, String downloadUrl, String gameVersion)
  {
    this.updateDialogRunnable = updateDialogRunnable;
    this.activity = activity;
    this.downloadUrl = downloadUrl;
    this.gameVersion = gameVersion;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    // The saved file name is the version reported by the server plus ".apk", so "1.3.0" is saved
    // as "1.3.0.apk".
    new DownloadUtil().download(this.activity, this.downloadUrl, this.gameVersion + ".apk");
  }
}
