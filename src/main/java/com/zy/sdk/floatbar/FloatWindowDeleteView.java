/*
 * Inflates the bottom hide-target layout by resource name and exposes its container, background
 * and label so the toolbar can restyle it. The constructor also stores the container's declared
 * layout size in static fields, which the toolbar reads to place the window and to test drop
 * positions.
 */
package com.zy.sdk.floatbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FloatWindowDeleteView extends LinearLayout {

    /**
     * Shared by all instances, so each construction overwrites both sizes; they stay zero until
     * the first view is built.
     */
    public static int heightOfDeleteView;
    public static int widthOfDeleteView;
    private RelativeLayout deleteFloatWindow;
    private LinearLayout deleteBgFloatWindow;
    private TextView tv_hideFloatView;

    public FloatWindowDeleteView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(context.getResources().getIdentifier("hide_toolbar_window_bottom_view", "layout",context.getPackageName()), this);
        deleteFloatWindow = (RelativeLayout) findViewById(context.getResources().getIdentifier("rl_hide_float_view", "id",context.getPackageName()));
        deleteBgFloatWindow = (LinearLayout) findViewById(context.getResources().getIdentifier("ll_hide_float_view", "id",context.getPackageName()));
        tv_hideFloatView = (TextView) findViewById(context.getResources().getIdentifier("tv_hide_float_view", "id",context.getPackageName()));
        // Read from the layout params before any measure pass, so these are the sizes declared in
        // the layout rather than measured sizes.
        widthOfDeleteView = deleteFloatWindow.getLayoutParams().width;
        heightOfDeleteView = deleteFloatWindow.getLayoutParams().height;
    }

    public TextView getTextView(){
        return tv_hideFloatView;
    }

    public LinearLayout getDeleteBgFloatWindow(){
        return deleteBgFloatWindow;
    }

    public RelativeLayout getDeleteFloatWindow(){
        return deleteFloatWindow ;
    }
}
