/*
 * Runnable that reports initialisation failure to the game by calling initFail on the stored
 * callback when run, and does nothing else.
 */
package com.landeza.integrate.api;

import com.landeza.integrate.callback.GameInitCallBack;

final class InitFailTask
  implements Runnable
{
  final SDKZY sdk;
  private final GameInitCallBack callback;

  InitFailTask(SDKZY sdk, GameInitCallBack callback)
  {
    this.sdk = sdk;
    this.callback = callback;
  }

  @Override
  public final void run()
  {
    this.callback.initFail();
  }
}
