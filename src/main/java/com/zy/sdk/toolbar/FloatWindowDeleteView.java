/*
 * Inflates the bottom drop target, looked up by resource name, that shows while the floating
 * handle is dragged, and exposes its container, background and label. It copies the container's
 * layout-param width and height into static fields, so the most recently built instance sets them
 * for all readers.
 */
package com.zy.sdk.toolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FloatWindowDeleteView extends LinearLayout {

    /**
     * These hold the raw layout-param values, which can be the negative MATCH_PARENT or
     * WRAP_CONTENT constants rather than pixel sizes.
     */
    public static int widthOfDeleteView;

    public static int heightOfDeleteView;

    private RelativeLayout deleteFloatWindow;

    private LinearLayout deleteBgFloatWindow;
    private TextView tv_hideFloatView;

    public FloatWindowDeleteView(final Context context) {
        super(context);
        // Inflating with this view as root attaches the layout's children directly to it.
        LayoutInflater.from(context).inflate(context.getResources().getIdentifier("hide_toolbar_window_bottom_view", "layout", context.getPackageName()), this);
        deleteFloatWindow = (RelativeLayout) findViewById(context.getResources().getIdentifier("rl_hide_float_view", "id", context.getPackageName()));
        deleteBgFloatWindow = (LinearLayout) findViewById(context.getResources().getIdentifier("ll_hide_float_view", "id", context.getPackageName()));
        tv_hideFloatView = (TextView) findViewById(context.getResources().getIdentifier("tv_hide_float_view", "id", context.getPackageName()));
        // Reading these needs the view with id rl_hide_float_view to exist in the inflated layout.
        widthOfDeleteView = deleteFloatWindow.getLayoutParams().width;
        heightOfDeleteView = deleteFloatWindow.getLayoutParams().height;
    }

    public TextView getTextView() {
        return tv_hideFloatView;
    }

    public LinearLayout getDeleteBgFloatWindow() {
        return deleteBgFloatWindow;
    }

    public RelativeLayout getDeleteFloatWindow() {
        return deleteFloatWindow;
    }

}
