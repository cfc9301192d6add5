/*
 * Gives SDK code one shared place to open the user-center dialogs. Each show method first
 * dismisses the matching stored dialog, if one is held, then builds a new one through its Builder
 * on the Activity's fragment manager. Every method casts the Context to Activity, so any other
 * Context throws ClassCastException.
 */
package com.zy.sdk.adialog.userinfo;

import android.app.Activity;
import android.content.Context;

public class UserCenterManager {
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static UserCenterManager userCenterManager;
    private Context mContext;

    /**
     * These fields are only read here, to dismiss an earlier dialog; the show methods never store
     * the dialog their Builder returns.
     */
    ZUserCenterDialog mZUserCenterDialog;
    ZVerifyPwdDialog mZVerifyPwdDialog;
    ZRechargeHistoryDialog mZRechargeHistoryDialog;
    ZUserInfoDialog mZUserInfoDialog;
    ZModifyPwdDialog mZModifyPwdDialog;
    ZBindUserDialog mZBindUserDialog;
    ZBindUserConfirmDialog mZBindUserConfirmDialog;
    ZCustomerDialog mZCustomerDialog;

    /**
     * Double-checked locking: the lock is taken only while the instance is null, and the inner
     * check stops two threads that both saw null from making two managers.
     */
    public static UserCenterManager getInstance() {
        if (userCenterManager == null) {
            synchronized (UserCenterManager.class) {
                if (userCenterManager == null) {
                    userCenterManager = new UserCenterManager();
                }
            }
        }
        return userCenterManager;
    }

    public void showUserCenterDialog(Context context) {
        // Keeps the application context, not the Activity, so the long-lived singleton does not
        // hold a screen.
        this.mContext = context.getApplicationContext();
        if (mZUserCenterDialog != null) {
            mZUserCenterDialog.dismiss();
        }
        new ZUserCenterDialog.Builder().show((Activity) context, ((Activity) context).getFragmentManager());
    }

    public void showVerifyPwdDialog(Context context) {
        if (mZVerifyPwdDialog != null) {
            mZVerifyPwdDialog.dismiss();
        }
        new ZVerifyPwdDialog.Builder().show((Activity) context, ((Activity) context).getFragmentManager());
    }

    public void showRechargeHistoryDialog(Context context) {
        if (mZRechargeHistoryDialog != null) {
            mZRechargeHistoryDialog.dismiss();
        }
        new ZRechargeHistoryDialog.Builder().show((Activity) context, ((Activity) context).getFragmentManager());
    }

    public void showUserInfoDialog(Context context) {
        if (mZUserInfoDialog != null) {
            mZUserInfoDialog.dismiss();
        }
        new ZUserInfoDialog.Builder().show((Activity) context, ((Activity) context).getFragmentManager());
    }

    public void showModifyPwdDialog(Context context) {
        if (mZModifyPwdDialog != null) {
            mZModifyPwdDialog.dismiss();
        }
        new ZModifyPwdDialog.Builder().show((Activity) context, ((Activity) context).getFragmentManager());
    }

    public void showBindUserDialog(Context context) {
        if (mZBindUserDialog != null) {
            mZBindUserDialog.dismiss();
        }
        new ZBindUserDialog.Builder().show((Activity) context, ((Activity) context).getFragmentManager());
    }

    /**
     * bindNum and type pass straight to the confirm dialog, which treats type 0 as a phone number
     * and 1 as an e-mail address.
     */
    public void showBindUserConfirmDialog(Context context, String bindNum, int type) {
        if (mZBindUserConfirmDialog != null) {
            mZBindUserConfirmDialog.dismiss();
        }
        new ZBindUserConfirmDialog.Builder()
                .setBindNum(bindNum)
                .setType(type)
                .show((Activity) context, ((Activity) context).getFragmentManager());
    }

    public void showCustomerDialog(Context context) {
        if (mZCustomerDialog != null) {
            mZCustomerDialog.dismiss();
        }
        new ZCustomerDialog.Builder().show((Activity) context, ((Activity) context).getFragmentManager());
    }
}
