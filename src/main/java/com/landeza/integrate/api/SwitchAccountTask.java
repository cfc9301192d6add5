/*
 * Runnable that switches accounts through the shared UserComponent, reusing the login callback
 * slot on the listener manager so the outcome reaches the game through a GameLoginCallBack.
 */
package com.landeza.integrate.api;

import android.app.Activity;

import com.landeza.integrate.callback.GameLoginCallBack;
import com.landeza.integrate.manager.UserComponent;

final class SwitchAccountTask
  implements Runnable
{
  final SDKZY sdk;
  private final Activity activity;
  private final GameLoginCallBack loginCallback;

  SwitchAccountTask(SDKZY sdk, GameLoginCallBack loginCallback, Activity activity)
  {
    this.sdk = sdk;
    this.loginCallback = loginCallback;
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.sdk.listenerManager.setLoginCallBack(this.loginCallback);
    UserComponent.getInstance().switchAccount(this.activity);
  }
}
