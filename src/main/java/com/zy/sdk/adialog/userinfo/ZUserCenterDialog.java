/*
 * Shows the personal-center dialog for the logged-in user. It sizes its window to the screen,
 * draws a round avatar, and fills in the user name and the customer phone number. Each row opens
 * another dialog through UserCenterManager and then dismisses this one. The properties and user
 * bean are read from SDKGamesManager once in onCreate, so onCreateView depends on onCreate having
 * run first. The floating button is hidden on create, and every exit path shows it again only
 * while the game bar manager still reports a login. Builder is the entry point: it creates the
 * dialog with a context, passes on the click listener and shows it under TAG.
 */
package com.zy.sdk.adialog.userinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zy.sdk.bean.PropertiesBean;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.widget.EditTextWithDel;

public class ZUserCenterDialog extends DialogFragment {

    /**
     * Host activity used for resource lookups and for starting the dialer. The context constructor
     * sets it, and onAttach sets it again, so a dialog re-created through the no-arg constructor
     * still has it before onCreate.
     */
    private Activity instance;
    public static final String TAG = "ZUserCenterDialog";
    private PropertiesBean gameBean;
    private UserInfoBean userBean;
    LinearLayout normalLL; //个人中心
    LinearLayout guestLl;  //游客列表
    TextView userTx;        //显示用户名
    private EditTextWithDel bindAcc;  //绑定账号
    private EditTextWithDel bindPwd;  //绑定密码
    private EditTextWithDel bindRePwd;  //重复绑定密码

    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException here.
     */
    public ZUserCenterDialog(Context context) {
        instance = (Activity) context;
    }

    /** For the framework, which re-creates the dialog after a configuration change or process restore. */
    public ZUserCenterDialog() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        instance = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style id is resolved by name at runtime through ResourceUtil, which needs instance
        // to be set already; onAttach runs before onCreate, so it is.
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceUtil.getStyleId(instance, "dialog"));
        // Hides the floating button while the dialog is open; the close button and the back key
        // decide whether to bring it back.
        SDKGamesManager.getInstance().dismissFloat();
        gameBean = SDKGamesManager.getInstance().getPropertiesBean();
        // onCreateView calls methods on userBean without a null check, so a user must be logged in
        // before this dialog is shown.
        userBean = SDKGamesManager.getInstance().getUserManager().getUserBean();
    }

    @Override
    @SuppressLint("NewApi")
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        //根据手机屏幕的大小来设置
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        //直接设置控件的长度
        WindowManager.LayoutParams params = window.getAttributes();

        Point windowSize = new Point();
        float size_x, size_y;
        display.getSize(windowSize);
        // Landscape or square screens take 80% by 90%, so 1920x1080 gives 1536x972. Portrait takes
        // 90% by 85.5%, so 1080x1920 gives 972x1641, because the float product 1641.6 is truncated
        // by the int cast.
        if (windowSize.x >= windowSize.y) {//横屏时的设置
            size_x = 0.8f;
            size_y = 0.9f;
            params.width = (int) (windowSize.x * size_x);
            params.height = (int) (windowSize.y * size_y);
        } else {
            size_x = 0.9f;
            size_y = 0.855f;
            params.width = (int) (windowSize.x * size_x);
            params.height = (int) (windowSize.y * size_y);
        }
        window.setGravity(Gravity.CENTER);
    }

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(instance, "bf_account_manager_activity_por"), container, false);
        ((TextView) view.findViewById(ResourceUtil.getId(instance, "bf_tv_title"))).setText("个人中心");
        FrameLayout backImt = (FrameLayout) view.findViewById(ResourceUtil.getId(instance, "bf_back_acc_head"));
        backImt.setVisibility(View.GONE);

        ImageView userPic = (ImageView) view.findViewById(ResourceUtil.getId(instance, "dk_account_pic"));
        // Decodes the bundled logo and crops it to a circle; the result becomes the view
        // background, not its image source.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableId(instance, "mch_person_logo"));
        Drawable drawable = new BitmapDrawable(getResources(), createCircleImage(bitmap));
        userPic.setBackground(drawable);


        View closeImt = view.findViewById(ResourceUtil.getId(instance, "bf_close_btn"));
        closeImt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The float is restored only while the game bar manager reports a login, so
                // closing after a logout leaves it hidden.
                if (SDKGamesManager.getInstance().getGameBarManager().isLogin()) {
                    SDKGamesManager.getInstance().showFloat();
                }
            }
        });
        userTx = (TextView) view.findViewById(ResourceUtil.getId(instance, "ui_bf_acc_value"));
        userTx.setText(userBean.getUserName());
        normalLL = (LinearLayout) view.findViewById(ResourceUtil.getId(instance, "bf_user_center_ll"));
        guestLl = (LinearLayout) view.findViewById(ResourceUtil.getId(instance, "guest_ll"));

        final TextView customerPh = (TextView) view.findViewById(ResourceUtil.getId(instance, "txt_customer"));

        // Without a config manager the text keeps whatever the layout defines, and a tap dials
        // that text instead.
        if (SDKGamesManager.getInstance().getConfigManager() != null) {
            customerPh.setText(SDKGamesManager.getInstance().getConfigManager().getCustomerPhone());
        }
        customerPh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = customerPh.getText().toString();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                instance.startActivity(intent);
            }
        });

        //判断当前是否是游客登录
        if (userBean.getUserType() == 0) {
            // A user type of 0 leaves guestLl as the layout sets it; any other type hides guestLl.
            // normalLL is made visible in both cases.
            normalLL.setVisibility(View.VISIBLE);
        } else {
            normalLL.setVisibility(View.VISIBLE);
            guestLl.setVisibility(View.GONE);
        }

        Button changeAcc = (Button) view.findViewById(ResourceUtil.getId(instance, "bf_change_acc"));
        changeAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the game's init callback to switch account and clears the login flag; the
                // float is not restored because the user is no longer logged in.
                SDKGamesManager.getInstance().getSdkManager().getInitCallBack().switchAccount();
                SDKGamesManager.getInstance().getGameBarManager().setLogin(false);
                dismiss();
            }
        });

        TableRow tableRow = (TableRow) view.findViewById(ResourceUtil.getId(instance, "bf_bind_acc"));
        tableRow.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {

                // Binding starts with password verification; on success ZVerifyPwdDialog opens the
                // bind-user dialog.
                UserCenterManager.getInstance().showVerifyPwdDialog(instance);
                // Each row shows the next dialog before dismissing this one, so the float stays
                // hidden during the switch.
                dismiss();

            }
        });

        TableRow rechargeHisTb = (TableRow) view.findViewById(ResourceUtil.getId(instance, "bf_user_recharge"));
        rechargeHisTb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserCenterManager.getInstance().showRechargeHistoryDialog(instance);
                dismiss();
            }
        });

        TableRow userinfoTb = (TableRow) view.findViewById(ResourceUtil.getId(instance, "bf_user_notify"));
        userinfoTb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                UserCenterManager.getInstance().showUserInfoDialog(instance);
                dismiss();

            }
        });


        TableRow modifyPwd = (TableRow) view.findViewById(ResourceUtil.getId(instance, "bf_tr_modify_pass"));
        modifyPwd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserCenterManager.getInstance().showModifyPwdDialog(instance);
                dismiss();
            }
        });

        // Returning true for the back key stops the default cancel; dismissal and restoring the
        // float mirror the close button.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    dismiss();
                    if (SDKGamesManager.getInstance().getGameBarManager().isLogin()) {
                        SDKGamesManager.getInstance().showFloat();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        return view;
    }


    //接口
    private View.OnClickListener mVerifyPwdClick;

    //通过外面接口设置点击事件
    public void setVerifyPwdClick(View.OnClickListener mVerifyPwdClick) {
        this.mVerifyPwdClick = mVerifyPwdClick;

    }


    //切成圆形
    public static Bitmap createCircleImage(Bitmap source) {
        //得到width与height中最小的值
        final int width = source.getWidth() < source.getHeight() ? source.getWidth() : source.getHeight();
        Paint paint = new Paint();
        //去除锯齿
        paint.setAntiAlias(true);
        // The target is a square whose side is the shorter source edge. A 200x150 source gives a
        // 150x150 target with a circle of radius 75 centred at (75,75).
        Bitmap target = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        // The circle is drawn first so that SRC_IN keeps source pixels only where the circle has
        // alpha. The source is drawn at (0,0), so a wider source keeps its left square and a
        // taller one its top square. With an odd side, integer halves put the centre and radius
        // half a pixel short; 151 gives 75.
        Canvas canvas = new Canvas(target);
        //绘制圆形
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);
        //利用SRC_IN模式，只要交叉的部分(圆形)
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //两个bitmap取交
        canvas.drawBitmap(source, 0, 0, paint);

        return target;
    }

    /**
     * Fluent builder that carries the verify-password listener into the dialog it creates. create
     * is private, so show is the only way to get a dialog from it.
     */
    public static class Builder {

        private View.OnClickListener mmVerifyPwdClick;

        public Builder setVerifyPwdClick(View.OnClickListener mmVerifyPwdClick) {
            this.mmVerifyPwdClick = mmVerifyPwdClick;
            return this;
        }


        private ZUserCenterDialog create(Context context) {
            ZUserCenterDialog dialog = new ZUserCenterDialog(context);
            //把接口赋值给dialog中的接口
            dialog.setVerifyPwdClick(mmVerifyPwdClick);
            return dialog;
        }

        //显示对话框
        public ZUserCenterDialog show(Context context, FragmentManager fm) {
            // Returns null instead of throwing when no fragment manager is given, so callers must
            // check the result.
            if (fm == null) {
                Log.e(TAG, "show error : fragment manager is null.");
                return null;
            }
            ZUserCenterDialog dialog = create(context);
            // Adds the fragment through the given manager under TAG.
            dialog.show(fm, TAG);
            return dialog;
        }
    }

}
