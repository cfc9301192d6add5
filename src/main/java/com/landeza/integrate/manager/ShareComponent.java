/*
 * Forwards share, parise and invite requests to the share adapter that ComponentFactory builds for
 * TYPE_SHARE. Requests are ignored while no adapter is set.
 */
package com.landeza.integrate.manager;

import android.app.Activity;

import com.landeza.integrate.ComponentFactory;
import com.landeza.integrate.adapter.ShareAdapter;
import com.landeza.integrate.bean.InviteParams;
import com.landeza.integrate.bean.PariseParams;
import com.landeza.integrate.bean.ShareParams;
import com.landeza.integrate.util.ConstantUtil;

public class ShareComponent {
    private static ShareComponent instance;

    /**
     * The second check under the class lock keeps two threads that both saw null from each
     * creating an instance.
     */
    public static ShareComponent getInstance() {
        if (instance == null) {
            synchronized (ShareComponent.class) {
                if (instance == null) {
                    instance = new ShareComponent();
                }
            }
        }
        return instance;
    }

    private ShareAdapter shareAdapter;

    private ShareComponent() {

    }

    /**
     * Must run before share, parise or invite; calling it again replaces the adapter with whatever
     * the factory returns.
     */
    public void init() {
        shareAdapter = (ShareAdapter) ComponentFactory.getInstance().initComponent(ConstantUtil.TYPE_SHARE);
    }

    /**
     * Always returns an empty string.
     */
    public String name() {
        return "";
    }

    public void share(Activity activity, ShareParams params) {
        if (shareAdapter != null) {
            shareAdapter.share(activity, params);
        }
    }

    public void parise(Activity activity, PariseParams params) {
        if (shareAdapter != null) {
            shareAdapter.parise(activity, params);
        }
    }

    public void invite(Activity activity, InviteParams params) {
        if (shareAdapter != null) {
            shareAdapter.invite(activity, params);
        }
    }
}
