/*
 * Routes user actions to the user adapter that ComponentFactory creates for TYPE_USER. These
 * include login, account switching, extra-data submission, exit, floating-view visibility,
 * anti-addiction and plugin messages. The no-argument init must run first to obtain the adapter,
 * and init(Activity) then passes the activity to it. While the adapter is null, every method
 * returns without doing anything or reporting to a callback.
 */
package com.landeza.integrate.manager;

import android.app.Activity;

import com.landeza.integrate.ComponentFactory;
import com.landeza.integrate.adapter.UserAdapter;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.util.ConstantUtil;

public class UserComponent {

    private static UserComponent instance;

    public static UserComponent getInstance() {
        if (instance == null) {
            instance = new UserComponent();
        }
        return instance;
    }

    private UserAdapter userAdapter;

    private UserComponent() {

    }


    /**
     * Only fetches the adapter; the adapter's own setup runs later through init(Activity).
     */
    public void init() {
        userAdapter = (UserAdapter) ComponentFactory.getInstance().initComponent(ConstantUtil.TYPE_USER);
    }

    public void init(Activity activity) {
        if (userAdapter == null) {
            return;
        }
        userAdapter.init(activity);
    }

    /**
     * cpToken is passed on unchanged; the adapter decides how it is used.
     */
    public void login(Activity activity, String cpToken) {
        if (userAdapter == null) {
            return;
        }
        userAdapter.login(activity, cpToken);
    }

    public void switchAccount(Activity activity) {
        if (userAdapter == null) {
            return;
        }
        userAdapter.switchAccount(activity);
    }

    public void submitExtraData(Activity activity, SubmitExtraDataParams params) {
        if (userAdapter == null) {
            return;
        }
        userAdapter.submitExtraData(activity, params);
    }

    public void exit(Activity activity) {
        if (userAdapter == null) {
            return;
        }
        userAdapter.exit(activity);
    }

    public void setFloatVisible(boolean visible) {
        if (userAdapter == null) {
            return;
        }
        userAdapter.setFloatVisible(visible);
    }

    public void setData(Activity activity, SubmitExtraDataParams params) {
        if (userAdapter == null) {
            return;
        }
        userAdapter.setData(activity, params);
    }

    public void doAntiAddiction(Activity activity) {
        if (userAdapter == null) {
            return;
        }
        userAdapter.antiAddiction(activity);
    }

    /**
     * The message string reaches the adapter's onPlugMessage exactly as given.
     */
    public void setPluginMsg(Activity activity, String msg) {
        if (userAdapter == null) {
            return;
        }
        userAdapter.onPlugMessage(activity, msg);
    }
}
