/*
 * Forwards pay requests to the pay adapter that ComponentFactory creates for TYPE_PAY. init must
 * run first; until then, or if no adapter comes back, pay does nothing.
 */
package com.landeza.integrate.manager;

import android.app.Activity;

import com.landeza.integrate.ComponentFactory;
import com.landeza.integrate.adapter.PayAdapter;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.util.ConstantUtil;

public class PayComponent {


    private static PayComponent instance;
    private PayAdapter payAdapter;


    private PayComponent() {

    }

    public static PayComponent getInstance() {
        if (instance == null) {
            instance = new PayComponent();
        }
        return instance;
    }


    public void init() {
        payAdapter = (PayAdapter) ComponentFactory.getInstance().initComponent(ConstantUtil.TYPE_PAY);
    }


    public void pay(Activity activity, PayParams params) {
        // The request is dropped with no callback invoked from here.
        if (payAdapter == null) {
            return;
        }
        payAdapter.pay(activity, params);
    }
}
