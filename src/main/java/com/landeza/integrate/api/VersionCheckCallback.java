/*
 * Handles the reply to checkVersion's request and decides how init goes on, posting each outcome
 * to the activity's UI thread. A 200 reply that asks for an update leads to a confirm dialog when
 * not on WiFi, or to UpdateDialogTask when on WiFi. Any other reply, including a non-200 code or
 * unparsable JSON, goes on with UserInitTask. A connection fault posts InitFailTask with the init
 * callback.
 */
package com.landeza.integrate.api;

import android.app.Activity;

import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.LogUtil;
import com.landeza.integrate.util.NetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckCallback
  implements HttpConnectionUtil.HttpConnectionCallback
{
  final SDKZY sdkzy;
  private final GameInitCallBack callBack;

  VersionCheckCallback(SDKZY sdkzy, Activity activity, GameInitCallBack callBack)
  {
    this.sdkzy = sdkzy;
    this.activity = activity;
    this.callBack = callBack;
  }

  private final Activity activity; 
  public final void onFault()
  {
    this.activity.runOnUiThread(new InitFailTask(this.sdkzy, this.callBack));
  }

  public final void onComplete(String response, Object extra)
  {
    LogUtil.d("sdk" + response);
    try {
    JSONObject jsonObject = new JSONObject(response);
    int code = jsonObject.getInt("code");
    if (code == 200)
    {
      // needUpdate, gameVersion and downloadUrl are read from the data object. If one is missing,
      // the read throws and init goes on as if no update were needed.
      if (jsonObject.getJSONObject("data").getBoolean("needUpdate")){
        String gameVersion = jsonObject.getJSONObject("data").getString("gameVersion");

        String downloadUrl = jsonObject.getJSONObject("data").getString("downloadUrl");
        // Only the non-WiFi case asks the user before downloading, because that download would run
        // over a non-WiFi connection.
        if (!NetWorkUtil.isWifiConnect(this.activity))
        {
          this.activity.runOnUiThread(new UpdateDialogRunnable(this, this.activity, downloadUrl, gameVersion, this.callBack));
          return;
        }
        this.activity.runOnUiThread(new UpdateDialogTask(this, this.activity, downloadUrl, gameVersion, this.callBack));
        return;
      }
      this.activity.runOnUiThread(new UserInitTask(this.sdkzy, this.activity));
      return;
    }
      this.activity.runOnUiThread(new UserInitTask(this.sdkzy, this.activity));
    return;
    }
    catch (JSONException e)
    {
      this.activity.runOnUiThread(new UserInitTask(this.sdkzy, this.activity));
    }
  }
}
