/*
 * Shows a small overlay window at the top centre of the screen that greets the current player by
 * name, slides down, pauses, then slides back up and hides itself. The constructor inflates the
 * view as invisible and asks the handler, with message 1, to attach it to the window manager once.
 * show() then refills the name and drives the animation by posting a repeating runnable that sends
 * message 0 every refreshTime milliseconds. Each message 0 moves currentTime forward or back and
 * nudges params.y, and the runnable stops on its own once the handler hides the view.
 */
package com.zy.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.landeza.integrate.util.ResourceUtil;

public class LoginSuccessView {

    private Activity instance;
    private WindowManager winManager;
    private LayoutParams params;
    private int moveTime = 300;   // 动画时长
    private int refreshTime = 10;   // 移动过程中的更新频率
    private int pauseTime = 800;  // 停留时间
    /**
     * Static, so it is shared by every instance and overwritten by each constructor.
     */
    private static int displayHeight; // 屏幕高度
    private int moveLength; // 移动距离
    private TextView nameView;  // 显示玩家名称
    private int currentTime = 0;
    private boolean movingBack = false; // 下一次的移动方向
    private String userName;
    private View layout;

    public LoginSuccessView(Activity context) {
        super();
        instance = context;
        winManager = (WindowManager) instance.getSystemService(Context.WINDOW_SERVICE);
        displayHeight = instance.getResources().getDisplayMetrics().heightPixels;
        initView();   //初始化 view
        // The window is added through the handler, after initView has set layout and params; the
        // view stays invisible until show() is called.
        handler.sendEmptyMessage(1); //初始化 view 完成后，添加 view 显示
    }

    private void initView() {
        if (layout == null) {
            layout = LayoutInflater.from(instance).inflate(ResourceUtil.getLayoutId(instance, "bf_login_success"), null);
            nameView = (TextView) layout.findViewById(ResourceUtil.getId(instance, "text_name"));
        }
        if (params == null) {
            params = new LayoutParams();
            params.format = PixelFormat.RGBA_8888;
            params.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.WRAP_CONTENT;
            params.x = 0;
            params.y = 0;
            // The overlay window type is chosen by API level once here; show() later changes only
            // position and visibility.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                params.type = 2037;
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                params.type = LayoutParams.TYPE_SYSTEM_ALERT;
            } else {
                params.type = LayoutParams.TYPE_TOAST;
            }
        }
        // Distance the view travels; for example, a screen 1920 pixels tall gives 96 pixels.
        moveLength = displayHeight / 20;
        layout.setVisibility(View.INVISIBLE);
    }

    public void show() {
        params.x = 0;
        params.y = 0;
        // Resetting the clock and the direction lets show() run the animation again after an
        // earlier run has finished.
        currentTime = 0;
        movingBack = false;
        UserInfoBean bean = SDKGamesManager.getInstance().getUserManager().getUserBean();
        if (bean != null) {
            nameView.setText(bean.getUserName());
        }
        layout.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reposts itself while the view is visible; once the handler sets the view
                // INVISIBLE, the loop ends.
                if (layout.getVisibility() == View.VISIBLE) {
                    handler.sendEmptyMessage(0);
                    handler.postDelayed(this, refreshTime);
                } else {
                    handler.removeCallbacks(this);
                }
            }
        }, refreshTime);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                winManager.addView(layout, params);
            } else {
                if (movingBack) {
                    currentTime -= refreshTime;
                    // On the way back currentTime counts down from moveTime + pauseTime, so
                    // nothing moves until it falls to moveTime, which repeats the pause before the
                    // slide up; once it drops below zero the view is hidden.
                    if (currentTime <= moveTime) {
                        if (currentTime < 0) {
                            layout.setVisibility(View.INVISIBLE);
                        } else {
                            params.y -= (moveLength * refreshTime / moveTime);
                            winManager.updateViewLayout(layout, params);
                        }
                    }
                } else {
                    currentTime += refreshTime;
                    if (currentTime >= moveTime + pauseTime) {
                        movingBack = true;
                    } else if (currentTime <= moveTime) {
                        // The step per tick uses integer division: with moveLength 96, 96 * 10 /
                        // 300 = 3 pixels, applied on each of the 30 ticks until currentTime passes
                        // moveTime.
                        params.y += (moveLength * refreshTime / moveTime);
                        winManager.updateViewLayout(layout, params);
                    }
                }
            }
        }
    };
}
