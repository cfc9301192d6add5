/*
 * Turns SDK events into calls on the callbacks registered with SDKZY; the events include init,
 * login, pay, data submit, switch, plugin messages, anti-addiction, exit, share, like and invite.
 * The success paths for init, login, pay, data submit and set data also start the matching
 * UploadServer log upload, using SDKZY's context. Only the switch and plugin-message callbacks are
 * checked for null. Every other callback is called without a check, so it must be registered
 * before its event can fire.
 */
package com.landeza.integrate.helper;

import android.util.Log;

import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.bean.SubmitExtraDataParams;

/**
 * SDK帮助类，实现与插件等的交互
 */
public class SDKHelper {
    /**
     * 初始化结果回调
     */
    public static void initSuccess() {
        //初始化成功，回调应用侧
        SDKZY.getInstance().getInitCallBack().initSuccess();
        // Referring to UploadServer here makes its static config fields load, if they have not
        // loaded yet.
        UploadServer.init(SDKZY.getInstance().getContext());
    }

    public static void initFail( ) {
        //初始化失败，回调应用侧
        SDKZY.getInstance().getInitCallBack().initFail();
    }

    public static void initCancel() {
    }

    /**
     * 登录结果回调
     */
    public static void loginSuccess(LoginResult loginResult) {
        Log.e("SDKHelper",SDKZY.getInstance().getLoginCallBack()+" == "+loginResult);
        // The result is stored before the app callback runs, so that the callback, and later
        // PayManager requests, can read it through getLoginResult.
        SDKZY.getInstance().setLoginResult(loginResult);
        SDKZY.getInstance().getLoginCallBack().loginSuccess(loginResult);
        // UploadServer.login also keeps this result, and its later enterGame, uploadUser and pay
        // uploads read the user id from it.
        UploadServer.login(SDKZY.getInstance().getContext(),loginResult);
    }

    public static void loginFail() {
        //登录失败，回调应用侧
        SDKZY.getInstance().getLoginCallBack().loginFail();
    }

    public static void loginCancel() {
        //登录取消，回调应用侧
        SDKZY.getInstance().getLoginCallBack().loginCancel();
    }
     /**
     * 支付结果回调
     */
    public static void paySuccess(PayParams params) {
        //支付成功，回调应用侧
        SDKZY.getInstance().getPayCallBack().paySuccess();
        // params is used only for the log upload; the app callback receives no arguments.
        UploadServer.pay(SDKZY.getInstance().getContext(),params);
    }

    public static void payFail( ) {
        //支付失败，回调应用侧
        SDKZY.getInstance().getPayCallBack().payFail();
    }

    public static void payCancel( ) {
        //支付取消，回调应用侧
        SDKZY.getInstance().getPayCallBack().payCancel();
    }

    /**
     * 用户信息提交结果
     */
    public static void submitDataSuccess(SubmitExtraDataParams params) {
        //数据提交成功，回调应用侧
        SDKZY.getInstance().getSubmitDataCallBack().submitDataSuccess();
        UploadServer.enterGame(SDKZY.getInstance().getContext(),params);
    }

    public static void submitDataFail( ) {
        //数据提交失败，回调应用侧
        SDKZY.getInstance().getSubmitDataCallBack().submitDataFail();
    }

    public static void submitDataCancel( ) {
        //数据提交取消，回调应用侧
        SDKZY.getInstance().getSubmitDataCallBack().submitDataCancel();
    }

    /**
     * 设置信息的相关方法
     */
    public static void setDataSuccess(SubmitExtraDataParams params) {
        //数据提交成功，回调应用侧
        UploadServer.uploadUser(SDKZY.getInstance().getContext(),params);
        // Here the upload runs before the app callback, the reverse of the order in the other
        // success paths.
        SDKZY.getInstance().getSetDataCallBack().setDataSuccess();

    }

    /**
     * params is ignored; only the app callback is notified.
     */
    public static void setDatFail(SubmitExtraDataParams params) {
        //数据提交失败，回调应用侧
        SDKZY.getInstance().getSetDataCallBack().setDataFail();
    }

    /**
     * 切换账号回调
     */
    public static void doSwitch() {
        // With no switch callback registered, a switch event does nothing.
        if (SDKZY.getInstance().getChangeAccountCallBack() == null)
            return;
        SDKZY.getInstance().getChangeAccountCallBack().doSwitch();
    }

    /**
     * 插件发送消息给应用侧
     */
    public static void onPlumess(String jsonMsg) {
        // Same null check as doSwitch, so plugin messages are dropped when no callback is
        // registered.
        if (SDKZY.getInstance().getPluginMessCallBack() == null)
            return;
        SDKZY.getInstance().getPluginMessCallBack().onPluginMessage(jsonMsg);
    }

    public static void doAntiAddiction() {
        SDKZY.getInstance().getAntiAddictionCallBack().doAntiAddiction();
    }

    /**
     * 实名认证回调 成功
     */
    public static void onVerifiedSucc() {
        SDKZY.getInstance().getAntiAddictionCallBack().onVerifiedSucc();
    }

    /**
     * 防沉迷失败回调
     */
    public static void onFailAndExit() {
        SDKZY.getInstance().getAntiAddictionCallBack().onFail();
    }

    public static void exitSuccess() {
        //退出成功，回调应用侧
        SDKZY.getInstance().getExitCallBack().didExit();
    }

    public static void exitFail( ) {
        //取消退出，回调应用侧
        SDKZY.getInstance().getExitCallBack().cancelExit();
    }


    public static void shareSuccess() {
        SDKZY.getInstance().getShareCallBack().shareSuccess();
    }

    public static void shareFail() {
        SDKZY.getInstance().getShareCallBack().shareFail();
    }

    public static void shareCancel() {
        SDKZY.getInstance().getShareCallBack().shareCancel();
    }

    public static void likeSuccess() {
        // Like events map onto the parise callback methods with the same outcome.
        SDKZY.getInstance().getPariseCallBack().pariseSuccess();
    }

    public static void likeFail() {
        SDKZY.getInstance().getPariseCallBack().pariseFail();
    }

    public static void likeCancel() {
        SDKZY.getInstance().getPariseCallBack().pariseCancel();
    }

    public static void inviteSuccess() {
        SDKZY.getInstance().getInviteCallBack().inviteSuccess();
    }

    public static void inviteFail() {
        SDKZY.getInstance().getInviteCallBack().inviteFail();
    }

    public static void inviteCancel() {
        SDKZY.getInstance().getInviteCallBack().inviteCancel();
    }
}
