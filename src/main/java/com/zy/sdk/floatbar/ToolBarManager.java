/*
 * Drives the in-game floating logo menu and the bottom hide-target window for one Activity. show()
 * schedules showInternal after 100 ms. Once the login flag is set, showInternal posts a ShowTask
 * that rebuilds the menu items, builds the menu on the first run and only re-shows it on later
 * runs, and it registers a shake listener that calls show() again. dismiss() posts a task that
 * hides the menu. The delete-window methods add, restyle and remove the hide target and test
 * whether a point falls inside its area, using the screen sizes captured in the constructor.
 */
package com.zy.sdk.floatbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;

import com.landeza.achive.floatbar.FloatItem;
import com.landeza.achive.floatbar.FloatLogoMenu;
import com.landeza.achive.floatbar.FloatMenuView;
import com.ta.utdid2.android.utils.StringUtils;
import com.zy.sdk.adialog.userinfo.UserCenterManager;
import com.zy.sdk.bean.PropertiesBean;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;

import java.util.ArrayList;

/**
 * Toolbar 客户工作类，完成一些 ToolBar 的逻辑
 */

public class ToolBarManager {

    public static String TAG = ToolBarManager.class.getName();

    private SensorManagerHelper sensorHelper;

    private WindowManager winManager;

    private WindowManager.LayoutParams params;
    private WindowManager.LayoutParams paramsContent;
    /**
     * Static, so it is created once and reused by every instance; its position and size come from
     * the first build.
     */
    private static WindowManager.LayoutParams deleteWindowParams;

    public Handler mHandler = new Handler();

    private int showType;

    private Activity activity;

    // 屏幕的宽高
    private static int displayWidth;
    /**
     * Both screen sizes are static and overwritten by each constructor, so all instances use the
     * most recent activity's screen size.
     */
    private static int displayHeight;

    /**
     * Refilled from scratch on each ShowTask run and handed to the menu builder on the first
     * build.
     */
    private ArrayList<FloatItem> itemList = new ArrayList<FloatItem>();

    private Context context;
    private boolean mIsUpdate;
    private FloatLogoMenu mFloatMenu;
    private boolean mIsVisitor;
    private boolean mIsLogin;
    private FloatWindowDeleteView deleteFloatWindow;

    /**
     * The context must be an Activity because it is cast here; any other Context throws
     * ClassCastException.
     */
    public ToolBarManager(Context context) {
        this.activity = (Activity) context;
        this.context = context;
        winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        displayHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public void show() {
        mHandler.postDelayed(mRun, 100);
    }

    public void dismiss() {
        dismissInternal();
    }


    protected Runnable mRun = new Runnable() {

        @Override
        public void run() {
            showInternal();
            // Drops any still-pending copy of this runnable, so several show() calls made before
            // it fires lead to a single showInternal run.
            mHandler.removeCallbacks(mRun);
        }
    };

    public void showInternal() {
        // Without the login flag, nothing is shown and no shake listener is set up.
        if (!isLogin()) {
            return;
        }
        LogUtil.d(TAG, "创建Floatview");
        showFloat();
        // Each pass that gets past the login check builds a new helper, whose shake callback calls
        // show() to bring the menu back.
        sensorHelper = new SensorManagerHelper(context);
        sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
            @Override
            public void onShake() {
                show();
            }
        });

    }

    public void dismissInternal() {
        mHandler.post(new DismissTask());
    }

    public void showFloat() {
        mHandler.post(new ShowTask());
    }

    private class DismissTask implements Runnable {
        @Override
        public void run() {
            if (mFloatMenu != null) {
                // Only hides the menu; the object is kept so the next ShowTask can call show() on
                // it.
                mFloatMenu.hide();
            }
        }
    }

    private class ShowTask implements Runnable {
        @Override
        public void run() {
            itemList.clear();
            // Item order matters because the click handler dispatches on position: index 0 is the
            // account entry and index 1 is the service entry. The last argument is "1" for
            // visitors and for accounts with no email, phone or password, and "0" otherwise.
            if (isVisitor()) {
                itemList.add(new FloatItem(context.getString(ResourceUtil.getStringId(context, "float_button_bind_account")), Color.BLACK, 0xff333333, BitmapFactory.decodeResource(context.getResources(), ResourceUtil.getDrawableId(context, "floatmenu_user_center")), "1"));
            } else {
                if (StringUtils.isEmpty(SDKGamesManager.getInstance().getUserManager().getUserBean().getEmail()) && StringUtils.isEmpty(SDKGamesManager.getInstance().getUserManager().getUserBean().getPhoneNumber()) && StringUtils.isEmpty(SDKGamesManager.getInstance().getUserManager().getUserBean().getUserPassword())) {
                    itemList.add(new FloatItem(context.getString(ResourceUtil.getStringId(context, "float_button_user_center")), Color.BLACK, 0xff333333, BitmapFactory.decodeResource(context.getResources(), ResourceUtil.getDrawableId(context, "floatmenu_user_center")), "1"));
                } else {
                    itemList.add(new FloatItem(context.getString(ResourceUtil.getStringId(context, "float_button_user_center")), Color.BLACK, 0xff333333, BitmapFactory.decodeResource(context.getResources(), ResourceUtil.getDrawableId(context, "floatmenu_user_center")), "0"));
                }
            }
            itemList.add(new FloatItem(context.getString(ResourceUtil.getStringId(context, "float_button_service")), Color.BLACK, 0xff333333, BitmapFactory.decodeResource(context.getResources(), ResourceUtil.getDrawableId(context, "floatmenu_custom_service")), "0"));

            // The menu is built only on the first run; later runs refill itemList but only call
            // show() on the existing menu.
            if (mFloatMenu == null) {
                mFloatMenu = new FloatLogoMenu.Builder()
                        .withActivity((Activity) context)
                        .logo(BitmapFactory.decodeResource(context.getResources(), ResourceUtil.getDrawableId(context, "yw_game_logo")))
                        .drawCircleMenuBg(true)
                        .backMenuColor(0xffe4e3e1)
                        .setBgDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "yw_game_float_menu_bg")))
                        .setFloatItems(itemList)
                        .defaultLocation(0)
                        .drawRedPointNum(false)
                        .showWithListener(new FloatMenuView.OnMenuClickListener() {
                            @Override
                            public void onItemClick(int position, String title) {
                                // The user center opens only when both the game properties and the
                                // user bean exist; otherwise the tap does nothing.
                                if (position == 0) {
                                    PropertiesBean gameBean = SDKGamesManager.getInstance().getPropertiesBean();
                                    UserInfoBean userBean = SDKGamesManager.getInstance().getUserManager().getUserBean();
                                    if (gameBean != null && userBean != null) {
                                        UserCenterManager.getInstance().showUserCenterDialog(context);
                                    }
                                } else if (position == 1) {
                                    UserCenterManager.getInstance().showCustomerDialog(context);
                                }
                            }

                            @Override
                            public void dismiss() {

                            }

                        });

            } else {
                mFloatMenu.show();
            }
        }
    }

    public void setUpdate(boolean isUpdate) {
        this.mIsUpdate = isUpdate;
    }

    public void setVisitor(boolean isVisitor) {
        this.mIsVisitor = isVisitor;
    }

    public void setLogin(boolean isLogin) {
        this.mIsLogin = isLogin;
    }

    /**
     * Adds the hide-target window once; while deleteFloatWindow is non-null, repeat calls do
     * nothing.
     */
    public void createDeleteWindow(Context context) {
        //首先判断悬浮窗口是否存在，如果不存在就new出一个
        if (deleteFloatWindow == null) {
            deleteFloatWindow = new FloatWindowDeleteView(context);
            if (deleteWindowParams == null) {
                deleteWindowParams = new WindowManager.LayoutParams();
                // With LEFT|BOTTOM gravity, x is measured from the left and y=0 sits on the bottom
                // edge, so this centers the view horizontally: a 1080 px screen and a 200 px view
                // give x = 440.
                deleteWindowParams.x = (displayWidth - FloatWindowDeleteView.widthOfDeleteView) / 2;
                deleteWindowParams.y = 0;
                // Levels above API 25 use TYPE_APPLICATION_OVERLAY, API 24 and 25 use
                // TYPE_APPLICATION, and lower levels use TYPE_TOAST.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    deleteWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    deleteWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                }else {
                    deleteWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
                deleteWindowParams.format = PixelFormat.RGBA_8888;
                // Not focusable keeps key input with the game; not touch-modal lets touches
                // outside the view reach the windows behind it.
                deleteWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                deleteWindowParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                deleteWindowParams.width = FloatWindowDeleteView.widthOfDeleteView;
                deleteWindowParams.height = FloatWindowDeleteView.heightOfDeleteView;
            }
            winManager.addView(deleteFloatWindow,deleteWindowParams);
        }
    }

    /**
     * This setter and setDeleteBackground do nothing until createDeleteWindow has added the view.
     */
    public void setDeleteTextColor(int color){
        if (deleteFloatWindow!=null){
            deleteFloatWindow.getTextView().setTextColor(color);
        }
    }

    public void setDeleteBackground(int drawable) {
        if (deleteFloatWindow != null) {
            deleteFloatWindow.getDeleteBgFloatWindow().setBackgroundResource(drawable);
        }
    }

    public boolean isInDeleteArea(float positionX, float positionY) {

        // Matches a horizontal band centered on the screen and a strip of the view's height along
        // the bottom, using integer division and exclusive bounds. With a 1080 by 1920 screen and
        // a 200 by 150 view, x must lie strictly between 440 and 640 and y must exceed 1770.
        if (positionX > (displayWidth - FloatWindowDeleteView.widthOfDeleteView) / 2 && positionX < displayWidth / 2 + FloatWindowDeleteView.widthOfDeleteView / 2) {
            if (positionY > displayHeight - FloatWindowDeleteView.heightOfDeleteView) {
                return true;
            }
        }

        return false;
    }

    public void removeDeleteFloatWindow(Context context) {
        if (deleteFloatWindow != null) {
            // Clearing the field after removal makes isDeleteWindowShowing return false and lets
            // createDeleteWindow add a fresh view.
            deleteFloatWindow.removeAllViews();
            winManager.removeView(deleteFloatWindow);
            deleteFloatWindow = null;


        }
    }

    public void removeFloatView(Context context) {
        // Only hides the menu through a posted DismissTask; the delete window is left as it is.
        dismiss();
    }

    public boolean isDeleteWindowShowing() {
        return deleteFloatWindow != null;
    }

    public boolean isLogin() {
        return mIsLogin;
    }

    public boolean isUpdate() {
        return mIsUpdate;
    }

    public boolean isVisitor() {
        return mIsVisitor;
    }
}
