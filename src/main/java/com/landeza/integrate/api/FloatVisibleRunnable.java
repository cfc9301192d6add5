package com.landeza.integrate.api;

import com.landeza.integrate.manager.UserComponent;

final class FloatVisibleRunnable
  implements Runnable
{
  final SDKZY sdkzy;
  private final boolean visible;
  
  FloatVisibleRunnable(SDKZY paramSDK, boolean paramBoolean)
  {
    this.sdkzy = paramSDK;
    this.visible = paramBoolean;
  }
  
  public final void run()
  {
    UserComponent.getInstance().setFloatVisible(this.visible);
  }
}
