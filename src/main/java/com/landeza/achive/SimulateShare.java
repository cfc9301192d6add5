/*
 * Share adapter for the simulated channel: share, like and invite requests go to the SimulateSDK
 * singleton, which shows a dialog of type 4, 5 or 6 and reports the outcome through SDKHelper.
 */
package com.landeza.achive;

import android.app.Activity;

import com.landeza.integrate.adapter.ShareAdapter;
import com.landeza.integrate.bean.InviteParams;
import com.landeza.integrate.bean.PariseParams;
import com.landeza.integrate.bean.ShareParams;

public class SimulateShare extends ShareAdapter {

	public SimulateShare(Activity context) {
		super(context);
	}

	@Override
	public void share(Activity context, ShareParams shareParams) {
		SimulateSDK.getInstance().share(context, shareParams);
	}

	@Override
	public void parise(Activity context, PariseParams pariseParams) {
		SimulateSDK.getInstance().parise(context, pariseParams);
	}

	@Override
	public void invite(Activity context, InviteParams inviteParams) {
		SimulateSDK.getInstance().invite(context, inviteParams);
	}

}
