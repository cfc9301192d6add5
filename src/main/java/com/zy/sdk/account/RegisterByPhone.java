/*
 * Runs the phone-number sign-in screen: the user enters a number, requests a verification code,
 * ticks the agreement box and submits the code to log in. Button listeners pass the requests to
 * the user manager. Because the activity is registered as an SDK listener, the server replies
 * arrive in onFinished or onFault, keyed by request type 34 (send code) or 35 (verify and login).
 * onFinished parses each reply and, after a successful login, stores the user and the game-bar
 * flags. It then posts a Message to a main-looper handler, which closes the progress dialog and
 * either shows a toast or finishes the screen and hands the token to the login callback.
 */
package com.zy.sdk.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.istorm.sdk.R;
import com.ta.utdid2.android.utils.StringUtils;
import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.baseview.BaseActivity;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.zy.sdk.util.LayoutUtil;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.util.userinfo.UserUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号码注册
 */

public class RegisterByPhone extends BaseActivity implements IDispatcherCallback {
    public static final String TAG = RegisterByPhone.class.getName();
    private TextView tvRegistTitle;
    private Button btn_getVerificationCode;
    private Button btn_verifyAndLogin;
    private FrameLayout frame_back;
    private View btn_back;
    /**
     * Self-reference used as the Context inside the anonymous listeners, the timer and the
     * handler.
     */
    private RegisterByPhone instance;
    private Button btn_to_account;
    private EditText et_phoneNumber;
    private EditText et_verificationCode;
    /**
     * Countdown that locks the code button after each send request; it is created in onCreate
     * before any listener can fire.
     */
    private TimeCount timer;
    private RelativeLayout rl_to_account;
    /**
     * Starts false by Java default, so login is refused until the agreement checkbox has been
     * ticked at least once.
     */
    private boolean isAgreeAgreement;
    private CheckBox isShowAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The layout must be set before initViews, because every findViewById there resolves views
        // by resource name from this layout.
        LayoutUtil.setContentView( instance,"bf_register_by_phone_number","bf_register_by_phone_number");
        initViews();
        // 90 000 ms counted down in 1 000 ms steps, so the code button stays locked for 90 seconds
        // after each send request.
        timer = new TimeCount(90000, 1000);
        addEventListener();
        // Registering here is what routes the user manager's replies to onFinished and onFault
        // below.
        SDKGamesManager.addSDKListener(this);
    }

    @Override
    protected void initViews() {
        tvRegistTitle = (TextView) findViewById(ResourceUtil.getId(instance,"bf_tv_title"));
        tvRegistTitle.setText(instance.getString(R.string.phoneNumber_register));
        et_phoneNumber = (EditText) findViewById(ResourceUtil.getId(instance, "et_phone_number"));
        // The number typed on the previous screen is prefilled; if the extra is absent the value
        // is null and the field is left empty.
        String phoneNumber = getIntent().getStringExtra("phonenumber");
        //得到上一页面的手机号码
        et_phoneNumber.setText(phoneNumber);
        et_verificationCode = (EditText) findViewById(ResourceUtil.getId(instance, "et_verification_code"));
        btn_getVerificationCode = (Button) findViewById(ResourceUtil.getId(instance, "btn_verification_code"));
        btn_verifyAndLogin = (Button) findViewById(ResourceUtil.getId(instance, "btn_verify_and_login"));
        rl_to_account = (RelativeLayout) findViewById(ResourceUtil.getId(instance, "rl_to_account"));

        frame_back = (FrameLayout) findViewById(ResourceUtil.getId(instance, "back_login"));
        frame_back.setVisibility(View.VISIBLE);
        // The back button is looked up inside the back_login frame rather than across the whole
        // layout.
        btn_back = frame_back.findViewById(ResourceUtil.getId(instance, "bf_login_back_btn"));

        btn_to_account = (Button) findViewById(ResourceUtil.getId(instance, "btn_to_account"));
    }

    private void addEventListener() {
        /**
         * 获取验证码
         */
        btn_getVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber = et_phoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(instance, "请先输入您的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the length is checked, after trimming: a 10-character entry is rejected,
                // while any 11 characters pass, digits or not.
                if (phoneNumber.length() != 11) {
                    Toast.makeText(instance, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                SDKGamesManager.getInstance().getUserManager().getVerificationCode(phoneNumber);
                // The countdown starts as soon as the request is issued, not when the server
                // confirms it, so a failed send still locks the button.
                timer.start();
            }
        });
        /**
         * 登录
         */
        btn_verifyAndLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAgreeAgreement) {
                    // The message is a string resource looked up by name and passed to the
                    // int-resource overload of makeText.
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "please_agree_agreement"), Toast.LENGTH_SHORT).show();
                    return;
                }
                String phoneNumber = et_phoneNumber.getText().toString().trim();
                String verificationCode = et_verificationCode.getText().toString().trim();
                // Both checks run, and either field being empty blocks the request.
                if (TextUtils.isEmpty(phoneNumber) | TextUtils.isEmpty(verificationCode)) {
                    Toast.makeText(instance, "手机号或验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The result comes back asynchronously through onFinished with type 35.
                SDKGamesManager.getInstance().getUserManager().verifyAndLogin(phoneNumber, verificationCode);
            }
        });

        /**
         * 返回登录界面
         */
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(instance, LoginActivity.class);
                startActivity(intent);
                // Finishing here stops this screen from staying on the back stack underneath the
                // login screen.
                instance.finish();
            }
        });

        /**
         * 进入账号注册界面
         */
        btn_to_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(instance, RegisterActivity.class);
                startActivity(intent);
                // Switches to the account-registration screen and closes this one in the same way
                // as the back button.
                instance.finish();
            }
        });

        /**
         * 同意用户协议
         */
        isShowAgreement = (CheckBox) findViewById(ResourceUtil.getId(instance,"bf_user_show_agreement"));
        isShowAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the checkbox state into isAgreeAgreement on every click, so unticking it
                // blocks login again.
                if(isShowAgreement.isChecked()){
                    isAgreeAgreement = true;
                }else {
                    isAgreeAgreement = false;
                }
            }
        });

        /**
         * 查看用户注册协议
         */
        findViewById(ResourceUtil.getId(instance,"tv_regist_agreement")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG,"用户注册协议url："+SDKGamesManager.getInstance().getPropertiesBean().getUrl() + "userProtocol.html");
                Intent intent = new Intent(instance,WebViewActivity.class);
                // The page address is the configured base URL with userProtocol.html appended, and
                // it is passed to WebViewActivity together with a fixed title.
                intent.putExtra("url", SDKGamesManager.getInstance().getPropertiesBean().getUrl() + "userProtocol.html");
                intent.putExtra("title", "用户注册协议");
                startActivity(intent);
            }
        });
    }

    /**
     * Inner, non-static class, so it can reach btn_getVerificationCode and instance directly.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_getVerificationCode.setClickable(false);
            // Integer division truncates the remaining time: 45 500 ms left shows as "45秒".
            btn_getVerificationCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the original button label from a string resource and makes the button
            // usable again.
            btn_getVerificationCode.setText(ResourceUtil.getStringId(instance, "get_verification_code"));
            btn_getVerificationCode.setClickable(true);
        }
    }

    /**
     * Bound to the main looper, so the toasts, finish() and view changes below run on the UI
     * thread whichever thread posts the message.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is dismissed for every message, including what values that the
            // switch ignores.
            dismissMPdDialog();
            switch (msg.what) {
                case 0:
                    // arg1 is set by onFinished: 36 after a successful send-code reply and 37
                    // after a successful verify-and-login reply.
                    if (msg.arg1 == 36) {
                        Toast.makeText(instance, "验证码已发送至您的手机，请注意查收", Toast.LENGTH_SHORT).show();
                    } else if (msg.arg1 == 37) {
                        instance.finish();
                        SDKGamesManager.getInstance().showFloat();
                        SDKGamesManager.getInstance().getLoginSuccessView().show();
                        // The bean read here is the one that onFinished stored before posting this
                        // message, so the token belongs to the user who has just logged in.
                        UserInfoBean user = SDKGamesManager.getInstance().getUserManager().getUserBean();
                        String token = user.getToken();
                        SDKGamesManager.getInstance().getSdkManager().getLoginCallBack().loginSuccess(token);
                        Toast.makeText(instance, "验证登录成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // what 1 means the server did not return 200 or its reply could not be read; arg2
                // tells which request failed, 34 for sending the code and 35 for verify-and-login.
                case 1:
                    String errorMsg = "";
                    // 失败时优先提示服务端返回的错误信息
                    JSONObject reply = (JSONObject) msg.obj;
                    try {
                        // If the reply has no error_msg, which includes the empty object posted
                        // from onFinished's catch, getString throws and errorMsg stays empty, so
                        // the generic toast below is shown.
                        errorMsg = reply.getString("error_msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Failures posted for any other request type only close the dialog and show
                    // nothing.
                    if (msg.arg2 == 34) {
                        if (!StringUtils.isEmpty(errorMsg)) {
                            Toast.makeText(instance, errorMsg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(instance, "发送失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    } else if (msg.arg2 == 35) {
                        if (!StringUtils.isEmpty(errorMsg)) {
                            Toast.makeText(instance, errorMsg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(instance, "验证登录失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2:
                    Toast.makeText(instance, "网络异常，请检查网络连接状态", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onFinished(int type, String data) {
        // Logs the raw reply body before any parsing.
        Log.e(TAG, "data: " + data);
        try {
            JSONObject jsonObj = new JSONObject(data);
            Message message = new Message();
            // A body without an integer "code" throws here; the catch below reports the request
            // as failed, which closes the progress dialog.
            int code = jsonObj.getInt("code");
            // Replies of any other type that parse successfully post no message, so the handler
            // never sees them.
            if (type == 35) {
                if (code == 200) {
                    SharedPreferences pref = getSharedPreferences("istorm_account", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putLong("loginDate", new Date().getTime());
                    // commit() writes the login time synchronously before the user data is
                    // processed.
                    editor.commit();

                    // Builds the user bean from the reply; the game-bar flags below are derived
                    // from it.
                    UserInfoBean user = UserUtil.setUserInfo(instance, jsonObj, null);
                    //设置值
                    SDKGamesManager.getInstance().getGameBarManager().setLogin(true);
                    // A user type of 0 marks the session as a visitor; every other value clears
                    // that flag.
                    if (user.getUserType() == 0)
                        SDKGamesManager.getInstance().getGameBarManager().setVisitor(true);
                    else
                        SDKGamesManager.getInstance().getGameBarManager().setVisitor(false);
                    // The update flag is set only when email, phone number and password are all
                    // empty; any one of them present clears it.
                    if (StringUtils.isEmpty(user.getEmail()) && StringUtils.isEmpty(user.getPhoneNumber()) && StringUtils.isEmpty(user.getUserPassword())) {
                        SDKGamesManager.getInstance().getGameBarManager().setUpdate(true);
                    } else {
                        SDKGamesManager.getInstance().getGameBarManager().setUpdate(false);
                    }
                    // Stored before the message is posted, because the handler reads this bean
                    // back to get the token.
                    SDKGamesManager.getInstance().getUserManager().setUserBean(user);
                    message.what = 0;
                    message.arg1 = 37;
                    message.obj = jsonObj;
                } else {
                    message.what = 1;
                    // The server's code is carried in arg1, but the handler only reads arg2 to
                    // choose its message.
                    message.arg1 = code;
                    message.arg2 = 35;
                    message.obj = jsonObj;
                }
                handler.sendMessage(message);
            } else if (type == 34) {
                // optString returns an empty string instead of throwing when the field is missing,
                // so this log line cannot fail.
                String errorMsg = jsonObj.optString("error_msg");
                Log.e(TAG, errorMsg);
                if (code == 200) {
                    message.what = 0;
                    message.arg1 = 36;
                    message.obj = jsonObj;
                } else {
                    message.what = 1;
                    message.arg1 = code;
                    message.arg2 = 34;
                    message.obj = jsonObj;
                }
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 1;
            // arg2 carries the request type, so a parse failure on a 34 or 35 reply shows that
            // request's generic failure toast.
            message.arg2 = type;
            message.obj = new JSONObject();
            handler.sendMessage(message);
        }
    }

    /**
     * Every transport fault, of any request type, posts what 2 and shows the network toast; type
     * and data are ignored.
     */
    @Override
    public void onFault(int type, int data) {
        Message message = new Message();
        message.what = 2;
        handler.sendMessage(message);
    }
}
