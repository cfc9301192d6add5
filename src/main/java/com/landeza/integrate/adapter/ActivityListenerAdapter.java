/*
 * Default IActivityListener whose only active hook is the back press. onBackPressed builds a
 * ChooseView from the context held by SDKZY, hands this adapter to a LogoutDialogListener and
 * shows the dialog. Channels extend this class and leave the other hooks empty where they need
 * nothing.
 */
package com.landeza.integrate.adapter;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.callback.IActivityListener;
import com.landeza.integrate.choose.ChooseView;

/**
 * Base for channel activity listeners: every lifecycle call is a no-op but the back press, which
 * asks whether to leave the game; a subclass overrides only what it handles.
 */
public class ActivityListenerAdapter implements IActivityListener {

	/**
	 * The exit dialog opened by onBackPressed, dismissed by its buttons.
	 */
	ChooseView dialog;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onBackPressed() {
		// The context comes from SDKZY, not from a parameter, so SDKZY must hold one before the
		// first back press. Every press creates a new dialog and overwrites the field.
		dialog = ChooseView.create(SDKZY.getInstance().getContext());
		dialog.setChooseListener(new LogoutDialogListener(this));
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {

	}
}
