/*
 * A Dialog that shows only an indeterminate ProgressBar, with the "dialog" style looked up by
 * name; createDialog is the only way to build one.
 */
package com.zy.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.landeza.integrate.util.ResourceUtil;

/**
 * 加载中的转圈对话框
 */
public class CustomProgressDialog extends Dialog {

    private CustomProgressDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "dialog"));
        setContentView(new ProgressBar(context));
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }
}
