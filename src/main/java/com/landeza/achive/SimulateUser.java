/*
 * User adapter for the simulated channel that forwards each account operation to the SimulateSDK
 * singleton. Construction sets up the SDK at once with SDKZY's parameters, which opens the init
 * dialog, registers the lifecycle callback and builds the float menu items.
 */
package com.landeza.achive;

import android.app.Activity;

import com.landeza.integrate.adapter.UserAdapter;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.SubmitExtraDataParams;

public class SimulateUser extends UserAdapter {

    public SimulateUser(Activity context) {
        super(context);
        initSDK();
    }

    public void initSDK() {
        // Uses the context field inherited from UserAdapter.
        SimulateSDK.getInstance().initSDK(context, SDKZY.getInstance().getSDKParams());
    }

    @Override
    public void login(Activity context, String cpInfo) {
        SimulateSDK.getInstance().login(context);
    }

    @Override
    public void switchAccount(Activity context) {
        SimulateSDK.getInstance().switchAccount(context);
    }

    @Override
    public void exit(Activity context) {
        SimulateSDK.getInstance().exit(context);
    }

    @Override
    public void submitExtraData(Activity context, SubmitExtraDataParams submitExtraDataParams) {
        SimulateSDK.getInstance().submitExtraData(context, submitExtraDataParams);
    }

    @Override
    public void setFloatVisible(boolean isShow) {
        // No activity is passed in here, so the toast uses the inherited context.
        SimulateSDK.getInstance().setFloatVisible(context, isShow);
    }

    @Override
    public void setData(Activity context, SubmitExtraDataParams submitExtraDataParams) {
        SimulateSDK.getInstance().setData(context, submitExtraDataParams);
    }
}
