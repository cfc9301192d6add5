/*
 * Static entry point that a game calls for SDK features and for its host Activity's lifecycle
 * events. Nearly every method passes its arguments unchanged to the SDKZY singleton, looked up
 * afresh on each call. None of them returns a value, so any result comes back through the callback
 * object passed in. Two methods add logic of their own: setData decides whether to also submit
 * extra data, and onCreate follows the SDKZY call with a reflective hook whose failures it
 * swallows.
 */
package com.landeza.integrate;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.InviteParams;
import com.landeza.integrate.bean.PariseParams;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.bean.ShareParams;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.callback.GameAntiAddictionCallBack;
import com.landeza.integrate.callback.GameExitCallBack;
import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.callback.GameInviteCallBack;
import com.landeza.integrate.callback.GameLoginCallBack;
import com.landeza.integrate.callback.GameNewPayCallBack;
import com.landeza.integrate.callback.GamePariseCallBack;
import com.landeza.integrate.callback.GameSetDataBack;
import com.landeza.integrate.callback.GameShareCallBack;
import com.landeza.integrate.callback.SDKChangeAccCallBack;
import com.landeza.integrate.callback.SDKPluginMessCallBack;
import com.landeza.integrate.util.ConstantUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ZYSDK {

    /**
     * Same as the three-argument overload with an empty game version.
     */
    public static void initSDK(Activity activity, GameInitCallBack gameInitBack) {
        SDKZY.getInstance().initSDK(activity, "", gameInitBack);
    }

    /**
     * gameVersion goes to SDKZY unchanged, including an empty string from the two-argument
     * overload.
     */
    public static void initSDK(Activity activity, String gameVersion, GameInitCallBack gameInitBack) {
        SDKZY.getInstance().initSDK(activity, gameVersion, gameInitBack);
    }

    public static void login(Activity activity, String serverInfo,
                             GameLoginCallBack gameLoginBack) {
        SDKZY.getInstance().login(activity, serverInfo, gameLoginBack);
    }

    /**
     * Maps to SDKZY.switchAccount, and the outcome comes back through the same GameLoginCallBack
     * type that login uses.
     */
    public static void changeAccount(Activity activity,
                                     GameLoginCallBack gameLoginBack) {
        SDKZY.getInstance().switchAccount(activity, gameLoginBack);
    }

    public static void sdkChangeAccListener(Activity activity,
                                            final SDKChangeAccCallBack sdkChangeAccListener) {
        SDKZY.getInstance().changeAccListener(activity, sdkChangeAccListener);
    }

    public static void onPluginMessge(Activity activity, String msg,
                                      SDKPluginMessCallBack sdkPluginMessListener) {
        SDKZY.getInstance().onPluginMess(activity, msg, sdkPluginMessListener);
    }

    /**
     * Always forwards setData first; submitExtraData is sent as well only when the submit type is
     * ENTER_GAME, so any other type stores the data without submitting it.
     */
    public static void setData(Activity activity,
                               final SubmitExtraDataParams params, final GameSetDataBack gameSetDataBack) {
        SDKZY.getInstance().setData(activity, params, gameSetDataBack);
        // Reading the submit type dereferences params, so a null params throws here unless setData
        // has already thrown.
        if (params.getSubmitType() == ConstantUtil.ENTER_GAME) {
            SDKZY.getInstance().submitExtraData(activity, params);
        }
    }

    public static void exit(Activity activity, GameExitCallBack gameExitBack) {
        SDKZY.getInstance().exit(activity, gameExitBack);
    }

    /**
     * PayParams and the callback go straight to SDKZY.startPay, and this layer does no checking of
     * its own.
     */
    public static void startPay(Activity activity, PayParams params,
                                GameNewPayCallBack gameNewPayBack) {
        SDKZY.getInstance().startPay(activity, params, gameNewPayBack);
    }

    public static void antiAddiction(Activity activity,
                                     GameAntiAddictionCallBack gameAntiAddictionBack) {
        SDKZY.getInstance().antiAddiction(activity, gameAntiAddictionBack);
    }

    /**
     * Unlike the other feature calls, this one takes no Activity.
     */
    public static void setFloatVisible(boolean visible) {
        SDKZY.getInstance().setFloatVisible(visible);
    }

    public static void share(Activity activity, ShareParams params, GameShareCallBack gameShareBack) {
        SDKZY.getInstance().share(activity, params, gameShareBack);
    }

    public static void parise(Activity activity, PariseParams params, GamePariseCallBack gamePariseBack) {
        SDKZY.getInstance().parise(activity, params, gamePariseBack);
    }

    public static void invite(Activity activity, InviteParams params, GameInviteCallBack gameInviteBack) {
        SDKZY.getInstance().invite(activity, params, gameInviteBack);
    }


    /**
     * SDKZY.onCreate receives only the Bundle. The Activity is used only as the argument for the
     * reflective hook below.
     */
    public static void onCreate(Bundle savedInstanceState, Activity activity) {
        SDKZY.getInstance().onCreate(savedInstanceState);
        // Optional onCreate(Activity) hook looked up by reflection; failures are ignored
        try {
            // getMethod finds only public methods, and invoke is given a null receiver. A matching
            // hook therefore has to be public, static and take exactly one Activity parameter.
            Class classType = Class.forName("com.landeza.integrate.ZYSDK");
            Method m = classType.getMethod("onCreate", Activity.class);
            m.invoke(null, activity);
        } catch (ClassNotFoundException e) {
            // Each handled failure returns quietly, so a missing hook never reaches the caller.
            // InvocationTargetException wraps any exception thrown inside the hook itself, so
            // those are swallowed too.
            return;
        } catch (NoSuchMethodException e) {
            return;
        } catch (IllegalAccessException e) {
            return;
        } catch (IllegalArgumentException e) {
            return;
        } catch (InvocationTargetException e) {
            return;
        }
    }

    /**
     * This method and each lifecycle method below it mirror the Activity callback of the same name
     * and hand their arguments to SDKZY unchanged.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKZY.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onBackPressed() {
        SDKZY.getInstance().onBackPressed();
    }

    public static void onPause() {
        SDKZY.getInstance().onPause();
    }

    public static void onResume() {
        SDKZY.getInstance().onResume();
    }

    public static void onStart() {
        SDKZY.getInstance().onStart();
    }

    public static void onRestart() {
        SDKZY.getInstance().onRestart();
    }

    public static void onNewIntent(Intent intent) {
        SDKZY.getInstance().onNewIntent(intent);
    }

    public static void onStop() {
        SDKZY.getInstance().onStop();
    }

    public static void onDestroy() {
        SDKZY.getInstance().onDestroy();
    }

    public static void onSaveInstanceState(Bundle outState) {
        SDKZY.getInstance().onSaveInstanceState(outState);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        SDKZY.getInstance().onConfigurationChanged(newConfig);
    }
}
