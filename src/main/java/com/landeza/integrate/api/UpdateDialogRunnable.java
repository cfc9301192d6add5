/*
 * Shows the non-WiFi update prompt posted by VersionCheckCallback. Choosing to continue starts the
 * package download through DownloadClickListener. Choosing to stop passes the activity and the
 * init callback to InitCancelListener.
 */
package com.landeza.integrate.api;

import android.app.Activity;
import android.app.AlertDialog;

import com.landeza.integrate.callback.GameInitCallBack;

final class UpdateDialogRunnable
  implements Runnable
{
  final VersionCheckCallback versionCheckCallback;
  private final Activity activity;
  private final String downloadUrl;
  private final String gameVersion;
  private final GameInitCallBack callBack;
  
  UpdateDialogRunnable(VersionCheckCallback versionCheckCallback, Activity activity, String downloadUrl, String gameVersion, GameInitCallBack callBack)
  {
    this.versionCheckCallback = versionCheckCallback;
    this.activity = activity;
    this.downloadUrl = downloadUrl;
    this.gameVersion = gameVersion;
    this.callBack = callBack;
  }
  
  public final void run()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    // The dialog cannot be cancelled, so the back key cannot close it and one of the two buttons
    // always decides. The message asks whether to keep downloading when not on WiFi.
    builder.setMessage("游戏版本有更新，你使用的不是WiFi环境，要继续下载吗？").setCancelable(false).setPositiveButton("继续下载", new DownloadClickListener(this, this.activity, this.downloadUrl, this.gameVersion)).setNegativeButton("停止更新", new InitCancelListener(this, this.activity, this.callBack)).show();
  }
}
