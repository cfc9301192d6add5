/*
 * Shows the user-information dialog. The device id is filled at once, while the user name, user id
 * and registration date come from a getUserInfo request sent in onCreateView. The dialog registers
 * itself as the single SDK callback in onCreate and unregisters in onDestroy only if it still
 * holds that slot. onFinished and onFault turn responses into Messages, and the handler updates
 * the text views on its own thread. The header button returns to the user center; close and back
 * dismiss, restoring the float only when a login is reported.
 */
package com.zy.sdk.adialog.userinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.landeza.integrate.util.DeviceUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZUserInfoDialog extends DialogFragment implements IDispatcherCallback {

    private Activity instance;
    public static final String TAG = "ZUserInfoDialog";

    /**
     * Filled by the handler once user info arrives; until then they show the layout's defaults.
     */
    TextView userName, userId, registerDate;

    public ZUserInfoDialog(Context context) {
        instance = (Activity) context;
    }

    /** For the framework, which re-creates the dialog after a configuration change or process restore. */
    public ZUserInfoDialog() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        instance = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceUtil.getStyleId(instance, "dialog"));
        SDKGamesManager.getInstance().dismissFloat();
        // SDKGamesManager keeps one callback in a static slot, so registering here replaces any
        // earlier dialog as the receiver of results.
        SDKGamesManager.addSDKListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener only while this dialog still owns the slot, so a dialog registered
        // after this one keeps its registration.
        if (SDKGamesManager.sdkCallbacks == this) {
            SDKGamesManager.removeSDKListener();
        }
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
        // Uses the same sizing as the other dialogs: 80% by 90% in landscape, 90% by 85.5% in
        // portrait, truncated to whole pixels.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(instance, "bf_userinfo_activity"), container, false);
        ((TextView) view.findViewById(ResourceUtil.getId(instance, "bf_tv_title"))).setText("用户信息");
        FrameLayout backImt = (FrameLayout) view.findViewById(ResourceUtil.getId(instance, "bf_back_acc_head"));
        backImt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user center before dismissing, so the float stays hidden while going
                // back.
                UserCenterManager.getInstance().showUserCenterDialog(instance);
                dismiss();
            }
        });
        View closeImt = view.findViewById(ResourceUtil.getId(instance, "bf_close_btn"));
        closeImt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (SDKGamesManager.getInstance().getGameBarManager().isLogin()) {
                    SDKGamesManager.getInstance().showFloat();
                }
            }
        });

        UserInfoBean userInfoBean = SDKGamesManager.getInstance().getUserManager().getUserBean();

        userName = (TextView) view.findViewById(ResourceUtil.getId(instance, "bf_acc_tx_value"));
        userId = (TextView) view.findViewById(ResourceUtil.getId(instance, "bf_userId_tx_value"));
        registerDate = (TextView) view.findViewById(ResourceUtil.getId(instance, "bf_reg_tx_value"));
        TextView deviceId = (TextView) view.findViewById(ResourceUtil.getId(instance, "bf_divice_tx_value"));
        deviceId.setText(DeviceUtil.getDeviceId(instance));

        // Sent after the text views are found, so the handler's setText calls have targets; the
        // answer returns through onFinished or onFault.
        SDKGamesManager.getInstance().getUserManager().getUserInfo(userInfoBean.getUserId());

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

    @Override
    public void onFinished(int type, String result) {
        try {
            JSONObject jsonObj = new JSONObject(result);
            LogUtil.d(TAG, jsonObj.toString());
            int code = jsonObj.getInt("code");
            // Any callback type with code 200 is handled as user info. A non-200 code raises the
            // failure toast only for type 27; other types are dropped silently.
            if (code == 200) {
                Message message = new Message();
                message.what = 0;
                message.obj = jsonObj;
                handler.sendMessage(message);
            } else if (type == 27) {
                handler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFault(int type, int resId) {
        // what 2 falls into the handler's default branch, which shows the network-error string and
        // ignores the resId in arg1.
        Message message = new Message();
        message.what = 2;
        message.arg1 = resId;
        handler.sendMessage(message);
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the dialog, and handleMessage runs there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    JSONObject jsonObj = (JSONObject) msg.obj;
                    try {
                        // All three values come from the data object. If a later key is missing,
                        // the views already set stay updated, the rest are skipped, and the
                        // JSONException is only printed.
                        String date = jsonObj.getJSONObject("data").getString("createTime");
                        registerDate.setText(date);
                        userId.setText(jsonObj.getJSONObject("data").getString("userId"));
                        userName.setText(jsonObj.getJSONObject("data").getString("userName"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    //获取数据失败！
                    Toast.makeText(instance, "获取用户数据失败！", Toast.LENGTH_SHORT).show();
                    break;
                default:

                    Toast.makeText(instance, instance.getString(ResourceUtil.getStringId(instance, "error_net_not_connected")), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public static class Builder {
        private ZUserInfoDialog create(Context context) {
            return new ZUserInfoDialog(context);
        }

        //显示对话框
        public ZUserInfoDialog show(Context context, FragmentManager fm) {
            // Returns null without showing anything when fm is null.
            if (fm == null) {
                Log.e(TAG, "show error : fragment manager is null.");
                return null;
            }
            ZUserInfoDialog dialog = create(context);
            dialog.show(fm, TAG);
            return dialog;
        }
    }
}
