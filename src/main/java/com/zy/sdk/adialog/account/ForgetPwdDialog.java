/*
 * Runs the forgotten-password request for an account name the user types in. The next button shows
 * a progress dialog and calls the user manager's forgetPwd. The reply comes through onFinished or
 * onFault as a message to the handler. The handler always closes the progress dialog first, then
 * shows a success alert, a failure alert or a network toast. The fields userId, key,
 * forgetBindEmail and bindPhoneNumber are filled by onFinished, then read by the handler and the
 * success alert's button.
 */
package com.zy.sdk.adialog.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.manager.SDKGamesManager;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.util.string.StringUtil;
import com.zy.sdk.widget.AlertDialog;
import com.zy.sdk.widget.CustomProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdDialog extends DialogFragment implements IDispatcherCallback {

    private Activity instance;
    public static final String TAG = "ForgetPwdDialog";
    private View.OnClickListener mShowLoginClick;
    private View.OnClickListener mForgetPwdVertifyClick;
    private String userName;
    /**
     * userId and key come from a successful reply. They travel in the Bundle that opens the
     * verification dialog.
     */
    private int userId;
    private String key;
    /**
     * 修改密码时，需要的用到的邮箱和电话
     */
    private String forgetBindEmail;
    /**
     * Formatted email and phone for the success alert. A non-empty phone number selects the phone
     * wording.
     */
    private String bindPhoneNumber;
    private EditText accountEt;
    private CustomProgressDialog vPdDialog;

    public ForgetPwdDialog() {
    }

    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException. onCreate
     * replaces the field with getActivity(), which also covers re-creation through the no-argument
     * constructor.
     */
    public ForgetPwdDialog(Context context) {
        instance = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = getActivity();
        setStyle(DialogFragment.STYLE_NO_TITLE, ResourceUtil.getStyleId(instance, "dialog"));
        // Registers as the SDK listener so that forgetPwd replies reach onFinished. onDestroy
        // removes it only while it still points at this dialog.
        SDKGamesManager.addSDKListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (SDKGamesManager.sdkCallbacks == this) {
            SDKGamesManager.removeSDKListener();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView = inflater.inflate(ResourceUtil.getLayoutId(instance, "bf_forget_pwd_activity"),
                container, false);
        initView(containerView);
        return containerView;
    }

    @SuppressLint("NewApi")
    private void initView(View view) {
        TextView title = (TextView) view.findViewById(ResourceUtil.getId(instance, "bf_tv_title"));
        title.setText("忘记密码");
        //返回退出按钮
        view.findViewById(ResourceUtil.getId(instance, "bf_login_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both back buttons close the dialog only when a show-login listener is set;
                // without one, they do nothing.
                if (mShowLoginClick != null) {
                    mShowLoginClick.onClick(v);
                    dismiss();
                }
            }
        });
        //返回登录界面
        view.findViewById(ResourceUtil.getId(instance, "back_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShowLoginClick != null) {
                    mShowLoginClick.onClick(v);
                    dismiss();
                }
            }
        });
        accountEt = (EditText) view.findViewById(ResourceUtil.getId(instance, "bf_username_et"));
        Button nextButton = (Button) view.findViewById(ResourceUtil.getId(instance, "bf_next_btn"));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims the input. An empty name shows a hint and sends no request, so the
                // progress dialog appears only when a request is made.
                userName = accountEt.getText().toString().trim();
                if (userName.equals("")) {
                    Toast.makeText(instance,
                            ResourceUtil.getStringId(instance,
                                    "ui_bind_account_input_account"),
                            Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    showMPdDialog();
                    SDKGamesManager.getInstance().getUserManager().forgetPwd(accountEt.getText().toString().trim());
                }
            }
        });
    }


    public void setmShowLoginClick(View.OnClickListener mShowLoginClick) {
        this.mShowLoginClick = mShowLoginClick;
    }

    /**
     * Handler() binds to the looper of the thread that creates the dialog, so replies posted from
     * onFinished and onFault are handled on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, success or failure, closes the progress dialog before anything else
            // is shown.
            dismissMPdDialog();
            switch (msg.what) {
                case 0://忘记密码请求成功
                    // The alert is skipped while the activity is finishing, so none is attached to
                    // a closing activity.
                    if (!instance.isFinishing()) {
                        // An empty phone number gives the email wording with the formatted email
                        // between 【 】. Otherwise the phone wording is used, with the formatted
                        // phone.
                        if (bindPhoneNumber.equals("")) {
                            initBackDialog(instance.getString(ResourceUtil.getStringId
                                            (instance, "hint_send_to_email_success")),
                                    instance.getString(ResourceUtil.getStringId
                                            (instance, "details_already_send_email_1")) +
                                            "【" + forgetBindEmail + "】" +
                                            instance.getString(ResourceUtil.getStringId
                                                    (instance, "details_already_send_email_2")),
                                    instance.getString(ResourceUtil.getStringId(instance, "alert_button_confirm")), 1);
                        } else {
                            initBackDialog(instance.getString(ResourceUtil.getStringId
                                            (instance, "hint_send_to_email_success")),
                                    instance.getString(ResourceUtil.getStringId
                                            (instance, "details_already_send_phone_1")) +
                                            "【" + bindPhoneNumber + "】" +
                                            instance.getString(ResourceUtil.getStringId
                                                    (instance, "details_already_send_phone_2")),
                                    instance.getString(ResourceUtil.getStringId(instance, "alert_button_confirm")), 0);
                        }

                    }
                    break;
                case 1://忘记密码请求失败
                    String content = "";
                    // Codes 105 and 106 get their own messages. Any other code shows the failure
                    // title with empty content.
                    if (msg.arg1 == 105) {
                        content = instance.getString(ResourceUtil.getStringId(instance, "error_105_account_inexistence"));
                    } else if (msg.arg1 == 106) {
                        content = instance.getString(ResourceUtil.getStringId(instance, "error_106"));
                    }
                    if (!instance.isFinishing()) {
                        new AlertDialog(instance).builder().setTitle(instance.getString
                                (ResourceUtil.getStringId(instance, "hint_send_to_email_fail")))
                                .setMsg(content).setNegativeButton(instance.getString(ResourceUtil.getStringId
                                        (instance, "alert_button_confirm")), new View.OnClickListener() {
                            // The confirm button only closes the alert.
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                    }
                    break;
                // Reached by message 2 from onFault, which always shows the not-connected toast,
                // whatever the fault data.
                default:
                    Toast.makeText(instance, instance.getString
                            (ResourceUtil.getStringId(instance, "error_net_not_connected")), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    //用户监听回调
    @Override
    public void onFinished(int type, String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            int code = jsonObj.getInt("code");
            LogUtil.d(TAG, "jsonObj ::::::: " + jsonObj);
            // Only type 3 replies are handled. A parse error is only printed and sends no message
            // to the handler.
            if (type == 3) {
                if (code == 200) {
                    String email = jsonObj.getJSONObject("data").getString("email");
                    String phoneNumber = jsonObj.getJSONObject("data").getString("phoneNumber");
                    userId = jsonObj.getJSONObject("data").getInt("userId");
                    key = jsonObj.getJSONObject("data").getString("key");
                    forgetBindEmail = StringUtil.formatEmail(email);
                    bindPhoneNumber = phoneNumber;
                    // Only a non-empty phone number is formatted. An empty string stays as it is
                    // and selects the email wording.
                    if (!bindPhoneNumber.equals("")) {
                        bindPhoneNumber = StringUtil.formatPhone(phoneNumber);
                    }
                    // Sent after every field is assigned, because the handler reads
                    // bindPhoneNumber and forgetBindEmail.
                    handler.sendEmptyMessage(0);
                } else {
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = code;
                    handler.sendMessage(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFault(int type, int data) {
        // Any fault, of any type, becomes message 2 and ends in the network toast.
        Message message = new Message();
        message.what = 2;
        message.arg1 = data;
        handler.sendMessage(message);
    }

    /**
     * Builds the success alert. Its positive button passes userId and key to
     * LoginManager.forgetPwdVertifyDialog and closes this dialog.
     */
    private void initBackDialog(String title, String content, String positiveBtn, final int type) {
        AlertDialog alertDialog = new AlertDialog(instance).builder();
        alertDialog.setTitle(title);
        alertDialog.setMsg(content);
        alertDialog.setPositiveButton(positiveBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("userId", userId);
                bundle.putString("key", key);
                LoginManager.getInstance().forgetPwdVertifyDialog(instance, bundle);
                dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Creates the progress dialog once and reuses it. It is not cancelable, but the key listener
     * set here closes it on back; returning false leaves the key event unconsumed. The dialog is
     * shown only if it is not already showing.
     */
    public void showMPdDialog() {
        if (vPdDialog == null) {
            vPdDialog = CustomProgressDialog.createDialog(instance);
            vPdDialog.setCancelable(false);
        }
        vPdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        if (!vPdDialog.isShowing()) {
            vPdDialog.show();
        }
    }

    /**
     * Does nothing when the progress dialog was never created or is already hidden.
     */
    public void dismissMPdDialog() {
        if (vPdDialog != null && vPdDialog.isShowing()) {
            vPdDialog.dismiss();
        }
    }

    /**
     * Sets only the show-login listener. show logs an error and returns null when the
     * FragmentManager is null.
     */
    public static class Builder {
        private View.OnClickListener showLoginClick;

        public Builder setShowLoginClick(View.OnClickListener showLoginClick) {
            this.showLoginClick = showLoginClick;
            return this;
        }

        private ForgetPwdDialog create(Context context) {
            ForgetPwdDialog dialog = new ForgetPwdDialog(context);
            dialog.setmShowLoginClick(showLoginClick);
            return dialog;
        }

        public ForgetPwdDialog show(Context context, FragmentManager fm) {
            if (fm == null) {
                Log.e(TAG, "show error : fragment manager is null.");
                return null;
            }
            ForgetPwdDialog dialog = create(context);
            dialog.show(fm, TAG);
            return dialog;
        }
    }

}
