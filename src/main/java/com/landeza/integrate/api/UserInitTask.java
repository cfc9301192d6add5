/*
 * Runnable that initialises the shared UserComponent with the activity given at construction
 * whenever it is executed.
 */
package com.landeza.integrate.api;

import android.app.Activity;

import com.landeza.integrate.manager.UserComponent;

final class UserInitTask
  implements Runnable
{
  final SDKZY sdk;
  private final Activity activity;

  UserInitTask(SDKZY sdk, Activity activity)
  {
    this.sdk = sdk;
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    UserComponent.getInstance().init(this.activity);
  }
}
