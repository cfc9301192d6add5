/*
 * Runs an account registration dialog: it checks the typed user name and password, sends a
 * register request with an MD5 hash of the password, and reacts to the asynchronous reply.
 * onCreate must run first, because it registers the dialog as the SDK's listener, and the replies
 * come back only through onFinished or onFault. Both callbacks turn the outcome into a Message for
 * the handler, which updates the UI: on success it closes the dialog, shows the floating bar and
 * the login success view, and fires the login callback. Builder attaches the two navigation
 * listeners and shows the fragment under TAG.
 */
package com.zy.sdk.adialog.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.landeza.integrate.util.CryptogramUtil;
import com.landeza.integrate.util.NetWorkUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.util.string.StringUtil;
import com.zy.sdk.util.userinfo.UserUtil;
import com.zy.sdk.widget.CustomProgressDialog;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDialog extends DialogFragment implements IDispatcherCallback {

    /**
     * Context for toasts, resources and preferences; onCreate resets it from getActivity, so the
     * constructor's value only lasts until then.
     */
    private Activity instance;
    /**
     * Starts false, so registration is refused until the agreement checkbox has been ticked.
     */
    private boolean isAgreeAgreement;
    /**
     * Supplied by the caller to go back to login; while null, both back buttons do nothing.
     */
    private View.OnClickListener mShowLoginClick;
    /**
     * Supplied by the caller to switch to phone-number registration; while null, that button does
     * nothing.
     */
    private View.OnClickListener mRegisterClick;
    private CheckBox isShowAgreement;
    public static final String TAG = "RegisterDialog";
    private EditText vUserNameEt, vPasswordEt, vConfirmEt;
    private CustomProgressDialog vPdDialog;
    private TextView tvRegistTitle;

    /**
     * Empty constructor needed when the framework recreates the fragment; instance is still filled
     * in later by onCreate.
     */
    public RegisterDialog() {
    }

    /**
     * The cast fails with a ClassCastException if the context is not an Activity.
     */
    public RegisterDialog(Context context) {
        instance = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = getActivity();
        setStyle(STYLE_NO_FRAME, ResourceUtil.getStyleId(instance, "dialog"));
        // Registered before any request is sent, so the register reply reaches onFinished or
        // onFault on this dialog.
        SDKGamesManager.addSDKListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener only while the shared sdkCallbacks field still points at this
        // dialog, so a listener registered later by someone else stays in place.
        if (SDKGamesManager.sdkCallbacks == this) {
            SDKGamesManager.removeSDKListener();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layouts, ids and strings are looked up by resource name through ResourceUtil rather than
        // through generated R constants.
        View containerView = inflater.inflate(ResourceUtil.getLayoutId(instance, "bf_register_activity"),
                container, false);
        initView(containerView);
        return containerView;
    }

    @SuppressLint("NewApi")
    private void initView(View view) {
        tvRegistTitle = view.findViewById(ResourceUtil.getId(instance, "bf_tv_title"));
        tvRegistTitle.setText(instance.getString(ResourceUtil.getStringId(instance, "account_register")));

        Button toPhoneNumberBtn = (Button) view.findViewById(ResourceUtil.getId(instance, "btn_to_phoneNumber"));
        toPhoneNumberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before handing control to the listener, so the next screen
                // opens with this one already gone.
                if (mRegisterClick != null) {
                    dismissAllowingStateLoss();
                    mRegisterClick.onClick(v);
                }
            }
        });

        view.findViewById(ResourceUtil.getId(instance, "tv_regist_agreement"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginManager.getInstance().showAgreementDialog(instance);
                    }
                });

        view.findViewById(ResourceUtil.getId(instance, "bf_login_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShowLoginClick != null) {
                    // Both dismiss calls run; the state-loss variant comes first so closing still
                    // works after the activity state has been saved.
                    dismissAllowingStateLoss();
                    mShowLoginClick.onClick(v);
                    dismiss();
                }
            }
        });

        view.findViewById(ResourceUtil.getId(instance, "back_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShowLoginClick != null) {
                    dismissAllowingStateLoss();
                    mShowLoginClick.onClick(v);
                    dismiss();
                }
            }
        });

        isShowAgreement = (CheckBox) view.findViewById(ResourceUtil.getId(instance, "bf_user_show_agreement"));
        // Keeps isAgreeAgreement equal to the checkbox state after every tap.
        isShowAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowAgreement.isChecked()) {
                    isAgreeAgreement = true;
                } else {
                    isAgreeAgreement = false;
                }
            }
        });

        vUserNameEt = (EditText) view.findViewById(ResourceUtil.getId(instance, "bf_register_username_et"));
        vPasswordEt = (EditText) view.findViewById(ResourceUtil.getId(instance, "bf_register_password_et"));
        vConfirmEt = (EditText) view.findViewById(ResourceUtil.getId(instance, "bf_register_password_et_again"));

        vPasswordEt.setTypeface(Typeface.DEFAULT);
        vConfirmEt.setTypeface(Typeface.DEFAULT);
        Button registerBtn = (Button) view.findViewById(ResourceUtil.getId(instance, "bf_register_btn"));
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement check comes before everything else, so no analytics event or input
                // check happens until it is ticked.
                if (!isAgreeAgreement) {
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "please_agree_agreement"), Toast
                            .LENGTH_SHORT).show();
                    return;
                }
                // Recorded as soon as the agreement is ticked, before validation, so rejected
                // attempts are counted too.
                SDKGamesManager.getInstance().getDataAnalysis().onClickRegister(instance);
                String userName = vUserNameEt.getText().toString().trim();
                String password = vPasswordEt.getText().toString().trim();
                String confirm = vConfirmEt.getText().toString().trim();
                // Checks run in order and the first failure shows one toast and stops, for example
                // an empty name gives the input-account hint before any password check.
                if (userName.equals("")) {
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "ui_bind_account_input_account"),
                            Toast.LENGTH_SHORT).show();
                } else if (userName.length() <= 50 && userName.length() >= 4) {
                    // Reaching here means the trimmed name is 4 to 50 characters long, e.g. "abcd"
                    // passes the length test and then must match accountFormat.
                    if (!StringUtil.accountFormat(userName)) {
                        Toast.makeText(instance, ResourceUtil.getStringId(instance, "error_004_account_length"),
                                Toast.LENGTH_SHORT).show();
                    } else if (password.equals("")) {
                        Toast.makeText(instance,
                                ResourceUtil.getStringId(instance, "error_003_password_empty"),
                                Toast.LENGTH_SHORT).show();
                    } else if (password.length() < 6 || password.length() > 20) {
                        // The password must be 6 to 20 characters: "12345" (5) and a 21-character
                        // value both show the length error.
                        Toast.makeText(instance,
                                ResourceUtil.getStringId(instance, "error_005_password_length"),
                                Toast.LENGTH_SHORT).show();
                    } else if (confirm.equals("")) {
                        Toast.makeText(instance,
                                ResourceUtil.getStringId(instance, "error_003_password_empty"),
                                Toast.LENGTH_SHORT).show();
                    } else if (confirm.length() < 6) {
                        // Only the lower bound is checked here; an over-long confirmation then
                        // fails the equality check against a password already limited to 20.
                        Toast.makeText(instance, ResourceUtil.getStringId(instance, "error_005_password_length"),
                                Toast.LENGTH_SHORT).show();
                    } else if (!password.equals(confirm)) {
                        Toast.makeText(instance, ResourceUtil.getStringId(instance,
                                "error_006_two_password_unlike"), Toast.LENGTH_SHORT).show();
                    } else if (!NetWorkUtil.isNetworkConnect(instance)) {
                        Toast.makeText(instance,
                                ResourceUtil.getStringId(instance, "error_net_not_connected"), Toast
                                        .LENGTH_SHORT).show();
                    } else {
                        // Type 0 means a plain account name; a name that matches emailFormat is
                        // sent as type 1.
                        int registerType = 0;//注册方式
                        if (StringUtil.emailFormat(userName)) {
                            registerType = 1;
                        }
                        // The progress dialog stays up until onFinished, or the handler after
                        // onFault, closes it.
                        showMPdDialog();
                        // The first argument 0 is the type that comes back in onFinished, where
                        // type 0 selects the branch that stores the new user.
                        SDKGamesManager.getInstance().getUserManager().register(0,
                                userName, CryptogramUtil.encryptMD5(password),
                                registerType, "", "", null);
                    }
                } else {
                    // Names shorter than 4 or longer than 50 characters, e.g. "abc", end here with
                    // the length error.
                    Toast.makeText(instance,
                            ResourceUtil.getStringId(instance, "error_004_account_length"),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void setmShowLoginClick(View.OnClickListener mShowLoginClick) {
        this.mShowLoginClick = mShowLoginClick;
    }

    public void setmRegisterClick(View.OnClickListener registerClick) {
        this.mRegisterClick = registerClick;
    }

    /**
     * Holds the two listeners until show builds the dialog, so they are set before onCreateView
     * wires the buttons.
     */
    public static class Builder {
        private View.OnClickListener mmRegisterClick;
        private View.OnClickListener mmShowLoginClick;

        public RegisterDialog.Builder setShowLoginClick(View.OnClickListener showLoginClick) {
            this.mmShowLoginClick = showLoginClick;
            return this;
        }

        public RegisterDialog.Builder setRegisterClick(View.OnClickListener registerClick) {
            this.mmRegisterClick = registerClick;
            return this;
        }

        /**
         * Private, so callers can only get a dialog through show.
         */
        private RegisterDialog create(Context context) {
            RegisterDialog dialog = new RegisterDialog(context);
            dialog.setmShowLoginClick(mmShowLoginClick);
            dialog.setmRegisterClick(mmRegisterClick);
            return dialog;
        }

        public RegisterDialog show(Context context, FragmentManager fragmentManager) {
            // Without a fragment manager nothing is shown and null is returned, so callers must
            // check the result.
            if (fragmentManager == null) {
                Log.e(TAG, "show error : fragment manager is null.");
                return null;
            }
            RegisterDialog dialog = create(context);
            dialog.show(fragmentManager, TAG);
            return dialog;
        }
    }

    /**
     * Creates the progress dialog once and reuses it; it cannot be cancelled by touch, but the key
     * listener below still closes it on back.
     */
    public void showMPdDialog() {
        if (vPdDialog == null) {
            vPdDialog = CustomProgressDialog.createDialog(instance);
            vPdDialog.setCancelable(false);
        }
        // The key listener is set again on every call, replacing the previous one.
        vPdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    dialog.dismiss();
                }
                // Returning false does not consume the event, so the back key is still passed on
                // after the dialog is closed.
                return false;
            }
        });
        if (!vPdDialog.isShowing()) {
            vPdDialog.show();
        }
    }

    /**
     * Safe to call more than once: it does nothing if the dialog was never created or is already
     * hidden.
     */
    public void dismissMPdDialog() {
        if (vPdDialog != null && vPdDialog.isShowing()) {
            vPdDialog.dismiss();
        }
    }

    /**
     * Parses the reply, expecting JSON with an integer "code"; 200 means success, any other code
     * sends message 1 carrying that code.
     */
    @Override
    public void onFinished(int type, String result) {
        dismissMPdDialog();
        try {
            JSONObject jsonObj = new JSONObject(result);
            int code = jsonObj.getInt("code");
            LogUtil.d(TAG, "jsonObj ::::::: " + jsonObj);
            if (code == 200) {
                // Saves the new userId and the current time in milliseconds in the private
                // "istorm_account" preferences; commit writes them synchronously.
                SharedPreferences preferences = instance.getSharedPreferences("istorm_account", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                JSONObject jData = jsonObj.getJSONObject("data");
                int userId = jData.getInt("userId");
                editor.putInt("userId", userId);
                editor.putLong("loginDate", new Date().getTime());
                editor.commit();
                SDKGamesManager.getInstance().getGameBarManager().setLogin(true);
                Message message = new Message();
                message.what = 0;
                // Only type 0, the type used by this dialog's register call, builds and stores the
                // UserInfoBean that message 0 later reads for the token.
                if (type == 0) {
                    SDKGamesManager.getInstance().getDataAnalysis().onRegisterSuccess(instance);
                    // The confirmation text is used as the password here; validation already
                    // required it to equal the password field.
                    UserInfoBean userInfoBean = UserUtil.setUserInfo(instance, jsonObj, vConfirmEt.getText().toString()
                            .trim());
                    SDKGamesManager.getInstance().getUserManager().setUserBean(userInfoBean);
                    // The update flag is set only when the stored user has an empty email.
                    if (userInfoBean.getEmail().equals("")) {
                        SDKGamesManager.getInstance().getGameBarManager().setUpdate(true);
                    } else {
                        SDKGamesManager.getInstance().getGameBarManager().setUpdate(false);
                    }
                }
                handler.sendMessage(message);
            } else {
                SDKGamesManager.getInstance().getDataAnalysis().onRegisterFail(instance);
                Message message = new Message();
                message.what = 1;
                message.arg1 = code;
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            // A malformed reply only logs the stack trace and sends no message, so the progress
            // dialog closes but the user sees no toast.
            e.printStackTrace();
        }
    }

    @Override
    public void onFault(int type, int faultCode) {
        Message message = new Message();
        message.what = 2;
        message.arg1 = faultCode;
        handler.sendMessage(message);
    }

    /**
     * Created with the thread that builds the dialog, so callbacks from any thread end up handled
     * there; every message first closes the progress dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissMPdDialog();
            switch (msg.what) {
                case 0:
                    // Success closes the dialog before showing the floating bar and the success
                    // view, then passes the stored user's token to the login callback.
                    dismiss();
                    SDKGamesManager.getInstance().showFloat();
                    SDKGamesManager.getInstance().getLoginSuccessView().show();
                    UserInfoBean userBean = SDKGamesManager.getInstance().getUserManager().getUserBean();
                    SDKGamesManager.getInstance().getSdkManager().getLoginCallBack().loginSuccess(userBean.getToken());
                    Toast.makeText(instance, "注册成功", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    // A non-200 server code is turned into a user-facing hint by
                    // StringUtil.ToastHint.
                    StringUtil.ToastHint(msg.arg1, instance);
                    break;
                default:
                    // With an int argument this Toast.makeText overload treats arg1 as a string
                    // resource id, so any message other than 0 or 1 takes this path.
                    Toast.makeText(instance, msg.arg1, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

}
