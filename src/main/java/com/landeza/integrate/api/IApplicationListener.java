/*
 * Three proxy hooks whose names match the Application callbacks for creation, base-context
 * attachment and configuration changes.
 */
package com.landeza.integrate.api;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application代理：由meta-data APPLICATION_PROXY_NAME指定的类实现，需有public无参构造
 */
public interface IApplicationListener {

	public void onProxyCreate();

	public void onProxyAttachBaseContext(Context base);

	public void onProxyConfigurationChanged(Configuration newConfig);
}
