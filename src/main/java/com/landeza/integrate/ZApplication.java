/*
 * Forwards the application's attach, create and configuration-change callbacks to an optional
 * IApplicationListener, whose class is named by the APPLICATION_PROXY_NAME meta-data. It also
 * registers the application with SDKZY in onCreate.
 */
package com.landeza.integrate;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.landeza.integrate.api.IApplicationListener;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.util.DeviceUtil;
import com.landeza.integrate.zylog.Log;

public class ZApplication extends Application {
    private IApplicationListener proxyListener;

    @Override
    public void onCreate() {
        super.onCreate();
        SDKZY.getInstance().setApplication(this);
        if (proxyListener != null) {
            proxyListener.onProxyCreate();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The proxy is created in attachBaseContext, the earliest callback, so it already exists
        // when onCreate runs; Log.init follows and the proxy is notified last.
        proxyListener = createProxyListener();
        Log.init(base);
        if (proxyListener != null) {
            proxyListener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (proxyListener != null) {
            proxyListener.onProxyConfigurationChanged(newConfig);
        }
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private IApplicationListener createProxyListener() {
        String proxyName = DeviceUtil.getMetaData(this, "APPLICATION_PROXY_NAME");
        try {
            Class<?> cls = Class.forName(proxyName);
            // The proxy class needs an accessible no-argument constructor. Any failure, including
            // absent meta-data, is swallowed and the still-null field is returned, which every
            // callback checks before use.
            return (IApplicationListener) cls.newInstance();
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        } catch (Exception e) {
        }
        return proxyListener;
    }
}
