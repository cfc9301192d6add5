package com.ss.android.common.applog;

import android.content.Context;

/**
 * STAND-IN for the ByteDance app-log SDK's settings, as TeaConfigBuilder makes them.
 */
public class TeaConfig {
    final Context context;
    final String appName;
    final String channel;
    final int aid;

    TeaConfig(Context context, String appName, String channel, int aid) {
        this.context = context;
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }
}
