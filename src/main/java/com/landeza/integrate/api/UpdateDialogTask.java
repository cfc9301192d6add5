/*
 * Runnable that shows a modal update prompt; the positive button goes to UpdateGameClickListener
 * with the download URL and file name, the negative one to CancelUpdateListener, which resumes
 * initialisation.
 */
package com.landeza.integrate.api;

import android.app.Activity;
import android.app.AlertDialog;

import com.landeza.integrate.callback.GameInitCallBack;

final class UpdateDialogTask
  implements Runnable
{
  final VersionCheckCallback versionCheck;
  private final Activity activity;
  private final GameInitCallBack callback;
  private final String downloadUrl;
  private final String fileName;

  UpdateDialogTask(VersionCheckCallback versionCheck, Activity activity, String downloadUrl, String fileName, GameInitCallBack callback)
  {
    this.versionCheck = versionCheck;
    this.activity = activity;
    this.downloadUrl = downloadUrl;
    this.fileName = fileName;
    this.callback = callback;
  }

  @Override
  public final void run()
  {
    // Must run on the UI thread because it builds and shows a dialog; setCancelable(false) stops
    // back presses and outside taps from dismissing it, so a button press decides.
    new AlertDialog.Builder(this.activity).setMessage("游戏版本有更新，您需要要下载吗？").setCancelable(false).setPositiveButton("更新游戏", new UpdateGameClickListener(this, this.activity, this.downloadUrl, this.fileName)).setNegativeButton("停止更新", new CancelUpdateListener(this, this.activity, this.callback)).show();
  }
}
