/*
 * Base IUser implementation in which every interface method has an empty body. A channel subclass
 * overrides only the operations its SDK supports, and every other call silently does nothing.
 */
package com.landeza.integrate.adapter;

import android.app.Activity;

import com.landeza.integrate.api.IUser;
import com.landeza.integrate.bean.SubmitExtraDataParams;

public abstract class UserAdapter implements IUser{
	
	/**
	 * The Activity given at construction. Each method also receives its own context argument,
	 * which can differ from this one.
	 */
	public Activity context;
	
	public UserAdapter(Activity context) {
		super();
		this.context = context;
	}

	@Override
	public void init(Activity context) {
		
	}

	@Override
	public void login(Activity context, String extra) {
		
	}

	@Override
	public void switchAccount(Activity context) {
		
	}

	@Override
	public void setFloatVisible(boolean visible) {
		
	}

	@Override
	public void exit(Activity context) {
		
	}

	@Override
	public void antiAddiction(Activity context) {
		
	}

	@Override
	public void onPlugMessage(Activity context, String msg) {
		
	}

	@Override
	public void submitExtraData(Activity context, SubmitExtraDataParams params) {
		
	}

	@Override
	public void setData(Activity context, SubmitExtraDataParams params) {
		
	}
	

}
