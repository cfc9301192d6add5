/*
 * Starts a payment on the UI thread. It stores the params on SDKZY, registers the pay callback and
 * asks PayManager for pay ways; the result arrives at SDKZY.mHandler.
 */
package com.landeza.integrate.api;

import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.callback.GamePayCallBack;
import com.landeza.integrate.helper.PayManager;

final class PayRunnable
  implements Runnable
{
  final SDKZY sdkzy;
  private final PayParams payParams;
  private final GamePayCallBack payCallBack;
  
  PayRunnable(SDKZY sdkzy, PayParams payParams, GamePayCallBack payCallBack)
  {
    this.sdkzy = sdkzy;
    this.payParams = payParams;
    this.payCallBack = payCallBack;
  }
  
  public final void run()
  {
    // Must come before getPayWays, because PayMessageHandler reads sdkzy.payParams when the result
    // comes back.
    this.sdkzy.payParams = this.payParams;
    this.sdkzy.listenerManager.setPayCallBack(this.payCallBack);
    PayManager.getInstance().getPayWays(this.sdkzy.mHandler, this.payParams);
  }
}
