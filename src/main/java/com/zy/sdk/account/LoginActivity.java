/*
 * Shows the account login screen and offers three ways in: a typed account and password, a one-tap
 * guest login, and a saved account picked from a drop-down list. Saved accounts are read as Gson
 * JSON from the "istorm_account" preferences. They pre-fill the fields and feed the list, and the
 * list can also delete them. Login and register requests go through SDKGamesManager's user
 * manager, and their results arrive later in onFinished or onFault, because onCreate registers
 * this activity as a listener. Those callbacks post to the handler, which closes the screen and
 * reports success or failure to the game's login callback. mPassword carries the plain password
 * from the request to the response so the response handler can store its RSA-encoded form.
 */
package com.zy.sdk.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zy.sdk.adpter.LoginPopAdpter;
import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.baseview.BaseActivity;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.bean.UserInfoModel;
import com.zy.sdk.manager.SDKGamesManager;
import com.zy.sdk.util.LayoutUtil;
import com.zy.sdk.util.RandomUtil;
import com.landeza.integrate.util.CryptogramUtil;
import com.zy.sdk.util.encrypt.RSAUtils;
import com.landeza.integrate.util.NetWorkUtil;
import com.zy.sdk.util.sharedprefer.SharedPreferUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.util.string.StringUtil;
import com.zy.sdk.util.userinfo.UserUtil;
import com.zy.sdk.widget.AlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 用户登录的界面
public class LoginActivity extends BaseActivity implements LoginPopAdpter.PopWindowCallback,
        IDispatcherCallback {
    /**
     * Log tag for LogUtil and Log calls, set to the full class name.
     */
    public static final String TAG = LoginActivity.class.getName();

    private Button loginBtn;// 登陆按钮
    private Button quikly_login;// 快速登陆按钮
    private EditText vLoginUserNameEt; // 账号
    private EditText vLoginPasswordEt;// 密码
    private FrameLayout closeBtn;// 关闭按钮
    private LinearLayout ll_wxlogin;// 微信登陆
    private LinearLayout ll_bglayout;// 根布局
    private TextView tvTitle;// 标题

    /**
     * Plain-text password of the request in flight. It is set by the login button or the guest
     * path and read in onFinished, so it must be assigned before any login or register call.
     */
    private String mPassword;// 用户的密码

    /**
     * In-memory copy of the stored account list; entry 0 pre-fills the fields. Popup positions
     * index into this list and into the stored list at the same time, so both must keep the same
     * order.
     */
    private List<UserInfoBean> mUserHistorys = new ArrayList<UserInfoBean>();
    private LoginPopAdpter mDropDownAdapter;
    private RelativeLayout vPopAccountRl;// 用户图标
    private ImageButton btn_pop_Rl;// 用户下拉列表按钮
    private PopupWindow vPopView;// 弹出窗口

    /**
     * Set to this in onCreate before any view work; every listener uses it as the Context.
     */
    private Activity instance;

    /**
     * Shared by all instances and true until a type 38 response changes it.
     */
    protected static boolean isOpenPhoneNumRegister = true;

    public static boolean isOpenPhoneNumRegister() {
        return isOpenPhoneNumRegister;
    }

    /**
     * Only 1 turns the flag on; any other value, such as 0 or 2, turns it off.
     */
    public void setOpenPhoneNumRegister(int res) {
        isOpenPhoneNumRegister = res == 1;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        LayoutUtil.setFullScreen(instance);
        LayoutUtil.setContentView(instance, "bf_login_activity_now", "bf_login_activity_now");
        // Registration must happen before any request below, or onFinished and onFault would never
        // reach this screen.
        SDKGamesManager.addSDKListener(this);
        initViews();
        initData();

        // The floating button stays hidden while login is shown; the handler shows it again after
        // success.
        SDKGamesManager.getInstance().dismissFloat();
        SDKGamesManager.getInstance().getDataAnalysis().onOpenLogin(instance);
    }

    @Override
    protected void initViews() {
        tvTitle = (TextView) findViewById(ResourceUtil.getId(instance, "bf_tv_title"));
        tvTitle.setText(instance.getString(ResourceUtil.getStringId(instance, "bf_iostorm_logo")));
        vLoginUserNameEt = (EditText) findViewById(ResourceUtil.getId(instance, "bf_login_username_et"));
        vLoginPasswordEt = (EditText) findViewById(ResourceUtil.getId(instance, "bf_login_password_et"));
        ll_wxlogin = (LinearLayout) findViewById(ResourceUtil.getId(instance, "login_weixin_ll"));
        ll_bglayout = (LinearLayout) findViewById(ResourceUtil.getId(instance, "zy_login_ll"));

        // 关闭界面
        findViewById(ResourceUtil.getId(instance, "bf_login_back")).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                instance.finish();
            }
        });

        // 账号输入框的文字变化监听
        vLoginUserNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the account name wipes the password, so a saved password is never
                // sent with a different name. Code that fills both fields must therefore set the
                // name first and the password second.
                vLoginPasswordEt.setText("");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loginBtn = (Button) findViewById(ResourceUtil.getId(instance, "bf_login_btn"));
        loginBtn.setOnClickListener(userLogin);

        // 快速登陆按钮的监听
        quikly_login = (Button) findViewById(ResourceUtil.getId(instance, "bf_quikly_login_btn"));
        quikly_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 判断网络
                if (!NetWorkUtil.isNetworkConnect(instance)) {
                    Toast.makeText(instance,
                            ResourceUtil.getStringId(instance, "error_net_not_connected"),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                showLoadingDialog("登录中...");
                SharedPreferences sp = instance.getSharedPreferences(
                        "istorm_account", MODE_PRIVATE);
                // An empty default makes Gson return null, which is why mBean is checked before
                // use.
                String userInfo = sp.getString("userInfo", ""); // 获取所有的账号记录
                UserInfoModel mBean = new Gson().fromJson(userInfo, UserInfoModel.class);
                List<UserInfoBean> infoBeans = new ArrayList<>();
                if (mBean != null) {
                    infoBeans = mBean.getUserInfoBeans();
                }

                // With no history, a guest account is registered with type 2, an empty name and
                // the MD5 of an 8-character random password. mPassword keeps the plain text so the
                // response can store it.
                if (infoBeans == null || infoBeans.size() == 0) {
                    mPassword = RandomUtil.genRandomNum(8);
                    SDKGamesManager.getInstance()
                            .getUserManager()
                            .register(
                                    2,
                                    "",
                                    CryptogramUtil.encryptMD5(mPassword), 0, "", "",
                                    null);
                    SDKGamesManager.getInstance().getDataAnalysis().onFastRegister(instance);

                } else {
                    //判断列表中是否有游客账号，有的话直接拿来登录，没有的话重新注册一个新的账号
                    boolean res = false;
                    // The first saved entry with user type 0 is taken as the guest account. Its
                    // stored password is RSA-decoded back to plain text, then sent as MD5 just
                    // like a typed password.
                    for (int i = 0; i < infoBeans.size(); i++) {
                        if (infoBeans.get(i).getUserType() == 0) {
                            res = true;
                            mPassword = RSAUtils.rsaDecode(infoBeans.get(i).getUserPassword());
                            SDKGamesManager.getInstance()
                                    .getUserManager()
                                    .login(infoBeans.get(i).getUserName(),
                                            CryptogramUtil.encryptMD5(mPassword), 0);
                            SDKGamesManager.getInstance().getDataAnalysis().onClickLogin(instance);
                            break;
                        }
                    }

                    // No guest entry was found, so a new guest account is registered the same way
                    // as the empty-history case.
                    if (!res) {
                        mPassword = RandomUtil.genRandomNum(8);
                        SDKGamesManager
                                .getInstance()
                                .getUserManager()
                                .register(
                                        2,
                                        "",
                                        CryptogramUtil.encryptMD5(mPassword), 0, "", "",
                                        null);
                        SDKGamesManager.getInstance().getDataAnalysis().onFastRegister(instance);

                    }
                }
            }
        });

        Button registerBtn = (Button) findViewById(ResourceUtil.getId(instance, "cg_register_user_btn"));
        registerBtn.getPaint().setAntiAlias(true);
        // 注册用户，跳转到手机号注册界面
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone registration screen replaces this one, because finish follows
                // startActivity.
                Intent intent = new Intent(instance, RegisterByPhone.class);
                instance.startActivity(intent);
                instance.finish();
            }
        });

        // 点击下拉按钮从本地读取用户信息
        vPopAccountRl = (RelativeLayout) findViewById(ResourceUtil.getId(instance, "bf_pop_Rl"));
        btn_pop_Rl = (ImageButton) findViewById(ResourceUtil.getId(instance, "btn_pop_Rl"));
        btn_pop_Rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopView();
            }
        });

        // 忘记密码
        TextView forgetTv = (TextView) findViewById(ResourceUtil.getId(instance, "bf_btn_forgot_pwd"));
        // Unlike bf_login_back, which only finishes, this close button reports loginFail to the
        // game first.
        closeBtn = (FrameLayout) findViewById(ResourceUtil.getId(instance, "back_login"));
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SDKGamesManager.getInstance().getSdkManager().getLoginCallBack().loginFail();
                instance.finish();
            }
        });
        // The listener returns false, so every key event still reaches the password field.
        vLoginPasswordEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                event.getKeyCode();
                return false;
            }
        });

        // 忘记密码
        forgetTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(ForgetPwdActivity.class, null);
                instance.finish();
            }
        });
    }

    /**
     * 初始化弹出窗口
     */
    private void initPopView() {
        // A new adapter and popup are built on every tap, both over the shared mUserHistorys list.
        // Picks and delete requests come back through selectItem.
        mDropDownAdapter = new LoginPopAdpter(this, mUserHistorys);
        mDropDownAdapter.setPopWindowCallback(this);
        ListView listView = new ListView(this);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(getResources().getDrawable(
                ResourceUtil.getDrawableId(this, "cg_divide_line")));
        listView.setBackgroundResource(ResourceUtil.getDrawableId(instance, "cg_bottom_conner"));
        // Further down, the popup takes the account field's current width, which is measured once
        // it is laid out. It is then shown just below that field.
        listView.setAdapter(mDropDownAdapter);

        //初始化PopupWindow，内容页面view对象
        vPopView = new PopupWindow(listView, vLoginUserNameEt.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置焦点
        vPopView.setFocusable(true);
        //设置外部可点击
        vPopView.setOutsideTouchable(true);
        //设置背景
        vPopView.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtil.getColorId(instance, "cg_gamesdk_white")));
        //在指定控件下方显示一个PopupWindow
        vPopView.showAsDropDown(vLoginUserNameEt, 0, -10);
    }


    // 初始化数据，读取存在SharedPreferences里面的账号记录
    private void initData() {
        SharedPreferences sp = instance.getSharedPreferences(
                "istorm_account", MODE_PRIVATE);
        String userInfo = sp.getString("userInfo", "");

        // An empty stored string yields null here, which leaves the history empty.
        UserInfoModel mBean = new Gson().fromJson(userInfo, UserInfoModel.class);
        mUserHistorys.clear();
        if (mBean != null) {
            mUserHistorys.addAll(mBean.getUserInfoBeans());
        } else {
            List<UserInfoBean> items = new ArrayList<UserInfoBean>();
            mUserHistorys.addAll(items);
        }

        // Entry 0 fills the fields. The name is set before the password, so the text watcher's
        // clearing runs first and the password survives.
        if (mUserHistorys != null && mUserHistorys.size() > 0) {
            // 填写最后登陆用户的用户名和密码
            vLoginUserNameEt.setText(mUserHistorys.get(0).getUserName());
            vLoginUserNameEt.setSelection(0);
            // 对存储的密码进行解密
            vLoginPasswordEt.setText(RSAUtils.rsaDecode(mUserHistorys.get(0).getUserPassword()));
        } else {
            // With no saved accounts the drop-down control is hidden.
            vPopAccountRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinished(int type, String data) {
        dismissMPdDialog();
        Message message = new Message();
        try {
            JSONObject jsonObj = new JSONObject(data);
            LogUtil.d(TAG, jsonObj.toString());

            // Only code 200 counts as success; any other code goes to the failure branch below.
            int code = jsonObj.getInt("code");

            //判断返回的code是否为200
            if (code == 200) {
                // A type 38 reply only carries the phone-registration switch. It returns before
                // any user handling and sends no message, so the screen stays open.
                if (type == 38) {
                    JSONObject mObject = jsonObj.getJSONObject("data");
                    int res = mObject.getInt("isPhoneRegister");
                    setOpenPhoneNumRegister(res);
                    return;
                }
                // Builds the user from the response, handing over the RSA-encoded form of the
                // password from this request.
                UserInfoBean mUser = UserUtil.setUserInfo(instance, jsonObj,
                        RSAUtils.rsaEncode(mPassword));
                //已经注册的用户走下面
                if (mUser.getUserType() != 0) {
                    // For non-guest accounts, the stored name and password come from the typed
                    // field and mPassword rather than from the response.
                    String mUsername = vLoginUserNameEt.getText().toString().trim();
                    mUser.setUserName(mUsername);
                    mUser.setUserPassword(RSAUtils.rsaEncode(mPassword));
                }

                //将账号明细放到缓存中
                SharedPreferUtil.setSharedPrefer(instance, mUser);
                //设置登录状态
                SDKGamesManager.getInstance().getGameBarManager().setLogin(true);
                //设置是否为游客的标志
                if (mUser.getUserType() == 0) {
                    // The game bar is told whether this is a guest login, using user type 0 as
                    // guest.
                    SDKGamesManager.getInstance().getGameBarManager().setVisitor(true);
                } else {
                    SDKGamesManager.getInstance().getGameBarManager().setVisitor(false);
                }

                //如果手机号和邮箱号为空，就应该去更新邮箱手机号
                mUser.setEmail(mUser.getEmail() == null ? "" : mUser.getEmail());
                // Null contact fields become "" before the equals checks, so those calls cannot
                // throw.
                mUser.setPhoneNumber(mUser.getPhoneNumber() == null ? "" : mUser
                        .getPhoneNumber());
                // The update prompt is flagged only when both are empty. For example, email null
                // and phone "" both become "", so setUpdate(true).
                if (mUser.getEmail().equals("") && mUser.getPhoneNumber().equals("")) {
                    SDKGamesManager.getInstance().getGameBarManager().setUpdate(true);
                } else {
                    SDKGamesManager.getInstance().getGameBarManager().setUpdate(false);
                }
                SDKGamesManager.getInstance().getUserManager().setUserBean(mUser);

                // what 0 means success and arg1 marks guest (0) or account (1). The 1.5 s delay
                // lets the loading dialog stay up before the handler closes the screen.
                message.what = 0;
                if (mUser.getUserType() == 0) {
                    message.arg1 = 0;
                } else {
                    message.arg1 = 1;
                }
                handler.sendMessageDelayed(message, 1500);

                SDKGamesManager.getInstance().getDataAnalysis().onLoginSuccess(instance);

            } else {
                // what 1 carries the server code in arg1, which the handler maps to a hint
                // message.
                message.what = 1;
                message.arg1 = code;
                handler.sendMessage(message);
                SDKGamesManager.getInstance().getDataAnalysis().onLoginFail(instance);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure also goes to the failure branch, with arg1 left at 0.
            handler.sendEmptyMessage(1);
        }

    }

    /**
     * Created while the activity is constructed, so it runs on that thread's looper, the main
     * thread. Every message first closes the loading dialog. what 0 means success, 1 means
     * failure, and anything else comes from onFault.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            switch (msg.what) {
                case 0:
                    // This screen closes, the success view appears, and the game callback receives
                    // the token of the user stored in onFinished.
                    instance.finish();
                    SDKGamesManager.getInstance().getLoginSuccessView().show();
                    UserInfoBean userInfo = SDKGamesManager.getInstance().getUserManager().getUserBean();
                    SDKGamesManager.getInstance().getSdkManager().getLoginCallBack().loginSuccess(userInfo.getToken());
                    SDKGamesManager.getInstance().showFloat();
                    // Only guest logins show a toast; account logins just log the hint text.
                    if (msg.arg1 == 0) {
                        Toast.makeText(instance, ResourceUtil.getStringId(instance, "hint_guest_login"), Toast
                                .LENGTH_SHORT).show();
                    } else {
                        Log.i(TAG, getResources().getString(ResourceUtil.getStringId(instance, "hint_login_normal")));
                    }
                    break;
                case 1:
                    // Failure opens a new login screen with the same callback, reports loginFail,
                    // and closes this one. The hint toast still uses this activity as its Context.
                    SDKGamesManager.getInstance().showLogin(SDKGamesManager.getInstance().getSdkManager().getLoginCallBack());
                    SDKGamesManager.getInstance().getSdkManager().getLoginCallBack().loginFail();
                    instance.finish();
                    //完成对不同错误码的提示
                    StringUtil.ToastHint(msg.arg1, instance);
                    break;
                default:
                    // arg1 goes to Toast's int overload, which reads it as a string resource id.
                    Toast.makeText(instance, msg.arg1, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onFault(int type, int data) {
        // what 2 falls through to the handler's default branch, with the fault value in arg1.
        Message message = new Message();
        message.what = 2;
        message.arg1 = data;
        handler.sendMessage(message);

    }

    @Override
    public void selectItem(final int position, final int type) {
        // position indexes mUserHistorys. type 0 picks the account; any other type asks to delete
        // it.
        vPopView.dismiss();
        if (type == 0) {
            UserInfoBean mPopRes = mUserHistorys.get(position);
            vLoginUserNameEt.setText(mPopRes.getUserName());
            // The name is set before the password, because the text watcher clears the password
            // when the name changes.
            vLoginPasswordEt.setText(RSAUtils.rsaDecode(mPopRes.getUserPassword()));
        } else {

            new AlertDialog(instance)
                    .builder()
                    .setTitle(
                            instance.getString(ResourceUtil.getStringId(instance,"hint_hint")))
                    .setMsg(
                            instance.getString(ResourceUtil.getStringId(instance,
                                    "details_delete_user_1"))
                                    + "【"
                                    + mUserHistorys.get(position).getUserName()
                                    + "】"
                                    + instance.getString(ResourceUtil.getStringId(instance,"details_delete_user_2")))
                    .setPositiveButton(
                            instance.getString(ResourceUtil.getStringId(instance,"alert_button_yes")),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // 从SharedPreferences里面删除账号
                                    SharedPreferences preferences = instance
                                            .getSharedPreferences("istorm_account",
                                                    MODE_PRIVATE);

                                    // The stored list is re-read here instead of reusing
                                    // mUserHistorys. The same position is then removed from both,
                                    // which relies on the two lists keeping the same order.
                                    String userInfo = preferences.getString("userInfo", "");
                                    if (userInfo.equals("")) {
                                        return;
                                    }

                                    UserInfoModel mBean = new Gson().fromJson(userInfo,
                                            UserInfoModel.class);
                                    if (mBean.getUserInfoBeans() == null
                                            || mBean.getUserInfoBeans().size() == 0) {
                                        return;
                                    }

                                    List<UserInfoBean> items = mBean.getUserInfoBeans();
                                    // Removes by index, so the int overload of remove applies.
                                    items.remove(position);
                                    mUserHistorys.remove(position);
                                    mDropDownAdapter.notifyDataSetChanged();

                                    SharedPreferences.Editor editor = preferences.edit();
                                    // The trimmed list is written back with a fresh loginDate
                                    // timestamp. commit saves it at once, before the fields are
                                    // refilled.
                                    editor.putLong("loginDate", new Date().getTime());
                                    editor.putString("userInfo", new Gson().toJson(mBean));
                                    editor.commit();
                                    // With the last account gone the fields are cleared and the
                                    // drop-down is hidden. Otherwise the fields show the new first
                                    // entry, name before password.
                                    if (mUserHistorys.size() == 0) {
                                        vLoginUserNameEt.setText("");
                                        vLoginPasswordEt.setText("");
                                        vPopAccountRl.setVisibility(View.GONE);
                                    } else {
                                        vLoginUserNameEt.setText(mUserHistorys.get(0).getUserName
                                                ());
                                        vLoginPasswordEt.setText(RSAUtils.rsaDecode(mUserHistorys.get(0).getUserPassword()));
                                        vPopAccountRl.setVisibility(View.VISIBLE);
                                    }
                                }
                            })
                    .setNegativeButton(instance.getString(ResourceUtil.getStringId(instance,"alert_button_no")), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();

        }
    }

    /**
     * 用户登录
     */
    View.OnClickListener userLogin = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // This tap is counted before validation, so rejected attempts are counted too.
            SDKGamesManager.getInstance().getDataAnalysis().onClickLogin(instance);

            String name = vLoginUserNameEt.getText().toString().trim();
            mPassword = vLoginPasswordEt.getText().toString().trim();

            // Checks stop at the first failure: empty name, then name length, then empty password,
            // then password length. For example, "abc" has 3 characters and fails the 4 to 50 name
            // rule, and "12345" fails the 6-character password minimum.
            if (name.equals("")) {
                Toast.makeText(
                        instance,
                        ResourceUtil.getStringId(instance, "ui_bind_account_input_account"),
                        Toast.LENGTH_SHORT).show();
                return;
            } else if (name.length() > 50 || name.length() < 4) {
                // 账号长度规则
                Toast.makeText(
                        instance,
                        ResourceUtil.getStringId(instance, "error_004_account_length"),
                        Toast.LENGTH_SHORT).show();
                return;
            } else if (mPassword.equals("")) {
                // 账号密码为空
                Toast.makeText(
                        instance,
                        ResourceUtil.getStringId(instance, "error_003_password_empty"),
                        Toast.LENGTH_SHORT).show();
                return;
            } else if (mPassword.length() < 6) {
                // 密码长度限制
                Toast.makeText(
                        instance,
                        ResourceUtil.getStringId(instance, "error_005_password_length"),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // 判断网络
            if (!NetWorkUtil.isNetworkConnect(instance)) {
                Toast.makeText(
                        instance,
                        ResourceUtil.getStringId(instance, "error_net_not_connected"),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Only the MD5 of the password is sent; mPassword keeps the plain text for onFinished.
            showLoadingDialog("登录中...");

            SDKGamesManager
                    .getInstance()
                    .getUserManager()
                    .login(name, CryptogramUtil.encryptMD5(mPassword), 0);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports loginFail to the game, then still goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SDKGamesManager.getInstance().getSdkManager().getLoginCallBack().loginFail();
        }
        return super.onKeyDown(keyCode, event);
    }

}
