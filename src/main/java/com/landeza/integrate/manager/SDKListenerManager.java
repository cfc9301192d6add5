/*
 * Keeps the game's twelve callback objects in plain fields, one per SDK event kind, with a
 * matching setter and getter for each. The event kinds are init, login, share, pay, parise,
 * invite, submit data, exit, account change, plugin messages, set data and anti-addiction. Other
 * SDK code reads a callback through its getter when the event happens. A getter returns null until
 * its setter runs, and setting again replaces the earlier callback. The class keeps no singleton
 * and does no locking, so callbacks must be set on the same instance that is read later.
 */
package com.landeza.integrate.manager;

import com.landeza.integrate.callback.GameAntiAddictionCallBack;
import com.landeza.integrate.callback.GameExitCallBack;
import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.callback.GameInviteCallBack;
import com.landeza.integrate.callback.GameLoginCallBack;
import com.landeza.integrate.callback.GamePariseCallBack;
import com.landeza.integrate.callback.GamePayCallBack;
import com.landeza.integrate.callback.GameSetDataBack;
import com.landeza.integrate.callback.GameShareCallBack;
import com.landeza.integrate.callback.GameSubmitDataCallBack;
import com.landeza.integrate.callback.SDKChangeAccCallBack;
import com.landeza.integrate.callback.SDKPluginMessCallBack;

/*cp传入的设置数据回调*/
public class SDKListenerManager {

    /**
     * Only one callback per kind is held; there is no listener list, so a second registration
     * drops the first.
     */
    private GameInitCallBack initCallBack;
    private GameLoginCallBack loginCallBack;
    private GameShareCallBack shareCallBack;
    private GamePayCallBack payCallBack;
    private GamePariseCallBack pariseCallBack;
    private GameInviteCallBack inviteCallBack;
    private GameSubmitDataCallBack submitDataCallBack;
    private GameExitCallBack exitCallBack;
    private SDKChangeAccCallBack changeAccountCallBack;
    private SDKPluginMessCallBack sdkPluginMessCallBack;
    private GameSetDataBack setDataBack;
    private GameAntiAddictionCallBack antiAddictionCallBack;


    /**
     * Passing null clears the stored callback, and the matching getter then returns null.
     */
    public void setAntiAddictionCallBack(GameAntiAddictionCallBack antiAddictionCallBack) {
        this.antiAddictionCallBack = antiAddictionCallBack;
    }
    public void setSetDataBack(GameSetDataBack setDataBack) {
        this.setDataBack = setDataBack;
    }

    public void setInitCallBack(GameInitCallBack initCallBack) {
        this.initCallBack = initCallBack;
    }
    public void setInviteCallBack(GameInviteCallBack inviteCallBack) {
        this.inviteCallBack = inviteCallBack;
    }
    public void setLoginCallBack(GameLoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }
    public void setPariseCallBack(GamePariseCallBack pariseCallBack) {
        this.pariseCallBack = pariseCallBack;
    }
    public void setPayCallBack(GamePayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }
    public void setShareCallBack(GameShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }
    public void setSubmitDataCallBack(GameSubmitDataCallBack submitDataCallBack) {
        this.submitDataCallBack = submitDataCallBack;
    }
    public void setExitCallBack(GameExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }
    public void setChangeAccountCallBack(SDKChangeAccCallBack changeAccountCallBack) {
        this.changeAccountCallBack = changeAccountCallBack;
    }
    public void setSdkPluginMessCallBack(SDKPluginMessCallBack sdkPluginMessCallBack) {
        this.sdkPluginMessCallBack = sdkPluginMessCallBack;
    }

    /**
     * Nothing here supplies a default callback, so callers must check for null before invoking the
     * result.
     */
    public GameAntiAddictionCallBack getAntiAddictionCallBack() {
        return antiAddictionCallBack;
    }
    public SDKChangeAccCallBack getChangeAccountCallBack() {
        return changeAccountCallBack;
    }
    public GameExitCallBack getExitCallBack() {
        return exitCallBack;
    }
    public GameInitCallBack getInitCallBack() {
        return initCallBack;
    }
    public GameInviteCallBack getInviteCallBack() {
        return inviteCallBack;
    }
    public GameLoginCallBack getLoginCallBack() {
        return loginCallBack;
    }
    public GamePariseCallBack getPariseCallBack() {
        return pariseCallBack;
    }
    public GamePayCallBack getPayCallBack() {
        return payCallBack;
    }
    public SDKPluginMessCallBack getSdkPluginMessCallBack() {
        return sdkPluginMessCallBack;
    }
    public GameSetDataBack getSetDataBack() {
        return setDataBack;
    }
    public GameShareCallBack getShareCallBack() {
        return shareCallBack;
    }
    public GameSubmitDataCallBack getSubmitDataCallBack() {
        return submitDataCallBack;
    }
}
