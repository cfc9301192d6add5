/*
 * Shows or hides the floating icon through the user component, run on the UI thread of SDKZY's
 * stored context.
 */
package com.landeza.integrate.api;

import com.landeza.integrate.manager.UserComponent;

final class FloatVisibleRunnable
  implements Runnable
{
  final SDKZY sdkzy;
  private final boolean visible;
  
  FloatVisibleRunnable(SDKZY sdkzy, boolean visible)
  {
    this.sdkzy = sdkzy;
    this.visible = visible;
  }
  
  public final void run()
  {
    UserComponent.getInstance().setFloatVisible(this.visible);
  }
}
