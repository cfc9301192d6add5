/*
 * Receives the pay-way results that PayManager posts to SDKZY.mHandler and decides how the stored
 * SDKZY.payParams are paid. It is bound to the main looper, so every branch runs on the UI thread,
 * where the toast and the activity start must run. Success with arg1 equal to 1 reads the server
 * JSON to choose a wap page or channel pay. Failure and unknown codes fall back to channel pay. A
 * network error shows a toast and reports payFail.
 */
package com.landeza.integrate.api;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.landeza.integrate.manager.PayComponent;
import com.landeza.integrate.util.ConstantUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class PayMessageHandler
  extends Handler
{
  final SDKZY sdkzy;

  PayMessageHandler(SDKZY sdkzy, Looper looper)
  {
    super(looper);
    this.sdkzy = sdkzy;
  }
  
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case ConstantUtil.HANDLE_SUCCESS: 
      // pay-way result: channel pay may be confined, or paid through a wap page
      if (msg.arg1 == 1)
      {
        JSONObject orderJson = (JSONObject) msg.obj;
        try
        {
          // Both flags are read before either is tested, so a data object that lacks either one
          // goes to the catch and reports payFail.
          boolean confineChannelPay = orderJson.getJSONObject("data").getBoolean("confineChannelPay");
          boolean isWapPay = orderJson.getJSONObject("data").getBoolean("isWapPay");
          // When confineChannelPay is true, handling ends without starting any payment.
          if (confineChannelPay) {
            break;
          }
          if (isWapPay) {
            String exinfo = orderJson.getJSONObject("data").getString("exInfo");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // exInfo holds the wap link. ACTION_VIEW passes the payment page to whichever app
            // handles that URL.
            intent.setData(Uri.parse(exinfo));//url为wap链接
            this.sdkzy.context.startActivity(intent);
            return;
          }
          PayComponent.getInstance().pay(this.sdkzy.context, this.sdkzy.payParams);
          return;
        }
        catch (JSONException e) {
          this.sdkzy.getPayCallBack().payFail();
          return;
        }
      }
      // A success message whose arg1 is not 1 also ends without starting a payment.
      break;
    case ConstantUtil.HANDLE_FAIL: 
      PayComponent.getInstance().pay(this.sdkzy.context, this.sdkzy.payParams);
      return;
    case ConstantUtil.HANDLER_NETWORK_ERROR: 
      Toast.makeText(this.sdkzy.context, "请检查您的网络连接状态后重试", Toast.LENGTH_SHORT).show();
      this.sdkzy.getPayCallBack().payFail();
      return;
    default: 
      PayComponent.getInstance().pay(this.sdkzy.context, this.sdkzy.payParams);
      break;
    }
  }
}
