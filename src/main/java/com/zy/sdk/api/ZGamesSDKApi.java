/*
 * Static entry points the game calls. Each method forwards its arguments unchanged to the
 * SDKGamesManager singleton. The callbacks handed in here are the ones UserManager later reaches
 * through SDKGamesManager when replies arrive. UserManager also calls destroySDK itself after a
 * logout that is not part of an account switch.
 */
package com.zy.sdk.api;

import android.app.Activity;

import com.zy.sdk.api.callback.GameBindZoneCallBack;
import com.zy.sdk.api.callback.InitCallBack;
import com.zy.sdk.api.callback.LoginCallBack;
import com.zy.sdk.api.callback.LogoutCallBack;
import com.zy.sdk.api.callback.PayCallBack;
import com.zy.sdk.api.callback.SwitchCallback;
import com.zy.sdk.bean.param.PayParamBean;
import com.zy.sdk.manager.SDKGamesManager;

/**
 * 功能模块 初始化 <br> 
 * 
 */
public class ZGamesSDKApi {

    /**
     * 功能点 初始化sdk <br> 
     * 
     *
     * @param context
     * @param initCallBack 初始化回调
     */
    public static void initSDK(Activity context, InitCallBack initCallBack) {

        // Forwards the host Activity and the init callback to the singleton.
        SDKGamesManager.getInstance().initSDK(context, initCallBack);

    }

    /**
     * 功能点 显示登录界面 <br> 
     * 
     *
     * @param loginCallBack
     *            登录回调
     */
    public static void showLogin(LoginCallBack loginCallBack) {

        SDKGamesManager.getInstance().showLogin(loginCallBack);

    }
    
    /**
     * 功能点 切换账号 <br> 
     * 
     *
     * @param switchCallback
     */
    public static void switchAccount(SwitchCallback switchCallback){
        // When a logout reply arrives while isSwitchAccount is true, UserManager fires the switch
        // callback it gets from SDKGamesManager.
        SDKGamesManager.getInstance().switchAccount(switchCallback);        
    }

    /**
     * 功能点 自动登录 <br> 
     * 
     *
     * @param loginCallBack
     */
    public static void autoLogin(LoginCallBack loginCallBack) {
        SDKGamesManager.getInstance().autoLogin(loginCallBack);
    }

    /**
     * 功能点 保存用户的游戏角色信息 <br> 
     * 
     * @param bindZoneCallBack  游戏服回调接口
     * @param submitType  角色上传类型
     * @param zoneId 服务器编号
     * @param gameZoneName 服务器名称
     * @param roleId 角色id
     * @param roleName 角色名
     * @param level 等级
     * @param vipLevel vip等级
     */
    public static void bindZone(GameBindZoneCallBack bindZoneCallBack,int submitType,String zoneId, String gameZoneName, String roleId, String roleName,
                                String level, String vipLevel) {

        // UserManager reports this request through the bind-zone callback under operator 14, for
        // both success and failure.
        SDKGamesManager.getInstance().bindZone(bindZoneCallBack,submitType,zoneId, gameZoneName, roleId, roleName, level, vipLevel);

    }


    /**
     * 游戏角色上报 通用角色接口 <br> 
     * 
     *
     * @param bindZoneCallBack 游戏服回调接口
     * @param roleId 角色id
     * @param roleName 角色名
     * @param roleBalance 角色余额
     * @param level 等级
     * @param vipLevel vip等级
     * @param zoneId 服务器编号
     * @param gameZoneName 服务器名称
     * @param guildName 公会名称
     * @param submitType 角色上传类型
     */
    public static void submitGameUserInfo(GameBindZoneCallBack bindZoneCallBack,String roleId, String roleName, String roleBalance, String level, String vipLevel,
                                          String zoneId, String gameZoneName, String guildName,int submitType) {

        // This also reports through the bind-zone callback, because UserManager sends it under the
        // same operator 14 as bindZone.
        SDKGamesManager.getInstance().submitGameUserInfo(bindZoneCallBack,roleId,roleName,roleBalance,level,vipLevel,zoneId,gameZoneName,guildName,submitType);

    }

    /**
     * 功能点 启动支付 <br> 
     * 
     *
     * @param bean
     *            购买参数
     * @param payCallBack
     *            支付回调
     */
    public static void startPay(PayParamBean bean, PayCallBack payCallBack) {

        SDKGamesManager.getInstance().startPay(bean, payCallBack);
    }

    /**
     * 功能点 显示客户端工具栏 <br>
     *
     */
    public static void showToolBar() {
        // Delegates to showFloat on the singleton.
        SDKGamesManager.getInstance().showFloat();
    }

    /**
     * 功能点 取消客户端工具栏 <br> 
     * 
     *
     */
    public static void dismissToolBar() {

        // Delegates to dismissFloat on the singleton.
        SDKGamesManager.getInstance().dismissFloat();
    }

    /**
     * 功能点 登出账号 <br> 
     * 
     *
     * @param logoutCallBack
     */
    public static void logout(LogoutCallBack logoutCallBack) {

        // UserManager's logout reply, whether it succeeds or fails, ends in the logout callback's
        // closePrograme unless an account switch is in progress.
        SDKGamesManager.getInstance().logout(logoutCallBack);
    }

    /**
     * 功能点 关闭游戏释放sdk回收内存用 <br>
     *
     */
    public static void destroySDK() {
        // UserManager also reaches this method after a logout that is not part of an account
        // switch.
        SDKGamesManager.getInstance().destroySDK();
    }

}
