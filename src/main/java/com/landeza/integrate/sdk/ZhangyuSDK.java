/*
 * An adapter between the integration layer and ZGamesSDKApi, which also sends events to two
 * tracking agents. initSDK must run first: it registers lifecycle hooks with SDKZY, starts
 * ZGamesSDKApi and, when given config data, starts the trackers whose ids later decide which
 * payment events are sent. The login, payment and role-data methods turn the game's beans into
 * ZGamesSDKApi calls and report back through SDKHelper, or through UserManager for a successful
 * login. The shared singleton holds the tracker ids, and a static flag makes the first login
 * automatic and every later one interactive.
 */
package com.landeza.integrate.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;
import com.landeza.integrate.adapter.ActivityListenerAdapter;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.bean.SDKConfigData;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.helper.SDKHelper;
import com.landeza.integrate.userApi.UserManager;
import com.landeza.integrate.util.ChannelUtil;
import com.landeza.integrate.util.LogUtil;
import com.landeza.integrate.util.NetWorkUtil;
import com.zy.sdk.api.ZGamesSDKApi;
import com.zy.sdk.api.callback.GameBindZoneCallBack;
import com.zy.sdk.api.callback.InitCallBack;
import com.zy.sdk.api.callback.LoginCallBack;
import com.zy.sdk.api.callback.LogoutCallBack;
import com.zy.sdk.api.callback.PayCallBack;
import com.zy.sdk.bean.param.PayParamBean;
import com.zy.sdk.widget.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhangyuSDK {

    /**
     * Created lazily by getInstance and then shared, so the tracker ids set in initSDK are still
     * there when pay runs.
     */
    private static ZhangyuSDK instance;
    /**
     * Starts true. The first login call takes the auto-login path and clears the flag, so every
     * later call, including switchAcc, shows the login panel.
     */
    private static boolean isAutologin = true;

    /**
     * These stay null if only the one-argument initSDK ran. A null or empty dataeyeAppId means
     * DCTrackingAgent was not started, and pay checks for this before sending its payment point.
     */
    private String toutiaoAid;
    private String dataeyeAppId;
    private String appName;

    public static ZhangyuSDK getInstance() {
        if (instance == null) {
            instance = new ZhangyuSDK();
        }
        return instance;
    }

    /**
     * Runs the base initialisation first and then reads the tracker settings. Each tracker starts
     * only when its id is non-null and non-empty, so a config without those ids still initialises
     * the SDK.
     */
    public void initSDK(Activity context, SDKConfigData params) {
        initSDK(context);

        Log.e("DATAEYE", "initWithAppIdAndChannelId");

        /*********************数据眼*************************/
        dataeyeAppId = params.getValue("dataeyeAppId");
        toutiaoAid = params.getValue("toutiaoAid");
        appName = params.getValue("appName");
        String channelName = params.getValue("channelName");
        if (dataeyeAppId != null && !dataeyeAppId.equals("")) {
            //数据眼初始化
            DCTrackingAgent.initWithAppIdAndChannelId(context, dataeyeAppId, channelName);
        }
        if (toutiaoAid != null && !toutiaoAid.equals("")) {
            // toutiaoAid must be a decimal integer string, because Integer.parseInt throws
            // NumberFormatException otherwise, and by then the base SDK has already started. The
            // channel comes from ChannelUtil with the same fallback value that login uses.
            TeaAgent.init(
                    TeaConfigBuilder.create(context)
                            .setAppName(appName)
                            .setChannel(ChannelUtil.getChannel(context, "900008"))
                            .setAid(Integer.parseInt(toutiaoAid))
                            .createTeaConfig()
            );
            Log.e("UserManager", toutiaoAid);
        }
    }

    /**
     * Registers a lifecycle adapter with SDKZY before starting ZGamesSDKApi, and sends that API's
     * init and switch-account callbacks to SDKHelper.
     */
    public void initSDK(final Activity context) {

        //初始化生命周期监听
        SDKZY.getInstance().setActivityCallback(new ActivityListenerAdapter() {
            @Override
            public void onPause() {
                super.onPause();
                // The SDK toolbar is hidden on pause and shown again on resume, and TeaAgent is
                // told of each transition.
                ZGamesSDKApi.dismissToolBar();
                TeaAgent.onPause(context);
            }

            @Override
            public void onResume() {
                super.onResume();
                ZGamesSDKApi.showToolBar();
                TeaAgent.onResume(context);
            }

            // Destruction opens the exit confirmation dialog; super is not called here.
            @Override
            public void onDestroy() {
                //监听游戏销毁
                exitGame(context);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
            }

            // Empty and without super, so this adapter does nothing on back.
            @Override
            public void onBackPressed() {
            }
        });

        //初始化SDK
        ZGamesSDKApi.initSDK(context, new InitCallBack() {
            @Override
            public void switchAccount() {
                SDKHelper.doSwitch();
            }

            @Override
            public void initSuccess() {
                SDKHelper.initSuccess();
            }

            @Override
            public void initFail() {
                SDKHelper.initFail();
            }
        });
    }

    /**
     * With no network the game is told at once that the login failed.
     */
    public void login(final Activity context) {
        //如果没网络直接返回登录失败
        if (!NetWorkUtil.isNetworkConnect(context)) {
            SDKHelper.loginFail();
            return;
        }
        // Both branches send a tracking event as soon as the login has started, before its result
        // is known, tagged with the path taken.
        if (isAutologin) {
            isAutologin = false;
            ZGamesSDKApi.autoLogin(new LoginCallBack() {
                @Override
                public void loginSuccess(String token) {
                    // Success is not reported to SDKHelper here. The token and channel go to
                    // UserManager.login as a JSON string such as {"token":"…","sdk":"<channel>"};
                    // a JSONException is only printed.
                    JSONObject loginJson = new JSONObject();
                    try {
                        loginJson.put("token", token);
                        loginJson.put("sdk", ChannelUtil.getChannel(context, "900008"));
                        UserManager.getInstance()
                                .login(loginJson.toString(), context, ChannelUtil.getChannel(context, "900008"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void loginFail() {
                    SDKHelper.loginFail();
                }

            });
            /**************************自动登录升级数据采集******************************/
            JSONObject uploadParam = new JSONObject();
            try {
                uploadParam.put("channel", ChannelUtil.getChannel(context, "900008"));
                uploadParam.put("isAnto", "autoLogin");
                AppLogNewUtils.onEventV3("autoLogin", uploadParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ZGamesSDKApi.showLogin(new LoginCallBack() {
                @Override
                public void loginSuccess(String token) {
                    // Same success handling as the auto-login path above.
                    JSONObject loginJson = new JSONObject();
                    try {
                        loginJson.put("token", token);
                        loginJson.put("sdk", ChannelUtil.getChannel(context, "900008"));
                        UserManager.getInstance()
                                .login(loginJson.toString(), context, ChannelUtil.getChannel(context, "900008"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void loginFail() {
                    SDKHelper.loginFail();
                }
            });
            /**************************手动登录升级数据采集******************************/
            JSONObject uploadParam = new JSONObject();
            try {
                uploadParam.put("channel", ChannelUtil.getChannel(context, "900008"));
                uploadParam.put("openLogin", "openLogin");
                AppLogNewUtils.onEventV3("openLogin", uploadParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switching only reruns login, which shows the login panel after the first login has cleared
     * isAutologin.
     */
    public void switchAcc(Activity context) {

        login(context);
    }

    /**
     * The body is empty, so calls have no effect.
     */
    public void submitExtraData(Activity context, SubmitExtraDataParams params) {
    }

    public void setData(Activity context, SubmitExtraDataParams params) {

        // The game is notified through SDKHelper before the submission, and both bind callbacks
        // are empty, so the outcome of the submission never reaches the game.
        SDKHelper.setDataSuccess(params);
        ZGamesSDKApi.submitGameUserInfo(new GameBindZoneCallBack() {
            @Override
            public void bindFail() {

            }

            @Override
            public void bindSuccess() {

            }
        }, params.getRoleId(), params.getRoleName(), "", params.getRoleLevel(), params.getRoleVIPLevel(),
                                        params.getServerId(), params.getServerName(), params.getSociety(), params.getSubmitType());
    }


    public void pay(Activity activity, final PayParams params) {
        // Copies the order, zone, level, product, role and money fields into the API's bean; the
        // notify URL is always sent empty, whatever the caller set.
        PayParamBean bean = new PayParamBean();
        bean.setGameOrderId(params.getOrderId());
        bean.setGameZoneId(params.getServerId());
        bean.setLevel(params.getRoleLevel());
        bean.setProductId(params.getProductId());
        bean.setProductName(params.getProductName());
        bean.setRoleId(params.getRoleId());
        bean.setMoney(params.getMoney());
        bean.setNotifyUrl("");

        ZGamesSDKApi.startPay(bean, new PayCallBack() {
            @Override
            public void paySuccess() {
                // SDKHelper reports success first. The tracking below needs getMoney to parse as a
                // number, since Double.parseDouble throws otherwise.
                SDKHelper.paySuccess(params);
                // The purchase event takes whole yuan, so "6.5" is reported there as 6.
                double currencyAmount = Double.parseDouble(params.getMoney());
                String currencyType = "CNY";
                String payType = "examplepay";
                String orderId = params.getOrderId();
                String payAccountId = UserManager.getInstance().getUserId();
                // The payment point is sent only when DCTrackingAgent was started in initSDK, but
                // the purchase event below is sent whether or not TeaAgent was set up.
                if (dataeyeAppId != null && !dataeyeAppId.equals("")) {
                    DCTrackingPoint.paymentSuccess(payAccountId, orderId, currencyAmount, currencyType, payType);
                }
                EventUtils.setPurchase(params.getProductName(), params.getProductName(), params.getProductId(), 1, null, "CNY",
                                true, (int) currencyAmount);
                Log.e("UserManager", "setPurchase=" + toutiaoAid);
            }

            // The failure code is dropped, so the game only learns that the payment failed.
            @Override
            public void payFail(int code) {
                SDKHelper.payFail();
            }
        });
    }

    /**
     * Builds a confirmation dialog. Cancel does nothing; confirm starts the SDK logout, whose
     * closePrograme callback destroys the SDK, and then finishes the activity.
     */
    public void exitGame(final Activity context) {
        AlertDialog alertDialog = new AlertDialog(context).builder();
        alertDialog.setTitle("提示");
        alertDialog.setMsg("         您确定退出游戏?       ");
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZGamesSDKApi.logout(new LogoutCallBack() {
                    @Override
                    public void closePrograme() {
                        LogUtil.e("退出了...");
                        ZGamesSDKApi.destroySDK();
                    }
                });
                // System.exit(0) ends the process in this same click and does not wait for the
                // logout callback.
                context.finish();
                System.exit(0);
            }
        });
        alertDialog.show();
    }
}
