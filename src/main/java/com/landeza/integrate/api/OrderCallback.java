/*
 * Handles the server's reply to the order request built in SDKZY.startPay. A successful reply
 * fills the order id, extra info and channel product id into the pay params and reports the
 * transaction id to the game. It then hands the params to SDKZY.pay, which goes on to choose a pay
 * way. Any other reply, a parse error or a connection fault ends in payFail.
 */
package com.landeza.integrate.api;

import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.callback.GameNewPayCallBack;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderCallback
  implements HttpConnectionUtil.HttpConnectionCallback
{
  final SDKZY sdkzy;
  private final GameNewPayCallBack payCallBack;
  private final PayParams payParams;
  
  OrderCallback(SDKZY sdkzy, GameNewPayCallBack payCallBack, PayParams payParams)
  {
    this.sdkzy = sdkzy;
    this.payCallBack = payCallBack;
    this.payParams = payParams;
  }
  
  /**
   * A connection-level failure leaves no reply to parse, so the game is only told that the payment
   * failed.
   */
  public final void onFault() {

    LogUtil.e("sdk" + "order in client error");
    this.payCallBack.payFail();
  }
  
  public final void onComplete(String response, Object extra)
  {
    LogUtil.i("sdk" + response);
    String message = "";
    int code = 0;
    try
    {
      // All data fields are read before code is checked. A reply that lacks the data object or any
      // of its three fields throws, even with code 200, and is handled in the catch. The log there
      // shows whatever code and message were read before the throw.
      JSONObject jsonObject = new JSONObject(response);
      code = jsonObject.getInt("code");
      message = jsonObject.getString("error_msg");
      String transactionId = jsonObject.getJSONObject("data").getString("transactionId");
      String oExInfo = jsonObject.getJSONObject("data").getString("oExInfo");
      String channelProduct = jsonObject.getJSONObject("data").getString("channelProduct");
      if (code == 200)
      {
        this.payParams.setOrderId(transactionId);
        this.payParams.setoExInfo(oExInfo);
        this.payParams.setChannelProductId(channelProduct);
        this.payCallBack.payTransactionId(transactionId);

        LogUtil.e("sdk" + this.payParams.toString());
        // sdkzy.context must already be set by initSDK or setContext, because pay posts its work
        // to that activity's UI thread.
        this.sdkzy.pay(this.sdkzy.context, this.payParams, this.payCallBack);
        return;
      }
      LogUtil.e("sdk" + "error order-->code:" + code + " message:" + message);
      this.payCallBack.payFail();
    }
    catch (JSONException e)
    {
      LogUtil.e("sdk" + "error order-->code:" + code + " message:" + message);
      this.payCallBack.payFail();
    }
  }
}
