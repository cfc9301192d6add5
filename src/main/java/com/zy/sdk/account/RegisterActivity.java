/*
 * Registration screen for a username-and-password account: it checks the form locally, sends the
 * request through the SDK user manager, and reacts to the result that arrives through the
 * IDispatcherCallback methods. onCreate builds the views and registers the activity as an SDK
 * listener, so onFinished and onFault receive the server response. Those methods turn the response
 * into a Message for the handler, which dismisses the progress dialog opened before the request
 * and then either completes the login flow or shows an error. On success the new account is also
 * saved, with an RSA-encoded password, at the head of a JSON account list in SharedPreferences.
 * Typing a mobile number sends the user to RegisterByPhone instead.
 */
package com.zy.sdk.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.istorm.sdk.R;
import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.baseview.BaseActivity;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.bean.UserInfoModel;
import com.zy.sdk.manager.SDKGamesManager;
import com.zy.sdk.util.LayoutUtil;
import com.landeza.integrate.util.CryptogramUtil;
import com.zy.sdk.util.encrypt.RSAUtils;
import com.landeza.integrate.util.NetWorkUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.util.string.StringUtil;
import com.zy.sdk.util.userinfo.UserUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements IDispatcherCallback {

    public static final String TAG = RegisterActivity.class.getName();
    private Activity instance;
    private TextView tvRegistTitle;//注册标题
    private EditText vUserNameEt, vPasswordEt, vConfirmEt; //帐号，密码，确认密码
    private Button registerBtn; // 注册按钮
    private CheckBox isShowAgreement, isShowPwdCb;//显示协议，显示密码
    /**
     * Set only by the agreement checkbox's click listener; it starts false, so registering is
     * blocked until the box is ticked.
     */
    private boolean isAgreeAgreement; // 是否同意注册协议
    private RelativeLayout rl_to_phoneNumber;    //跳转到手机号注册界面的顶部提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        LayoutUtil.setFullScreen(instance);  //全屏显示
        LayoutUtil.setContentView(instance, "bf_register_activity", "bf_register_activity");
        initViews();

        //注册信息添加监听
        SDKGamesManager.addSDKListener(this);
        SDKGamesManager.getInstance().getDataAnalysis().onOpenRegister(instance); //统计打开注册界面
    }

    @Override
    protected void initViews() {

        vUserNameEt = findViewById(ResourceUtil.getId(instance, "bf_register_username_et")); //帐号
        vPasswordEt = findViewById(ResourceUtil.getId(instance, "bf_register_password_et")); //密码
        vConfirmEt = findViewById(ResourceUtil.getId(instance, "bf_register_password_et_again"));//确认密码

        //强制切换字体
        vPasswordEt.setTypeface(Typeface.DEFAULT);
        vConfirmEt.setTypeface(Typeface.DEFAULT);

        //对输入的帐号进行手机号码判断，如果是手机号码，跳整到手机号码注册界面
        vUserNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole trimmed field on every change, so the switch happens as soon as
                // the text becomes a mobile number, and the number is passed to RegisterByPhone as
                // the phonenumber extra.
                String username = vUserNameEt.getText().toString().trim();
                if (StringUtil.isMobileNO(username)){
                    Intent intent = new Intent(RegisterActivity.this,RegisterByPhone.class);
                    intent.putExtra("phonenumber",username);
                    startActivity(intent);
                    instance.finish();
                    Toast.makeText(instance, "您当前输入的是手机号码，请使用手机号注册",3000).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //手机号注册顶部提示跳转到手机号码注册界面
        if (LoginActivity.isOpenPhoneNumRegister()) {
            findViewById(ResourceUtil.getId(instance, "btn_to_phoneNumber")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(instance, RegisterByPhone.class);
                    startActivity(intent);
                    instance.finish();


                }
            });
        }

        tvRegistTitle = findViewById(ResourceUtil.getId(instance, "bf_tv_title")); //标题
        tvRegistTitle.setText(instance.getString(R.string.account_register));

        // 注册按钮
        registerBtn = findViewById(ResourceUtil.getId(instance, "bf_register_btn"));
        registerBtn.setOnClickListener(userRegister);

        // 显示/隐藏 密码 按钮
        isShowPwdCb = findViewById(ResourceUtil.getId(instance, "bf_user_show_passord"));
        isShowPwdCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowPwdCb.isChecked()) {
                    vPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    vConfirmEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    vPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    vConfirmEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        // 同意/不同意 注册协议
        isShowAgreement = findViewById(ResourceUtil.getId(instance, "bf_user_show_agreement"));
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

        FrameLayout back = findViewById(ResourceUtil.getId(instance, "back_login"));
        back.setVisibility(View.VISIBLE);

        //返回到登录界面
        View backIBtn = findViewById(ResourceUtil.getId(instance, "bf_login_back_btn"));
        backIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.finish();
                Intent intent = new Intent(instance, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // 显示注册协议内容
        findViewById(ResourceUtil.getId(instance, "tv_regist_agreement")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(instance, WebViewActivity.class);
                // The agreement page URL is the SDK's configured base URL with userProtocol.html
                // appended.
                intent.putExtra("url", SDKGamesManager.getInstance().getPropertiesBean().getUrl() + "userProtocol.html");
                intent.putExtra("title", "用户注册协议");
                startActivity(intent);
            }
        });

    }

    View.OnClickListener userRegister = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Checks run in a fixed order and stop at the first failure, each showing its own
            // toast; nothing is sent to the server until all of them pass.
            if (!isAgreeAgreement) {
                Toast.makeText(instance,
                        ResourceUtil.getStringId(instance, "please_agree_agreement"), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            SDKGamesManager.getInstance().getDataAnalysis().onClickRegister(instance);//统计点击注册按钮次数

            String userName = vUserNameEt.getText().toString().trim(); //帐号
            String password = vPasswordEt.getText().toString().trim();//密码
            String confirm = vConfirmEt.getText().toString().trim();//确认密码

            //验证帐号
            if (userName.equals("")) {
                Toast.makeText(instance,
                        ResourceUtil.getStringId(instance, "ui_bind_account_input_account"), Toast.LENGTH_SHORT)
                        .show();
                return;
            } else if (userName.length() > 50 || userName.length() < 4) {
                Toast.makeText(instance,
                        ResourceUtil.getStringId(instance, "error_004_account_length"), Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            if (!StringUtil.accountFormat(userName)) {
                Toast.makeText(instance,
                        ResourceUtil.getStringId(instance, "error_004_account_length"), Toast.LENGTH_SHORT)
                        .show();
                return;
            }


            //验证账号密码
            if (password.equals("")) {
                Toast.makeText(instance,
                        ResourceUtil.getStringId(instance, "error_003_password_empty"), Toast.LENGTH_SHORT)
                        .show();
                return;
            } else if (password.length() < 6 || password.length() > 20) {
                Toast.makeText(instance,
                        ResourceUtil.getStringId(instance, "error_005_password_length"), Toast.LENGTH_SHORT)
                        .show();
                return;
            }


            //验证确认密码
            if (confirm.equals("")) {
                Toast.makeText(instance,
                        ResourceUtil.getStringId(instance, "error_003_password_empty"), Toast.LENGTH_SHORT)
                        .show();
                return;
            } else {
                // Only the lower bound is checked here; the upper bound follows from the equality
                // check below, because password has already passed the 6 to 20 range.
                if (confirm.length() < 6) {
                    Toast.makeText(instance,
                            ResourceUtil.getStringId(instance, "error_005_password_length"), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                if (!password.equals(confirm)) {
                    Toast.makeText(instance,
                            ResourceUtil.getStringId(instance, "error_006_two_password_unlike"), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            }

          //验证是否有网络
            if (!NetWorkUtil.isNetworkConnect(instance)) {
                Toast.makeText(instance,
                        ResourceUtil.getStringId(instance, "error_net_not_connected"), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
                // accountType is 1 when the username is in email format and 0 otherwise.
                int accountType = 0;
                if (StringUtil.emailFormat(userName)) {
                    accountType = 1;
                }
                // The handler dismisses this dialog for every result message. The password is sent
                // as its MD5 digest, and the type argument 0 is the value onFinished checks before
                // saving the account locally.
                showMPdDialog();
                SDKGamesManager.getInstance().getUserManager().register(0, userName,
                        CryptogramUtil.encryptMD5(password), accountType, "", "", null);



        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissMPdDialog();
            switch (msg.what) {
                case 0:
                    //返回给游戏方，提供上传服务器验证
                    instance.finish();
                    SDKGamesManager.getInstance().showFloat();
                    SDKGamesManager.getInstance().getLoginSuccessView().show();
                    UserInfoBean userInfo = SDKGamesManager.getInstance().getUserManager().getUserBean();
                    SDKGamesManager.getInstance().getSdkManager().getLoginCallBack().loginSuccess(userInfo.getToken());

                    Toast.makeText(instance, "注册成功", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    StringUtil.ToastHint(msg.arg1, instance);
                    break;
                default:
                    Toast.makeText(instance, msg.arg1, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onFault(int type, int data) {
        // Failures go to the handler's default case (what 2), where data is shown as a string
        // resource id.
        Message message = new Message();
        message.what = 2;
        message.arg1 = data;
        handler.sendMessage(message);
    }

    @Override
    public void onFinished(int type, String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            // A response without an integer code field throws JSONException and is reported as
            // message 1.
            int code = jsonObj.getInt("code");
            LogUtil.d(TAG, "jsonObj ::::::: " + jsonObj);
            if (code == 200) {
                SDKGamesManager.getInstance().getGameBarManager().setLogin(true);
                Message message = new Message();
                message.what = 0;
                //统计注册成功
                if (type == 0) {
                    SDKGamesManager.getInstance().getDataAnalysis().onRegisterSuccess(instance);
                    // The confirm field's text is passed here; the earlier checks required it to
                    // match the password field.
                    UserInfoBean user = UserUtil.setUserInfo(instance, jsonObj, vConfirmEt.getText().toString().trim()); // 注册

                    SDKGamesManager.getInstance().getUserManager().setUserBean(user);
                    // The game bar update flag is set when the new account has no email and
                    // cleared otherwise.
                    if (user.getEmail().equals("")) {
                        SDKGamesManager.getInstance().getGameBarManager().setUpdate(true);
                    } else {
                        SDKGamesManager.getInstance().getGameBarManager().setUpdate(false);
                    }
                    // The stored copy keeps the RSA-encoded password, not the MD5 digest that was
                    // sent to the server.
                    String pwd = RSAUtils.rsaEncode(vPasswordEt.getText().toString().trim());  //RSA加密 用户登录密码
                    user.setUserPassword(pwd);
                    SharedPreferences settings = instance.getSharedPreferences("istorm_account",
                            Context.MODE_PRIVATE);
                    // An empty string means no saved list exists yet, so a new one is created.
                    // Otherwise the saved JSON is parsed and the new user is inserted at index 0,
                    // which keeps the newest account first. Existing usernames are not checked for
                    // duplicates, and commit() writes synchronously.
                    String jsonStr = settings.getString("userInfo","");
                    if(!jsonStr.equals("")){
                        UserInfoModel userInfoModel = new Gson().fromJson(jsonStr, UserInfoModel.class);
                        userInfoModel.getUserInfoBeans().add(0, user);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("userInfo", new Gson().toJson(userInfoModel));
                        editor.commit();
                    } else {
                        UserInfoModel userInfoModel = new UserInfoModel();
                        userInfoModel.setUserInfoBeans(new ArrayList<UserInfoBean>());
                        userInfoModel.getUserInfoBeans().add(user);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("userInfo", new Gson().toJson(userInfoModel));
                        editor.commit();
                    }
                }
                // For a 200 code the success message is always sent, after any local save has
                // finished.
                handler.sendMessage(message);
            } else {
                // Any code other than 200 is counted as a failed registration and passed to the
                // handler in arg1.
                SDKGamesManager.getInstance().getDataAnalysis().onRegisterFail(instance);
                Message message = new Message();
                message.what = 1;
                message.arg1 = code;
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }
    }


}
