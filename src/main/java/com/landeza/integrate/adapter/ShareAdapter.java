/*
 * Holds the activity from construction and offers three operations, each taking its own activity
 * and parameter bean. A channel overrides only the ones it supports, and calls to the rest return
 * without effect.
 */
package com.landeza.integrate.adapter;

import android.app.Activity;

import com.landeza.integrate.bean.InviteParams;
import com.landeza.integrate.bean.PariseParams;
import com.landeza.integrate.bean.ShareParams;

/**
 * Base for share adapters: share, praise and invite are no-ops until a subclass overrides them.
 */
public abstract class ShareAdapter {

	/**
	 * Holds the activity passed at construction; methods also receive their own context argument.
	 */
	public Activity context;

	/**
	 * The public field is set only here; nothing in this class reassigns it.
	 */
	public ShareAdapter(Activity context) {
		super();
		this.context = context;
	}

	public void share(Activity context, ShareParams params) {

	}

	public void parise(Activity context, PariseParams params) {

	}

	public void invite(Activity context, InviteParams params) {

	}
}
