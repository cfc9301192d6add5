/*
 * Runs the user component's activity-bound init on the UI thread; initSDK posts it when no game
 * version is given, which skips the server version check.
 */
package com.landeza.integrate.api;

import android.app.Activity;

import com.landeza.integrate.manager.UserComponent;

final class InitRunnable
  implements Runnable
{
  final SDKZY sdkzy;
  private final Activity activity;
  
  InitRunnable(SDKZY sdkzy, Activity activity)
  {
    this.sdkzy = sdkzy;
    this.activity = activity;
  }
  
  public final void run()
  {
    UserComponent.getInstance().init(this.activity);
  }
}
