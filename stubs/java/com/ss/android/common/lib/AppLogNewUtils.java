package com.ss.android.common.lib;

import android.util.Log;

import org.json.JSONObject;

/**
 * STAND-IN for the ByteDance app-log SDK's custom events: it only logs the event.
 */
public class AppLogNewUtils {

    public static void onEventV3(String event, JSONObject params) {
        Log.i("TeaAgent", "event " + event + " " + params);
    }
}
