package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

/**
 * STAND-IN for the ByteDance app-log SDK (an analytics service that is not rebuilt here): it only
 * logs the calls.
 */
public class TeaAgent {

    public static void init(TeaConfig config) {
        Log.i("TeaAgent", "init aid=" + config.aid + " app=" + config.appName + " channel=" + config.channel);
    }

    public static void onResume(Context context) {
        Log.i("TeaAgent", "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.i("TeaAgent", "onPause " + context);
    }
}
