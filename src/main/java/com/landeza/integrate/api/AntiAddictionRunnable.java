/*
 * Registers the game's anti-addiction callback and then starts the user component's anti-addiction
 * flow; SDKZY.antiAddiction posts it to the activity's UI thread.
 */
package com.landeza.integrate.api;

import android.app.Activity;

import com.landeza.integrate.callback.GameAntiAddictionCallBack;
import com.landeza.integrate.manager.UserComponent;

final class AntiAddictionRunnable
  implements Runnable
{
  final SDKZY sdkzy;
  private final GameAntiAddictionCallBack callBack;
  
  AntiAddictionRunnable(SDKZY sdkzy, GameAntiAddictionCallBack callBack, Activity activity)
  {
    this.sdkzy = sdkzy;
    this.callBack = callBack;
    this.activity = activity;
  }
  
  private final Activity activity;
  public final void run()
  {
    // Set first so that a result from the flow goes to this callback and not to one registered
    // earlier.
    this.sdkzy.listenerManager.setAntiAddictionCallBack(this.callBack);
    UserComponent.getInstance().doAntiAddiction(this.activity);
  }
}
