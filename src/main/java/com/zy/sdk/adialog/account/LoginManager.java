/*
 * Opens the account dialogs and links them to each other through click listeners that reopen a
 * target dialog: login, guest auto-login, phone and name registration, password reset,
 * verification and the agreement page. The manager is one lazily created instance. Every show
 * method stores its context in mContext, and each listener reuses the last stored context. That
 * context must be an Activity, because it is cast to reach the FragmentManager.
 */
package com.zy.sdk.adialog.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zy.sdk.manager.SDKGamesManager;

public class LoginManager {
    private static LoginManager loginManager;
    private Context mContext;
    LoginDialog mLoginDialog;
    RegisterPhoneDialog mRegisterPhoneDialog;
    RegisterDialog mRegisterDialog;
    AutoLoginDialog mAutoLoginDialog;
    ForgetPwdDialog mForgetPwdDialog;
    ForgetPwdVertifyDialog mForgetPwdVertifyDialog;

    /**
     * Created on the first call; the class lock stops two threads from each creating one on that
     * first access.
     */
    public static LoginManager getInstance() {
        if (loginManager == null) {
            synchronized (LoginManager.class) {
                if (loginManager == null) {
                    loginManager = new LoginManager();
                }
            }
        }
        return loginManager;
    }

    //region 弹出登录面板
    public void showLoginDialog(Context context) {

        // Stored so the listeners can reopen dialogs later with this same context.
        mContext = context;
        // An earlier login dialog that is still attached is closed, so only one is on screen.
        if (mLoginDialog != null && mLoginDialog.isAdded()) {
            mLoginDialog.dismiss();
        }
        // The register link leads to phone registration and the forgot link to the reset panel. If
        // the Builder returns null, mLoginDialog becomes null.
        mLoginDialog = new LoginDialog.Builder()
                .setRegisterClick(showRegisterPhoneClick)
                .setForgetPwdClick(forgetPasswordClick)
                .show((Activity) context, ((Activity) context).getFragmentManager());
    }

    /**
     * Shared by every other dialog as its way back to login, always using the last stored context.
     */
    private View.OnClickListener showLoginClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showLoginDialog(mContext);
        }
    };

    /**
     * 自动临时账户登录
     */
    public void autoLoginDialog(Context context, Bundle bundle) {
        mContext = context;
        if (mAutoLoginDialog != null && mAutoLoginDialog.isAdded()) {
            mAutoLoginDialog.dismiss();
        }
        // The auto-login dialog receives the caller's bundle and a way back to login.
        mAutoLoginDialog = new AutoLoginDialog.Builder()
                .setBundle(bundle)
                .setShowLoginClick(showLoginClick)
                .show(context, ((Activity) context).getFragmentManager());
    }

    private View.OnClickListener showRegisterPhoneClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showRegisterPhoneDialog(mContext);
        }
    };

    //endregion
    //region 弹出手机注册面板首页
    public void showRegisterPhoneDialog(Context context) {
        mContext = context;
        if (mRegisterPhoneDialog != null) {
            mRegisterPhoneDialog.dismiss();
        }
        // Phone registration links to login and to name registration. Name registration links back
        // here, so the two panels switch between each other.
        new RegisterPhoneDialog.Builder()
                .setShowLoginClick(showLoginClick)
                .setRegisterClick(showRegisterClick)
                .show(context, ((Activity) context).getFragmentManager());
    }

    //endregion
    //region 弹出用户名注册面板
    private View.OnClickListener showRegisterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            registerDialog(mContext);
        }
    };

    public void registerDialog(Context context) {
        mContext = context;
        if (mRegisterDialog != null) {
            mRegisterDialog.dismiss();
        }
        new RegisterDialog.Builder()
                .setShowLoginClick(showLoginClick)
                .setRegisterClick(showRegisterPhoneClick)
                .show(context, ((Activity) context).getFragmentManager());
    }

    //endregion
    //region 显示忘记密码界面
    private View.OnClickListener forgetPasswordClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            forgetPwdDialog(mContext);
        }
    };

    public void forgetPwdDialog(Context context) {
        mContext = context;
        if (mForgetPwdDialog != null) {
            mForgetPwdDialog.dismiss();
        }
        // The reset panel's only route out is back to login.
        new ForgetPwdDialog.Builder()
                .setShowLoginClick(showLoginClick)
                .show(context, ((Activity) context).getFragmentManager());
    }

    public void forgetPwdVertifyDialog(Context context, Bundle bundle) {
        mContext = context;
        if (mForgetPwdVertifyDialog != null) {
            mForgetPwdVertifyDialog.dismiss();
        }
        // The verification dialog receives the caller's bundle and can return only to login.
        new ForgetPwdVertifyDialog.Builder()
                .setBundle(bundle)
                .setShowLoginClick(showLoginClick)
                .show(context, ((Activity) context).getFragmentManager());
    }

    private View.OnClickListener agreementClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showAgreementDialog(mContext);
        }
    };

    public void showAgreementDialog(Context context) {
        Bundle bundle=new Bundle();
        bundle.putString("title","用户注册协议");
        // The page name is appended directly to the configured base URL, with no separator added.
        bundle.putString("url", SDKGamesManager.getInstance().getPropertiesBean().getUrl()+"userProtocol.html");
        new AgreementDialog.Builder()
                .setBundle(bundle)
                .show(context, ((Activity) context).getFragmentManager());
    }
    //endregion
}
