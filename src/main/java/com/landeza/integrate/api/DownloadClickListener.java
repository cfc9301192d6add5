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
  
  DownloadClickListener(UpdateDialogRunnable paramUpdateDialogRunnable, Activity paramActivity, String paramString1, String paramString2)
  {
    this.updateDialogRunnable = paramUpdateDialogRunnable;
    this.activity = paramActivity;
    this.downloadUrl = paramString1;
    this.gameVersion = paramString2;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    new DownloadUtil().download(this.activity, this.downloadUrl, this.gameVersion + ".apk");
  }
}
