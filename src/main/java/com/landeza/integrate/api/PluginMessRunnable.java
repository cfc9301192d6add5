/*
 * Registers the plugin-message callback and then passes the game's message string to the user
 * component, on the UI thread, as posted by SDKZY.onPluginMess.
 */
package com.landeza.integrate.api;

import android.app.Activity;

import com.landeza.integrate.callback.SDKPluginMessCallBack;
import com.landeza.integrate.manager.UserComponent;

final class PluginMessRunnable
  implements Runnable
{
  final SDKZY sdkzy;
  private final SDKPluginMessCallBack callBack;
  private final String pluginMessage;
  
  PluginMessRunnable(SDKZY sdkzy, SDKPluginMessCallBack callBack, Activity activity, String pluginMessage)
  {
    this.sdkzy = sdkzy;
    this.callBack = callBack;
    this.activity = activity;
    this.pluginMessage = pluginMessage;
  }
  
  private final Activity activity;
  public final void run()
  {
    // The callback is set before the message is sent, so a reply from the user component reaches
    // this callback and not an earlier one.
    this.sdkzy.listenerManager.setSdkPluginMessCallBack(this.callBack);
    UserComponent.getInstance().setPluginMsg(this.activity, this.pluginMessage);
  }
}
