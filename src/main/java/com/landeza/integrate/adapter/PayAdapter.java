/*
 * The base pay does nothing, so a subclass that does not override it completes no payment.
 */
package com.landeza.integrate.adapter;

import android.app.Activity;

import com.landeza.integrate.bean.PayParams;

/**
 * Base for pay adapters, created by ComponentFactory through the (Activity) constructor.
 */
public abstract class PayAdapter {

	/**
	 * Holds the activity passed at construction; pay also receives its own context argument.
	 */
	public Activity context;

	/**
	 * Stores the activity as given; subclasses must pass one through this constructor.
	 */
	public PayAdapter(Activity context) {
		super();
		this.context = context;
	}

	public void pay(Activity context, PayParams params) {

	}
}
