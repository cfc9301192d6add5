/*
 * Base class for SDK screens. Subclasses supply initViews and get two lazily created loading
 * dialogs and helpers that start an activity from a class. On destroy, the SDK listener is removed
 * only when this activity is the one registered.
 */
package com.zy.sdk.baseview;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.zy.sdk.manager.SDKGamesManager;
import com.zy.sdk.widget.CustomProgressDialog;
import com.zy.sdk.widget.FlippingLoadingDialog;

/**
 * SDK 界面的基类：加载对话框、界面跳转
 */
public abstract class BaseActivity extends FragmentActivity {

    /* 加载 */
    private CustomProgressDialog vPdDialog;
    /**
     * Created by the first showLoadingDialog call, then reused with updated text.
     */
    private FlippingLoadingDialog mLoadingDialog;

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    public void showMPdDialog() {
        // The dialog is built once per activity and reused after that.
        if (vPdDialog == null) {
            vPdDialog = CustomProgressDialog.createDialog(this);
            vPdDialog.setCancelable(false);
        }
        // The Back key dismisses the dialog even though it is not cancelable. Returning false lets
        // the key go on to other handling.
        vPdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        // Guards against calling show on a dialog that is already visible.
        if (!vPdDialog.isShowing()) {
            vPdDialog.show();
        }
    }

    public void dismissMPdDialog() {
        if (vPdDialog != null && vPdDialog.isShowing()) {
            vPdDialog.dismiss();
        }
    }

    protected void showLoadingDialog(String text) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new FlippingLoadingDialog(this, text);
        }
        // Null text leaves the previous text in place.
        if (text != null) {
            mLoadingDialog.setText(text);
        }
        mLoadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 界面销毁时，若仍是 SDK 的监听则将其移除
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is an identity check, so only a listener in SDKGamesManager.sdkCallbacks that is
        // this very activity is removed, and another screen's listener stays.
        if (SDKGamesManager.sdkCallbacks == this) {
            SDKGamesManager.removeSDKListener();
        }
    }

    protected void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
