/*
 * A non-cancelable dialog with a spinner and a text side by side in a horizontal LinearLayout;
 * setText can change the text while the dialog shows.
 */
package com.zy.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landeza.integrate.util.ResourceUtil;

/**
 * 带文字的加载对话框（如“登录中...”）
 */
public class FlippingLoadingDialog extends Dialog {

    private final TextView textView;

    public FlippingLoadingDialog(Context context, String text) {
        super(context, ResourceUtil.getStyleId(context, "dialog"));
        LinearLayout layout = new LinearLayout(context);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        layout.addView(textView);
        setContentView(layout);
        // textView must be assigned before this call, because setText writes to it.
        setText(text);
        setCancelable(false);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
