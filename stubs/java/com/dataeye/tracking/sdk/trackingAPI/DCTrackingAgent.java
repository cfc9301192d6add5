package com.dataeye.tracking.sdk.trackingAPI;

import android.content.Context;
import android.util.Log;

/**
 * STAND-IN for the DataEye tracking SDK (an analytics service that is not rebuilt here): it only
 * logs the call.
 */
public class DCTrackingAgent {

    public static void initWithAppIdAndChannelId(Context context, String appId, String channelId) {
        Log.i("DataEye", "init appId=" + appId + " channel=" + channelId);
    }
}
