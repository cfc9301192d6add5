/*
 * Twelve hooks with the same names and arguments as Activity callbacks, so a forwarder can pass
 * each call straight through. ActivityListenerAdapter provides empty defaults to extend.
 */
package com.landeza.integrate.callback;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 游戏Activity生命周期回调，由SDKZY转发给渠道
 */
public interface IActivityListener {
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	public void onBackPressed();
	public void onCreate(Bundle savedInstanceState);
	public void onPause();
	public void onSaveInstanceState(Bundle outState);
	public void onConfigurationChanged(Configuration newConfig);
	public void onResume();
	public void onStart();
	public void onRestart();
	public void onNewIntent(Intent intent);
	public void onStop();
	public void onDestroy();
}
