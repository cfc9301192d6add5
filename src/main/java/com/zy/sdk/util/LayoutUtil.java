/*
 * Static helpers that set up an activity's window and its title bar. Views are found by resource
 * name through ResourceUtil, so the named view must already be in the current layout. The order is
 * setFullScreen first, then setContentView, then the title-bar helpers.
 */
package com.zy.sdk.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.landeza.integrate.util.ResourceUtil;

/**
 * 界面布局工具：全屏、横竖屏布局、标题栏
 */
public class LayoutUtil {

    /**
     * 全屏无标题，须在 setContentView 之前调用
     */
    public static void setFullScreen(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 按屏幕方向设置布局
     *
     * @param landLayout 横屏布局名
     * @param portLayout 竖屏布局名
     */
    public static void setContentView(Activity activity, String landLayout, String portLayout) {
        boolean land = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Any orientation other than landscape, including square or undefined, gets the portrait
        // layout. The choice is made once, from the configuration at the time of the call.
        activity.setContentView(ResourceUtil.getLayoutId(activity, land ? landLayout : portLayout));
    }

    /**
     * 标题栏文字（bf_tv_title）
     */
    public static void setTitle(Activity activity, String title) {
        ((TextView) activity.findViewById(ResourceUtil.getId(activity, "bf_tv_title"))).setText(title);
    }

    /**
     * 隐藏标题栏的返回按钮（bf_login_back）
     */
    public static void hideBackButton(Activity activity) {
        View back = activity.findViewById(ResourceUtil.getId(activity, "bf_login_back"));
        // A layout without the back button is allowed here and is left unchanged.
        if (back != null) {
            back.setVisibility(View.GONE);
        }
    }

    /**
     * 标题栏的关闭按钮（bf_close_btn）关闭界面
     */
    public static void closeActivity(final Activity activity) {
        // A click calls finish on the same activity whose layout holds the button.
        activity.findViewById(ResourceUtil.getId(activity, "bf_close_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
