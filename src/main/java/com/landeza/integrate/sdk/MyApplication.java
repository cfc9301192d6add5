/*
 * Application class that only hands startup to the SDK's BaseApplication.
 */
package com.landeza.integrate.sdk;

import com.zy.sdk.baseview.BaseApplication;

public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
