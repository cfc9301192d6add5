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
  
  PluginMessRunnable(SDKZY paramSDK, SDKPluginMessCallBack paramSDKPluginMessCallBack, Activity paramActivity, String paramString)
  {
    this.sdkzy = paramSDK;
    this.callBack = paramSDKPluginMessCallBack;
    this.activity = paramActivity;
    this.pluginMessage = paramString;
  }
  
  private final Activity activity;
  public final void run()
  {
    this.sdkzy.listenerManager.setSdkPluginMessCallBack(this.callBack);
    UserComponent.getInstance().setPluginMsg(this.activity, this.pluginMessage);
  }
}
