/*
 * Forwards each pay call, with the caller's activity and parameters unchanged, to the simulated
 * SDK singleton; the constructor only stores the activity through the base class.
 */
package com.landeza.achive;

import android.app.Activity;

import com.landeza.integrate.adapter.PayAdapter;
import com.landeza.integrate.bean.PayParams;

/**
 * Pay adapter that sends each payment to the simulated SDK, which shows type 3.
 */
public class SimulatePay extends PayAdapter {

	public SimulatePay(Activity context) {
		super(context);
	}

	@Override
	public void pay(Activity context, PayParams payParams) {
		SimulateSDK.getInstance().pay(context, payParams);
	}
}
