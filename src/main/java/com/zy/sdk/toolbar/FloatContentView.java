/*
 * Builds the expanded toolbar panel that opens beside the floating handle. initView inflates a
 * left or right layout, chooses a hint background when the user is a visitor or the update flag is
 * set, and fills the panel's grid with the entries from getCardData. When touch is enabled, a
 * finger lift on the panel asks the toolbar manager to show the collapsed float again. The manager
 * is fetched once when the view is built, and every choice here reads its flags.
 */
package com.zy.sdk.toolbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zy.sdk.adpter.ToolBarAdapter;
import com.zy.sdk.bean.ToolBarBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.zy.sdk.util.CommonUtil;
import com.zy.sdk.util.string.ResourceUtil;
import com.zy.sdk.widget.CustomerGridView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FloatContentView extends LinearLayout {
    private View barView;
    private float mScreenWidth;
    private float mScreenHeight;
    public int mWidth;
    public int mHeight;
    private LayoutInflater inflater;
    /**
     * Taken from the SDK singleton when the view is constructed, so that singleton must already
     * hold a toolbar manager.
     */
    private ToolBarManager manager = SDKGamesManager.getInstance().getGameBarManager();

    public FloatContentView(Context context) {
        this(context, null);
    }

    public FloatContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Screen width in pixels; initGridView sizes the grid from it.
        this.mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
        inflater = LayoutInflater.from(context);
    }

    // type 1 uses the left-side layout, anything else the right-side one
    public void initView(int type) {
        // Clears earlier content so that calling initView again replaces the panel instead of
        // stacking a second one.
        removeAllViews();
        if (type == 1) {
            barView = inflater.inflate(ResourceUtil.getLayoutId(getContext(), "toolbar_window_left_view"), null);
            String layout_back;
            // The visitor and update cases share the same hint background; only a regular user
            // with no update gets the plain one.
            if (manager.isVisitor()) {
                layout_back = "toolbar_window_bg_left_hint";
            } else if (manager.isUpdate()) {
                layout_back = "toolbar_window_bg_left_hint";
            } else {
                layout_back = "toolbar_window_bg_left";
            }
            barView.setBackgroundResource(ResourceUtil.getDrawableId(getContext(), layout_back));
        } else {
            barView = inflater.inflate(ResourceUtil.getLayoutId(getContext(), "toolbar_window_right_view"), null);
            String layout_back;
            if (manager.isVisitor()) {
                layout_back = "toolbar_window_bg_right_hint";
            } else if (manager.isUpdate()) {
                layout_back = "toolbar_window_bg_right_hint";
            } else {
                layout_back = "toolbar_window_bg_right";
            }
            barView.setBackgroundResource(ResourceUtil.getDrawableId(getContext(), layout_back));
        }
        mWidth = barView.getWidth();
        mHeight = barView.getHeight();

        // Must run after barView is inflated, because the grid is looked up inside it.
        initGridView();
        addView(barView);
    }

    private void initGridView() {
        List<ToolBarBean> dataList = new ArrayList<>();
        dataList.addAll(getCardData());
        CustomerGridView gridview = (CustomerGridView) barView.findViewById(ResourceUtil.getId(getContext(), "pubgame_widget_gridview"));
        // One column per entry, so all entries sit in a single row.
        gridview.setNumColumns(dataList.size());
        // Each entry gets 9% of the screen width: on a 1080 px wide screen, two entries give 1080
        // × 0.09 × 2 = 194.4, cast down to 194 px.
        gridview.setLayoutParams(new LinearLayout.LayoutParams((int) (mScreenWidth * 0.09 * dataList.size()), LinearLayout.LayoutParams.MATCH_PARENT));
        gridview.setPadding(0, 0, 0, 0);
        // The cast requires the view's context to be an Activity.
        gridview.setAdapter(new ToolBarAdapter((Activity) getContext(), dataList, getContext()));
    }

    /**
     * False by default, so the panel ignores touches until setTouchEnable(true) is called.
     */
    private boolean isTouchEnable;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means the panel does not take the gesture, so later events of it
        // are not delivered.
        if (!isTouchEnable())
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // A finger lift on the panel collapses it back to the floating handle.
                manager.showFloat();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns exactly two entries. The first is the account entry: a visitor gets the bind-account
     * label, a user with an empty email and an empty phone number gets the user-center label with
     * the settings icon, and any other user gets it with the person icon. The second is customer
     * service with index 1. Icons are file paths under the storage path from CommonUtil.
     */
    private Collection<? extends ToolBarBean> getCardData() {
        List<ToolBarBean> list = new ArrayList<>();
        if (manager.isVisitor()) {
            list.add(new ToolBarBean(CommonUtil.getSDPath() + "/bfgames/image/toolbar/setting_0.png", getContext().getString(ResourceUtil.getStringId(getContext(), "float_button_bind_account")), 0));
        } else {
            if (SDKGamesManager.getInstance().getUserManager().getUserBean().getEmail().equals("") && SDKGamesManager.getInstance().getUserManager().getUserBean().getPhoneNumber().equals("")) {
                list.add(new ToolBarBean(CommonUtil.getSDPath() + "/bfgames/image/toolbar/setting_0.png", getContext().getString(ResourceUtil.getStringId(getContext(), "float_button_user_center")), 0));
            } else {
                list.add(new ToolBarBean(CommonUtil.getSDPath() + "/bfgames/image/toolbar/person_0.png", getContext().getString(ResourceUtil.getStringId(getContext(), "float_button_user_center")), 0));
            }
        }
        list.add(new ToolBarBean(CommonUtil.getSDPath() + "/bfgames/image/toolbar/cus_0.png", getContext().getString(ResourceUtil.getStringId(getContext(), "float_button_service")), 1));
        return list;
    }

    public void setTouchEnable(boolean touchEnable) {
        isTouchEnable = touchEnable;
    }

    public boolean isTouchEnable() {
        return isTouchEnable;
    }
}
