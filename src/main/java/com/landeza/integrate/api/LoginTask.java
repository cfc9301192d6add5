/*
 * Runnable that starts a login: it records the game's login callback on the SDK's listener
 * manager, then hands the activity and the login parameter string to the shared UserComponent.
 */
package com.landeza.integrate.api;

import android.app.Activity;

import com.landeza.integrate.callback.GameLoginCallBack;
import com.landeza.integrate.manager.UserComponent;

final class LoginTask
  implements Runnable
{
  final SDKZY sdk;
  private final Activity loginActivity;
  private final GameLoginCallBack loginCallback;
  private final String loginParams;

  LoginTask(SDKZY sdk, GameLoginCallBack loginCallback, Activity loginActivity, String loginParams)
  {
    this.sdk = sdk;
    this.loginCallback = loginCallback;
    this.loginActivity = loginActivity;
    this.loginParams = loginParams;
  }

  @Override
  public final void run()
  {
    // Done before login so the result already has a callback to reach.
    this.sdk.listenerManager.setLoginCallBack(this.loginCallback);
    UserComponent.getInstance().login(this.loginActivity, this.loginParams);
  }
}
