/*
 * Floats a 48dp logo on the activity's decor view and opens a row of items beside it.
 * Builder.showWithListener builds the menu and shows it at once. show places the logo at the top
 * of the chosen edge, a third of the screen height down. DragListener then moves the logo, updates
 * location when it snaps, and opens or closes a FloatMenuView at the logo's vertical offset.
 * menuView is the shared open/closed state. The listener must not be null, because every closeMenu
 * that removes a menu calls its dismiss. All methods touch views, so they must run on the UI
 * thread.
 */
package com.landeza.achive.floatbar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A logo floating over the activity at the left (location 0) or right (1) edge. It can be dragged
 * and snaps back to the nearer edge; a tap opens or closes the menu of its items beside it.
 */
public class FloatLogoMenu {

    private final Activity activity;
    private final Bitmap logo;
    private final boolean circleMenuBg;
    private final int backMenuColor;
    private final Drawable bgDrawable;
    private final boolean drawRedPointNum;
    /**
     * Kept by reference; setFloatItemList swaps it and rebuilds an open menu.
     */
    private List<FloatItem> items;
    /**
     * 0 means the left edge and any other value the right; rewritten each time a drag ends.
     */
    private int location;
    /**
     * Package-private so FloatMenuView can report item taps through it.
     */
    final FloatMenuView.OnMenuClickListener listener;

    /**
     * Null before the first show and again after destroyFloat.
     */
    private ImageView logoView;
    /**
     * Non-null only while the menu is open; a tap on the logo checks it to choose between opening
     * and closing.
     */
    private FloatMenuView menuView;

    private FloatLogoMenu(Builder builder) {
        this.activity = builder.activity;
        this.logo = builder.logo;
        this.circleMenuBg = builder.circleMenuBg;
        this.backMenuColor = builder.backMenuColor;
        this.bgDrawable = builder.bgDrawable;
        this.drawRedPointNum = builder.drawRedPointNum;
        this.items = builder.items;
        this.location = builder.location;
        this.listener = builder.listener;
    }

    /**
     * Unset options keep Java defaults: an empty item list, location 0 (left), colour 0 and flags
     * false.
     */
    public static class Builder {
        private Activity activity;
        private Bitmap logo;
        private boolean circleMenuBg;
        private int backMenuColor;
        private Drawable bgDrawable;
        private ArrayList<FloatItem> items = new ArrayList<FloatItem>();
        private int location;
        private boolean drawRedPointNum;
        private FloatMenuView.OnMenuClickListener listener;

        public Builder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder logo(Bitmap logo) {
            this.logo = logo;
            return this;
        }

        public Builder drawCircleMenuBg(boolean circle) {
            this.circleMenuBg = circle;
            return this;
        }

        public Builder backMenuColor(int color) {
            this.backMenuColor = color;
            return this;
        }

        public Builder setBgDrawable(Drawable drawable) {
            this.bgDrawable = drawable;
            return this;
        }

        /**
         * The list is stored as passed, not copied, so later changes by the caller show up the
         * next time the menu opens.
         */
        public Builder setFloatItems(ArrayList<FloatItem> items) {
            this.items = items;
            return this;
        }

        /**
         * 0 anchors the logo to the left edge; any other value anchors it to the right.
         */
        public Builder defaultLocation(int location) {
            this.location = location;
            return this;
        }

        public Builder drawRedPointNum(boolean drawNum) {
            this.drawRedPointNum = drawNum;
            return this;
        }

        /**
         * Final step: builds the menu and shows it immediately, so withActivity and logo must
         * already have been called.
         */
        public FloatLogoMenu showWithListener(FloatMenuView.OnMenuClickListener listener) {
            this.listener = listener;
            FloatLogoMenu menu = new FloatLogoMenu(this);
            menu.show();
            return menu;
        }
    }

    /**
     * Logo and menu are added straight to the window's decor view, so they float above the
     * activity's content.
     */
    private ViewGroup container() {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * Converts dp to pixels and truncates; e.g. 48dp at density 2.75 gives 132 pixels.
     */
    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Only left or right comes from gravity; the vertical position is set through translationY.
     */
    private int edgeGravity() {
        return (location == 0 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;
    }

    /**
     * Creates the logo only once; later calls just make it visible again and keep its dragged
     * position.
     */
    public void show() {
        if (logoView == null) {
            logoView = new ImageView(activity);
            logoView.setImageBitmap(logo);
            logoView.setBackground(bgDrawable);
            logoView.setOnTouchListener(new DragListener());
            container().addView(logoView, new FrameLayout.LayoutParams(dp(48), dp(48), edgeGravity()));
            // Integer division: on a screen 1920 pixels tall, the logo starts 640 pixels down.
            logoView.setTranslationY(activity.getResources().getDisplayMetrics().heightPixels / 3);
        }
        logoView.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the menu first, so no menu is left on screen without its logo.
     */
    public void hide() {
        closeMenu();
        if (logoView != null) {
            logoView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the logo view. A later show builds a new logo at the starting height, but on the
     * last edge it snapped to, because location is kept.
     */
    public void destroyFloat() {
        closeMenu();
        if (logoView != null) {
            container().removeView(logoView);
            logoView = null;
        }
    }

    /**
     * An open menu rebuilds its cells in place; a closed one uses the new list the next time it
     * opens.
     */
    public void setFloatItemList(List<FloatItem> items) {
        this.items = items;
        if (menuView != null) {
            menuView.setItems(items, drawRedPointNum, this);
        }
    }

    /**
     * Needs show to have run first, because it reads the logo's translationY. DragListener calls
     * it only when menuView is null.
     */
    void openMenu() {
        menuView = new FloatMenuView(activity);
        menuView.setItems(items, drawRedPointNum, this);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(backMenuColor);
        // With a 48dp-tall menu, a 24dp radius gives fully rounded ends; 4dp gives only slightly
        // rounded corners.
        bg.setCornerRadius(circleMenuBg ? dp(24) : dp(4));
        menuView.setBackground(bg);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dp(48), edgeGravity());
        // The 48dp margin on the logo's side starts the menu just past the logo's width.
        params.leftMargin = location == 0 ? dp(48) : 0;
        params.rightMargin = location == 0 ? 0 : dp(48);
        container().addView(menuView, params);
        // Copies the logo's offset once, when the menu opens; a drag closes the menu instead of
        // moving it.
        menuView.setTranslationY(logoView.getTranslationY());
    }

    /**
     * Does nothing when the menu is already closed, so dismiss fires once per opened menu.
     */
    void closeMenu() {
        if (menuView != null) {
            container().removeView(menuView);
            menuView = null;
            listener.dismiss();
        }
    }

    /**
     * A touch that stays within the touch slop is a tap; otherwise the logo follows the finger and
     * snaps to the nearer edge when released.
     */
    private class DragListener implements View.OnTouchListener {
        /**
         * Raw screen coordinates of the press; movement is measured from them.
         */
        private float downX;
        private float downY;
        /**
         * The logo's translationY at the press, so a drag continues from where the logo already
         * was.
         */
        private float startY;
        /**
         * Set once the touch slop is passed and kept until the next press, so that gesture can no
         * longer count as a tap.
         */
        private boolean dragging;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startY = view.getTranslationY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
                    // Once dragging, the logo keeps following even if the finger comes back within
                    // the slop.
                    if (dragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        dragging = true;
                        // Any open menu closes as soon as a drag starts, because the menu does not
                        // follow the logo.
                        closeMenu();
                        // X is an offset from the edge slot, since the snap step resets it to 0.
                        view.setTranslationX(dx);
                        view.setTranslationY(startY + dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        if (menuView == null) {
                            openMenu();
                        } else {
                            closeMenu();
                        }
                    } else {
                        // Snap example: container 1080 wide, logo left 0, width 132, dragged 600 →
                        // center 0+600+66=666 ≥ 540, so location becomes 1 and the logo re-anchors
                        // to the right edge.
                        int width = container().getWidth();
                        float centerX = view.getLeft() + view.getTranslationX() + view.getWidth() / 2f;
                        location = centerX < width / 2f ? 0 : 1;
                        view.setTranslationX(0);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                        params.gravity = edgeGravity();
                        // Reassigning the layout params makes the new gravity take effect in the
                        // next layout.
                        view.setLayoutParams(params);
                    }
                    break;
                default:
                    break;
            }
            // Consumes every event, so touches on the logo never reach the views underneath.
            return true;
        }
    }
}
