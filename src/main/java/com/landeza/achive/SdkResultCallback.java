/*
 * Turns the outcome of one simulated SimulateSDK dialog into the matching SDKHelper report, chosen
 * by the type code fixed when the dialog was opened. LoginTask calls finished when the dialog runs
 * out with no button pressed, and finishFail or cancel from its two buttons. Codes follow
 * SimulateSDK: 0 init, 3 pay, 4 share, 5 like, 6 invite, 7 bind zone, 8 exit, 9 extra data and 10
 * set data, while 1 and 2 are the types LoginTask treats as login. Any other code reports nothing.
 */
package com.landeza.achive;

import com.landeza.achive.simulateactivity.SimulateLoginCallBack;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.helper.SDKHelper;

final class SdkResultCallback implements SimulateLoginCallBack {
    final SimulateSDK owner;
    private final int type;
    SdkResultCallback(SimulateSDK owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void finishFail() {
        // 注意区分调用的接口类型
        switch (this.type) {
            case 0:
                SDKHelper.initFail();
                break;
            case 1:
                SDKHelper.loginFail();
                break;
            case 2:
                SDKHelper.loginFail();
                break;
            case 3:
                SDKHelper.payFail();
                break;
            case 4:
                SDKHelper.shareFail();
                break;
            case 5:
                SDKHelper.likeFail();
                break;
            case 6:
                SDKHelper.inviteFail();
                break;
            case 7:
                SDKHelper.submitDataFail();
                break;
            case 8:
                SDKHelper.exitFail();
                break;
            // Types 7 and 9 both report a data submission failure, so bind zone and extra data
            // look the same to the receiver.
            case 9:
                SDKHelper.submitDataFail();
                break;
            case 10:
                // Set-data failure passes a newly constructed params object, not
                // owner.setDataParams.
                SDKHelper.setDatFail(new SubmitExtraDataParams());
                break;
        }
    }

    @Override
    public final void finished() {

        switch (this.type) {
            case 0:
                SDKHelper.initSuccess();
                break;
            // Login types report nothing on success here; LoginTask has already passed their uid
            // and pwd to UserManager.login in the background.
            case 1:
                break;
            case 2:
                break;
            case 3:
                // payParams is read when the dialog ends, so it holds whatever the most recent pay
                // call stored.
                SDKHelper.paySuccess(owner.payParams);
                break;
            case 4:
                SDKHelper.shareSuccess();
                break;
            case 5:
                SDKHelper.likeSuccess();
                break;
            case 6:
                SDKHelper.inviteSuccess();
                break;
            case 7:
                SDKHelper.submitDataSuccess(new SubmitExtraDataParams());
                break;
            case 8:
                // Exit success goes to the exit callback held by SDKZY rather than through
                // SDKHelper.
                SDKZY.getInstance().getExitCallBack().didExit();
                break;

            case 9:
                SDKHelper.submitDataSuccess(new SubmitExtraDataParams());
                break;
            case 10:
                SDKHelper.setDataSuccess(owner.setDataParams);
                break;
        }

    }

    @Override
    public final void cancel() {
        // 注意区分调用的接口类型
        switch (this.type) {
            case 0:
                SDKHelper.initCancel();
                break;
            case 1:
                SDKHelper.loginCancel();
                break;
            case 2:
                SDKHelper.loginCancel();
                break;
            case 3:
                SDKHelper.payCancel();
                break;
            case 4:
                SDKHelper.shareCancel();
                break;
            case 5:
                SDKHelper.likeCancel();
                break;
            case 6:
                SDKHelper.inviteCancel();
                break;
            case 7:
                SDKHelper.submitDataCancel();
                break;
            case 8:
                // Cancelling exit reports an exit failure, the same as the failure button.
                SDKHelper.exitFail();
                break;
            case 9:
                SDKHelper.submitDataCancel();
                break;
            case 10:
                SDKHelper.setDatFail(new SubmitExtraDataParams());
                break;
        }
    }
}
