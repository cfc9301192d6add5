/*
 * Payment adapter that forwards each pay request to the ZhangyuSDK singleton and keeps its own
 * reference to the Activity it was built with.
 */
package com.landeza.integrate;

import android.app.Activity;

import com.landeza.integrate.adapter.PayAdapter;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.sdk.ZhangyuSDK;

public class ZhangyuBPay extends PayAdapter {
    private Activity context;

    public ZhangyuBPay(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public void pay(final Activity context, final PayParams param) {
        // Pays with the Activity stored at construction, not with the context argument.
        ZhangyuSDK.getInstance().pay(this.context, param);
    }
}
