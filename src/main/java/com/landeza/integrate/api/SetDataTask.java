/*
 * Runnable that submits game data: it stores the set-data callback on the SDK's listener manager,
 * then passes the activity and the SubmitExtraDataParams to the shared UserComponent's setData.
 */
package com.landeza.integrate.api;

import android.app.Activity;

import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.callback.GameSetDataBack;
import com.landeza.integrate.manager.UserComponent;

final class SetDataTask
  implements Runnable
{
  final SDKZY sdk;
  private final Activity activity;
  private final SubmitExtraDataParams dataParams;
  private final GameSetDataBack setDataCallback;

  SetDataTask(SDKZY sdk, GameSetDataBack setDataCallback, Activity activity, SubmitExtraDataParams dataParams)
  {
    this.sdk = sdk;
    this.setDataCallback = setDataCallback;
    this.activity = activity;
    this.dataParams = dataParams;
  }

  @Override
  public final void run()
  {
    // Registered before setData so the manager holds this callback by the time the result is
    // reported.
    this.sdk.listenerManager.setSetDataBack(this.setDataCallback);
    UserComponent.getInstance().setData(this.activity, this.dataParams);
  }
}
