/*
 * Runnable that carries out an exit request through the shared UserComponent for the activity
 * given at construction.
 */
package com.landeza.integrate.api;

import android.app.Activity;

import com.landeza.integrate.callback.GameExitCallBack;
import com.landeza.integrate.manager.UserComponent;

final class ExitTask
  implements Runnable
{
  final SDKZY sdk;
  private final Activity exitActivity;
  private final GameExitCallBack exitCallback;

  ExitTask(SDKZY sdk, GameExitCallBack exitCallback, Activity exitActivity)
  {
    this.sdk = sdk;
    this.exitCallback = exitCallback;
    this.exitActivity = exitActivity;
  }

  @Override
  public final void run()
  {
    // Registered before the exit call so the manager already holds this callback when the exit
    // result is reported.
    this.sdk.listenerManager.setExitCallBack(this.exitCallback);
    UserComponent.getInstance().exit(this.exitActivity);
  }
}
