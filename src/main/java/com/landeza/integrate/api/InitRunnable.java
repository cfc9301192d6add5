package com.landeza.integrate.api;

import android.app.Activity;

import com.landeza.integrate.manager.UserComponent;

final class InitRunnable
  implements Runnable
{
  final SDKZY sdkzy;
  private final Activity activity;
  
  InitRunnable(SDKZY paramSDK, Activity paramActivity)
  {
    this.sdkzy = paramSDK;
    this.activity = paramActivity;
  }
  
  public final void run()
  {
    UserComponent.getInstance().init(this.activity);
  }
}
