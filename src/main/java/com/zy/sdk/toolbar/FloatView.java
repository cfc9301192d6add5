/*
 * Draws the collapsed floating handle and turns touches on it into toolbar actions. A drag moves
 * the window through the manager and shows a delete target at the bottom. A tap opens the content
 * panel on the side where it landed. A drag that ends in the delete area removes the float; any
 * other drag snaps it to the nearer edge. About a second after the handle is placed,
 * mHideToolBarRunnable swaps its icon for a half-hidden edge image. That runnable goes through the
 * manager's shared Handler and is cancelled on every finger-down, so at most one is pending.
 */
package com.zy.sdk.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zy.sdk.manager.SDKGamesManager;
import com.zy.sdk.util.string.ResourceUtil;

public class FloatView extends LinearLayout {
    /**
     * Raw screen position of the last touch event, seeded from the float window's layout params.
     */
    private float x;
    private float y;
    /**
     * Raw position of the finger-down, used on lift to tell a tap from a drag.
     */
    private float preX, preY;
    public int mWidth;
    public int mHeight;
    private ImageView vHandlerIconIv;
    private float mScreenWidth;
    private boolean isMove;
    private ToolBarManager manager;
    private boolean isTouchEnable;

    public FloatView(Context context) {
        super(context);
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        manager = SDKGamesManager.getInstance().getGameBarManager();
        vHandlerIconIv = new ImageView(context);
        x = manager.getFloatLayout().x;
        y = manager.getFloatLayout().y;
        // Schedules the icon swap right away, so the manager's Handler and float layout must exist
        // before this view is built.
        startHideToolBarRunnable();
        addView(vHandlerIconIv);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnable())
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a pending icon swap so the full icon stays visible while the finger is
                // down.
                cancelHideToolBarRunnable();
                // The int cast drops the fractional part of the raw coordinates.
                preX = (int) event.getRawX();
                preY = (int) event.getRawY();
                x = preX;
                y = preY;
                isMove = false;
                if (manager.isVisitor()) {
                    vHandlerIconIv.setImageResource(ResourceUtil.getDrawableId(getContext(), "toolbar_window_normal_hint"));
                } else if (manager.isUpdate()) {
                    vHandlerIconIv.setImageResource(ResourceUtil.getDrawableId(getContext(), "toolbar_window_normal_hint"));
                } else {
                    vHandlerIconIv.setImageResource(ResourceUtil.getDrawableId(getContext(), "toolbar_window_normal"));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the change since the previous event: a finger going from x 100 to x 112
                // moves the window 12 px right.
                manager.move(this, event.getRawX() - x, event.getRawY() - y);
                x = event.getRawX();
                y = event.getRawY();
                // The delete target is created on the first move of a drag and reused for the rest
                // of it.
                if (!manager.isDeleteWindowShowing()) {
                    manager.createDeleteWindow(getContext());
                }
                // The label turns black while the finger is over the delete area and gray
                // otherwise.
                if (manager.isInDeleteArea(x, y)) {
                    manager.setDeleteTextColor(Color.BLACK);
                } else {
                    manager.setDeleteTextColor(Color.GRAY);
                }
                break;
            case MotionEvent.ACTION_UP:
                x = event.getRawX();
                y = event.getRawY();
                // Only the finger-down and finger-up points are compared: a lift no more than 10
                // px from the start on both axes counts as a tap, even after a longer drag that
                // came back.
                if (Math.abs(x - preX) > 10
                        || Math.abs(y - preY) > 10) {
                    isMove = true;
                }
                // The delete target is removed on every lift, whether the gesture was a tap or a
                // drag.
                manager.removeDeleteFloatWindow(getContext());
                if (!isMove) {
                    // 1 opens the content on the left side, 2 on the right
                    if (x < mScreenWidth / 2f) {
                        manager.showContent(1);
                    } else {
                        manager.showContent(2);
                    }
                } else {
                    if (manager.isInDeleteArea(x, y)) {
                        manager.removeFloatView(getContext());
                        Toast.makeText(getContext(), "悬浮窗已隐藏，摇晃手机可重唤出", Toast.LENGTH_SHORT).show();
                        // Returns before the icon swap is rescheduled and before snapping, because
                        // the float has been removed.
                        return super.onTouchEvent(event);
                    }
                    startHideToolBarRunnable();
                    // A lift at or right of screen center snaps the handle to the right edge,
                    // anything left of center to the left edge.
                    if (x >= mScreenWidth / 2f) {
                        manager.moveToRight();
                    } else {
                        manager.moveToLeft();
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Picks the half-hidden icon from the side the window sits on after snapping and from the user
     * state; a visitor always gets the hint image. It also updates the shared x field from the
     * layout.
     */
    protected Runnable mHideToolBarRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns without changes when the float layout is gone, for example after the float
            // has been removed.
            if (manager.getFloatLayout() == null)
                return;
            x = manager.getFloatLayout().x;
            String res;
            if (manager.isVisitor()) {
                if (x > mScreenWidth / 2f) {
                    res = "toolbar_handler_right_hide_hint";
                } else {
                    res = "toolbar_handler_left_hide_hint";
                }
            } else {
                if (x > mScreenWidth / 2f) {
                    if (manager.isUpdate()) {
                        res = "toolbar_handler_right_hide_hint";
                    } else {
                        res = "toolbar_handler_right_hide_normal";
                    }
                } else {
                    if (manager.isUpdate()) {
                        res = "toolbar_handler_left_hide_hint";
                    } else {
                        res = "toolbar_handler_left_hide_normal";
                    }
                }
            }
            vHandlerIconIv.setImageResource(ResourceUtil.getDrawableId(getContext(), res));
        }
    };

    /**
     * Cancels any pending swap first so only one stays queued, shows the full icon, then swaps to
     * the edge icon after 1000 ms. Here the hint icon depends only on the update flag.
     */
    public void startHideToolBarRunnable() {
        cancelHideToolBarRunnable();
        if (manager.isUpdate()) {
            vHandlerIconIv.setImageResource(ResourceUtil.getDrawableId(getContext(), "toolbar_window_normal_hint"));
        } else {
            vHandlerIconIv.setImageResource(ResourceUtil.getDrawableId(getContext(), "toolbar_window_normal"));
        }
        manager.mHandler.postDelayed(mHideToolBarRunnable, 1000);
    }

    private void cancelHideToolBarRunnable() {
        manager.mHandler.removeCallbacks(mHideToolBarRunnable);
    }

    public void setTouchEnable(boolean touchEnable) {
        isTouchEnable = touchEnable;
    }

    public boolean isTouchEnable() {
        return isTouchEnable;
    }
}
