/*
 * Handles the negative button of the update prompt built by UpdateDialogTask: declining the update
 * resumes SDK initialisation with the same activity and callback, reaching the SDKZY instance
 * through the owner task's version-check callback.
 */
package com.landeza.integrate.api;

import android.app.Activity;
import android.content.DialogInterface;

import com.landeza.integrate.callback.GameInitCallBack;

final class CancelUpdateListener
  implements DialogInterface.OnClickListener
{
  final UpdateDialogTask owner;
  private final Activity activity;
  private final GameInitCallBack callback;

  CancelUpdateListener(UpdateDialogTask owner, Activity activity, GameInitCallBack callback)
  {
    this.owner = owner;
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Carry on with initialisation without updating
    SDKZY.continueInit(this.owner.versionCheck.sdkzy, this.activity, this.callback);
  }
}
