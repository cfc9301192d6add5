/*
 * Wraps the platform AlertDialog.Builder behind chained setters. The platform dialog exists only
 * after show, which creates it from the builder, and each later show builds a new one.
 */
package com.zy.sdk.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 提示对话框，链式设置标题、内容和按钮：new AlertDialog(context).builder().setTitle(..).show()
 */
public class AlertDialog {

    private final Context context;
    private final android.app.AlertDialog.Builder builder;
    private android.app.AlertDialog dialog;

    public AlertDialog(Context context) {
        this.context = context;
        this.builder = new android.app.AlertDialog.Builder(context);
    }

    public AlertDialog builder() {
        // The dialog is non-cancelable, so the back key and touches outside it do not close it;
        // only a button does.
        builder.setCancelable(false);
        return this;
    }

    public AlertDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, forward(listener, DialogInterface.BUTTON_POSITIVE));
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, forward(listener, DialogInterface.BUTTON_NEGATIVE));
        return this;
    }

    /** 按钮点击后关闭对话框，再把按钮交给调用方的监听 */
    private DialogInterface.OnClickListener forward(final View.OnClickListener listener, final int which) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int w) {
                if (listener != null) {
                    // Callers receive the platform Button view rather than the dialog. This works
                    // because a click can only happen after show has set dialog.
                    listener.onClick(dialog.getButton(which));
                }
            }
        };
    }

    public void show() {
        dialog = builder.create();
        dialog.show();
    }
}
