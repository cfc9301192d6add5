/*
 * Negative-button handler for an update prompt built by UpdateDialogRunnable; declining the update
 * resumes SDK initialisation with the stored activity and callback.
 */
package com.landeza.integrate.api;

import android.app.Activity;
import android.content.DialogInterface;

import com.landeza.integrate.callback.GameInitCallBack;

final class InitCancelListener
  implements DialogInterface.OnClickListener
{
  final UpdateDialogRunnable updateDialogRunnable;
  private final Activity activity;
  private final GameInitCallBack callback;

  InitCancelListener(UpdateDialogRunnable updateDialogRunnable, Activity activity, GameInitCallBack callback)
  {
    this.updateDialogRunnable = updateDialogRunnable;
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Carry on with initialisation without updating
    SDKZY.continueInit(this.updateDialogRunnable.versionCheckCallback.sdkzy, this.activity, this.callback);
  }
}
