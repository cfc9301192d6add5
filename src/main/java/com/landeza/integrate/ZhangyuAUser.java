/*
 * Channel user adapter that maps login, account switching, exit and player-data calls onto the
 * ZhangyuSDK singleton. init passes along the SDK parameters held by SDKZY. The methods it does
 * not override (setFloatVisible, antiAddiction, onPlugMessage) keep UserAdapter's empty bodies.
 */
package com.landeza.integrate;

import android.app.Activity;

import com.landeza.integrate.adapter.UserAdapter;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.sdk.ZhangyuSDK;

public class ZhangyuAUser extends UserAdapter {
    public ZhangyuAUser(Activity context) {
        super(context);
    }

    @Override
    public void init(Activity context) {
        ZhangyuSDK.getInstance().initSDK(context, SDKZY.getInstance()
                .getSDKParams());
    }

    @Override
    public void login(Activity context, String extra) {
        // The extra string is not forwarded, since ZhangyuSDK.login takes only the Activity.
        ZhangyuSDK.getInstance().login(context);
    }

    @Override
    public void switchAccount(Activity context) {
        // Switching account runs the same ZhangyuSDK login as a fresh login.
        ZhangyuSDK.getInstance().login(context);
    }

    @Override
    public void exit(Activity context) {
        ZhangyuSDK.getInstance().exitGame(context);
    }

    @Override
    public void submitExtraData(Activity context, SubmitExtraDataParams params) {
        // The base implementation runs first and then ZhangyuSDK receives the same params. setData
        // below follows the same order.
        super.submitExtraData(context, params);
        ZhangyuSDK.getInstance().submitExtraData(context, params);
    }

    @Override
    public void setData(Activity context, SubmitExtraDataParams params) {
        super.setData(context, params);
        ZhangyuSDK.getInstance().setData(context, params);
    }
}
