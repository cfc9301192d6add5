/*
 * Shows a dialog that logs a saved account in automatically, keeps itself on screen for at least
 * two seconds, and lets the user switch account instead. The Builder passes in the account Bundle
 * and a fallback listener, then shows the fragment. onCreate registers the dialog as the SDK
 * listener and starts the two-second timer, and initView starts the login. Login results arrive
 * through onFinished and onFault, which post messages to the handler. The handler acts only once
 * both the timer and the result have arrived, in either order.
 */
package com.zy.sdk.adialog.account;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.sdk.api.ZGamesSDKApi;
import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.api.callback.SwitchCallback;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.landeza.integrate.util.CryptogramUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.util.userinfo.UserUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoLoginDialog extends DialogFragment implements IDispatcherCallback {

    private Activity instance;
    public static final String TAG = "AutoLoginDialog";
    private Bundle mBundle;
    private View.OnClickListener mShowLoginClick;
    private Button switchAcc;
    /**
     * Set by the delayed timer message. Together with isSuccess and isFail, it lets message -1 act
     * only when both the display time and a login result are in.
     */
    private boolean isShowFinish = false;
    private boolean isSuccess = false;
    private boolean isFail = false;
    /**
     * Set when the user taps switch account. After that, any pending result message does nothing,
     * so the success or failure flow never runs after a switch.
     */
    private boolean switchUser = false;
    /**
     * The raw password from the Bundle. initView uses it to start login, and onFinished passes it
     * to UserUtil.setUserInfo.
     */
    private String mPassword;

    public AutoLoginDialog() {
    }

    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException. onCreate
     * later replaces the field with getActivity(). The framework uses the no-argument constructor
     * above when it recreates the fragment.
     */
    public AutoLoginDialog(Context context) {
        instance = (Activity) context;
    }

    /**
     * Handler() binds to the looper of the thread that constructs the dialog, so results from
     * onFinished and onFault are handled on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Example: login succeeds at 500 ms, so message 0 sets isSuccess and sends -1,
                // which does nothing yet. At 2000 ms, message -2 sets isShowFinish, and its -1 now
                // runs the success branch.
                case -1://显示时间已到时处理登录结果
                    if (isShowFinish && !switchUser) {
                        if (isSuccess) {
                            /**登录成功，弹出欢迎界面*/
                            SDKGamesManager.getInstance().getLoginSuccessView().show();
                            /**显示悬浮球*/
                            SDKGamesManager.getInstance().showFloat();
                            dismiss();
                            //获取登录信息
                            UserInfoBean userInfo = SDKGamesManager.getInstance().getUserManager().getUserBean();
                            //登录回调
                            SDKGamesManager.getInstance().getSdkManager().getLoginCallBack().loginSuccess(userInfo.getToken());
                            // User type 1 gets the normal login hint; any other type gets the
                            // guest hint.
                            if (userInfo.getUserType() == 1) {
                                Toast.makeText(instance, instance.getString(ResourceUtil.getStringId
                                        (instance, "hint_login_normal")), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(instance, instance.getString(ResourceUtil.getStringId
                                        (instance, "hint_guest_login")), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // On failure, the full login screen opens with the same login callback
                        // before the game is told about the failure.
                        if (isFail) {
                            SDKGamesManager.getInstance().showLogin(SDKGamesManager.getInstance().getSdkManager().getLoginCallBack());
                            //登录失败回调
                            SDKGamesManager.getInstance().getSdkManager().getLoginCallBack().loginFail();
                            dismiss();
                        }
                    }
                    break;
                case 0://登录成功
                    isSuccess = true;
                    isFail = false;
                    handler.sendEmptyMessage(-1);
                    break;
                case 1://登录失败
                    isSuccess = false;
                    isFail = true;
                    handler.sendEmptyMessage(-1);
                    // Code 102 shows the account/password error. Every other code shows the
                    // unknown-error message, including the 0 that onFinished sends after a
                    // JSONException.
                    int id = ResourceUtil.getStringId(instance, "error_102_account_password_error");
                    if (msg.arg1 != 102) {
                        id = ResourceUtil.getStringId(instance, "error_000_unknown_error");
                    }
                    Toast.makeText(instance, id, Toast.LENGTH_SHORT).show();
                    break;
                case 2://登录异常
                    isSuccess = false;
                    isFail = true;
                    // arg1 goes to the Toast overload that takes a string resource id, so the
                    // fault data must be such an id.
                    Toast.makeText(instance, msg.arg1, Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessage(-1);
                    break;
                // Reached by the -2 message that onCreate posts after 2000 ms.
                default:
                    isShowFinish = true;
                    handler.sendEmptyMessage(-1);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() replaces any context given to the constructor, so instance is also set
        // when the framework recreates the fragment.
        instance = getActivity();
        mBundle = getArguments();
        setStyle(DialogFragment.STYLE_NO_TITLE, ResourceUtil.getStyleId(instance, "dialog"));
        //注册回调
        SDKGamesManager.addSDKListener(this);
        //停留两秒
        handler.sendEmptyMessageDelayed(-2, 2000);
        //隐藏悬浮工具栏
        SDKGamesManager.getInstance().dismissFloat();
        //数据统计
        SDKGamesManager.getInstance().getDataAnalysis().onOpenLogin(instance);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener only while it still points at this dialog, so a listener registered
        // later by another dialog stays in place.
        if (SDKGamesManager.sdkCallbacks == this) {
            SDKGamesManager.removeSDKListener();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView = inflater.inflate(ResourceUtil.getLayoutId(instance, "bf_account_login_auto"),
                container, false);
        initView(containerView);
        return containerView;
    }

    public void initView(View view) {
        switchAcc = (Button) view.findViewById(ResourceUtil.getId(instance, "btn_switch_account"));
        switchAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set first so that any result message arriving later does nothing.
                switchUser = true;
                // The callback opens the login dialog once the SDK reports the switch. Meanwhile
                // the game bar is marked logged out and this dialog closes at once.
                ZGamesSDKApi.switchAccount(new SwitchCallback() {
                    @Override
                    public void onSwitchAccount() {
                        LoginManager.getInstance().showLoginDialog(instance);
                    }
                });
                SDKGamesManager.getInstance().getGameBarManager().setLogin(false);
                AutoLoginDialog.this.dismiss();
            }
        });
        // mBundle must be set, through the Builder or setmBundle, before the view is created;
        // otherwise these reads throw NullPointerException.
        String userName = mBundle.getString("userName");
        mPassword = mBundle.getString("password");
        int accountType = mBundle.getInt("accountType");
        int userType = mBundle.getInt("userType");
        // A non-empty password starts login with its CryptogramUtil.encryptMD5 form. The result
        // comes back through onFinished or onFault.
        if (mPassword != null && !mPassword.equals("")) {
            //用户登录
            SDKGamesManager.getInstance().getUserManager().login(userName, CryptogramUtil.encryptMD5(mPassword), accountType);
        } else {
            // Without a password, the fallback listener runs instead. dismiss is posted so that it
            // runs after onCreateView has returned the view.
            if (mShowLoginClick != null) {
                mShowLoginClick.onClick(view);
                //视图建好后再关闭
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        }
        TextView accountTx = (TextView) view.findViewById(ResourceUtil.getId(instance, "txt_account"));
        TextView pwdTx = (TextView) view.findViewById(ResourceUtil.getId(instance, "txt_pwd_value"));
        LinearLayout layout = (LinearLayout) view.findViewById(ResourceUtil.getId(instance, "lin_password"));
        // User type 0 shows the password beside the account name; other types hide the whole
        // password row.
        if (userType == 0) {
            pwdTx.setText(mPassword);
            accountTx.setText(userName);
        } else {
            accountTx.setText(userName);
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the Bundle and also sets it as the fragment arguments, so onCreate reads it back
     * through getArguments after re-creation.
     */
    public void setmBundle(Bundle mBundle) {
        this.mBundle = mBundle;
        setArguments(mBundle);
    }

    public void setmShowLoginClick(View.OnClickListener mShowLoginClick) {
        this.mShowLoginClick = mShowLoginClick;
    }

    //用户监听回调
    @Override
    public void onFinished(int type, String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            LogUtil.d(TAG, jsonObj.toString());
            int code = jsonObj.getInt("code");
            Message message = new Message();
            // Only type 1 results are handled; other types are ignored. A body without an integer
            // code throws and is treated as a failure below.
            if (type == 1) {
                if (code == 200) {
                    //初始化成功
                    SDKGamesManager.getInstance().getDataAnalysis().onInitSuccess(instance);
                    // Records the login time in epoch milliseconds under loginDate in the
                    // istorm_account preferences.
                    SharedPreferences prefs = instance.getSharedPreferences("istorm_account", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("loginDate", new Date().getTime());
                    editor.commit();
                    //js数据保存到实体类
                    UserInfoBean user = UserUtil.setUserInfo(instance, jsonObj, mPassword);
                    //设置UserBean
                    SDKGamesManager.getInstance().getUserManager().setUserBean(user);
                    //游戏猫相关设定
                    SDKGamesManager.getInstance().getGameBarManager().setLogin(true);
                    // User type 0 marks the game bar as a visitor session; any other type clears
                    // that flag.
                    if (user.getUserType() == 0) {
                        SDKGamesManager.getInstance().getGameBarManager().setVisitor(true);
                    } else {
                        SDKGamesManager.getInstance().getGameBarManager().setVisitor(false);
                    }
                    // An account with neither an email nor a phone number gets the game bar update
                    // flag set.
                    if (user.getEmail().equals("") && user.getPhoneNumber().equals("")) {
                        SDKGamesManager.getInstance().getGameBarManager().setUpdate(true);
                    } else {
                        SDKGamesManager.getInstance().getGameBarManager().setUpdate(false);
                    }
                    // Sent last, after the user bean and game bar state are set, because the
                    // handler's success branch reads the user bean.
                    handler.sendEmptyMessage(0);
                } else {
                    //统计登录失败
                    SDKGamesManager.getInstance().getDataAnalysis().onLoginFail(instance);
                    message.what = 1;
                    message.arg1 = code;
                    handler.sendMessage(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // For type 1, a parse failure becomes message 1 with arg1 0, which shows the
            // unknown-error toast.
            if (type == 1) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void onFault(int type, int data) {
        // Only type 1 faults are forwarded; the fault data becomes arg1 of message 2.
        if (type == 1) {
            Message message = new Message();
            message.what = 2;
            message.arg1 = data;
            handler.sendMessage(message);
        }
    }


    /**
     * Collects the Bundle and the fallback listener and hands them to a dialog made with the
     * Context constructor.
     */
    public static class Builder {
        private Bundle bundle;
        private View.OnClickListener showLoginClick;

        public Builder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder setShowLoginClick(View.OnClickListener showLoginClick) {
            this.showLoginClick = showLoginClick;
            return this;
        }

        private AutoLoginDialog create(Context context) {
            AutoLoginDialog dialog = new AutoLoginDialog(context);
            dialog.setmShowLoginClick(showLoginClick);
            dialog.setmBundle(bundle);
            return dialog;
        }

        /**
         * Logs an error and returns null when no FragmentManager is given. Otherwise it shows the
         * dialog under TAG and returns it.
         */
        public AutoLoginDialog show(Context context, FragmentManager fm) {
            if (fm == null) {
                Log.e(TAG, "show error : fragment manager is null.");
                return null;
            }
            AutoLoginDialog dialog = create(context);
            dialog.show(fm, TAG);
            return dialog;
        }
    }

}
