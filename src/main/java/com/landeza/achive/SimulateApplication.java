/*
 * Application class for the simulated channel; each override only calls ZApplication's version, so
 * all start-up and configuration handling stays with the base class.
 */
package com.landeza.achive;

import android.content.Context;
import android.content.res.Configuration;

import com.landeza.integrate.ZApplication;

public class SimulateApplication extends ZApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}

	/** 当configuration发生改变时调用 **/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

}
