/*
 * Shows a dialog fragment for signing in. The user can type an account, pick or delete a
 * remembered account from a drop-down, or use a one-tap login that reuses the first saved account,
 * or registers a guest account with a random password when none is saved. In onCreate the dialog
 * registers itself with SDKGamesManager as the listener, so every login or register reply arrives
 * in onFinished or onFault. Those turn replies into Messages for a main-looper Handler, which
 * closes the dialog, informs the game's login callback and shows a toast. Saved accounts are a
 * Gson-serialized UserInfoModel in shared preferences, with RSA-encoded passwords that are decoded
 * to prefill the form.
 */
package com.zy.sdk.adialog.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zy.sdk.adpter.LoginPopAdpter;
import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.bean.UserInfoModel;
import com.zy.sdk.manager.SDKGamesManager;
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
import com.zy.sdk.widget.FlippingLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录界面
 */
public class LoginDialog extends DialogFragment implements
        LoginPopAdpter.PopWindowCallback, IDispatcherCallback {

    /**
     * Used both as the fragment tag in Builder.show and as the log tag.
     */
    public static final String TAG = "LoginDialog";
    private EditText vLoginUserNameEt;//输入框的用户名
    private EditText vLoginPasswordEt;//输入框的密码
    private RelativeLayout vPopAccountRl;//账户列表显示
    private ImageButton btn_pop_Rl;
    private LoginPopAdpter mDropDownAdapter;
    private PopupWindow vPopView;
    /**
     * Plain-text password of the latest attempt. onFinished RSA-encodes it into the stored user,
     * so it must be set before any login or register request is sent.
     */
    private String mPassword;
    /**
     * Host activity. onCreate overwrites it with getActivity(), so it is also filled when the
     * framework recreates the fragment through the no-argument constructor.
     */
    private Activity instance;
    private FlippingLoadingDialog mLoadingDialog;
    /**
     * In-memory copy of the saved accounts, with entry 0 the one prefilled. Its order must match
     * the stored list, because selectItem deletes the same index from both.
     */
    private List<UserInfoBean> mUserHistorys = new ArrayList<>();

    /**
     * Needed by the framework to recreate the fragment; instance is then set in onCreate.
     */
    public LoginDialog() {
    }

    public LoginDialog(Activity context) {
        instance = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = getActivity();
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceUtil.getStyleId(instance, "dialog"));
        // From here on, results of every login or register call made while this dialog lives are
        // delivered to onFinished and onFault.
        SDKGamesManager.addSDKListener(this);
        // The floating bar stays hidden while the dialog is up; the success branch of handler
        // shows it again.
        SDKGamesManager.getInstance().dismissFloat();
        //统计，统计打开打开登录框的次数
        SDKGamesManager.getInstance().getDataAnalysis().onOpenLogin(instance);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only while this instance is still the registered listener, so a newer dialog
        // that registered after it keeps receiving results.
        if (SDKGamesManager.sdkCallbacks == this) {
            SDKGamesManager.removeSDKListener();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView = inflater.inflate(ResourceUtil.getLayoutId(instance, "bf_login_activity_now"), container, false);
        initView(containerView);
        // Must run after initView, because it writes into the text fields and the drop-down row
        // that initView looks up.
        initData();
        return containerView;
    }

    @SuppressLint("NewApi")
    private void initView(View view) {
        TextView tvTitle = (TextView) view.findViewById(ResourceUtil.getId(instance, "bf_tv_title"));
        tvTitle.setText(instance.getString(ResourceUtil.getStringId(instance, "bf_iostorm_logo")));
        vLoginUserNameEt = (EditText) view.findViewById(ResourceUtil.getId(instance, "bf_login_username_et"));
        vLoginPasswordEt = (EditText) view.findViewById(ResourceUtil.getId(instance, "bf_login_password_et"));

        Button registerBtn = (Button) view.findViewById(ResourceUtil.getId(instance, "cg_register_user_btn"));
        // Any change to the name clears the password, including setText calls from initData and
        // selectItem. Those callers therefore set the name first and the password second.
        vLoginUserNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                vLoginPasswordEt.setText("");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        vLoginPasswordEt.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    String name = vLoginUserNameEt
                            .getText().toString().trim();
                }
                // Returning false leaves the key event to the field's default handling, so
                // deleting still works.
                return false;
            }
        });
        //注册账户
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing unless Builder supplied a listener. The dialog closes before the
                // listener runs, so the next panel is not stacked on this one.
                if (mRegisterClick != null) {
                    dismissAllowingStateLoss();
                    mRegisterClick.onClick(v);
                }
            }
        });

        TextView forgetTv = (TextView) view.findViewById(ResourceUtil.getId(instance, "bf_btn_forgot_pwd"));
        forgetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as registration: close first, then hand over to the forgot-password
                // listener, and do nothing if none was set.
                if (mForgetPwdClick != null) {
                    dismissAllowingStateLoss();
                    mForgetPwdClick.onClick(v);
                }
            }
        });

        // Both back controls only close the dialog; no login callback is fired from here.
        view.findViewById(ResourceUtil.getId(instance, "bf_login_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(ResourceUtil.getId(instance, "back_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        vPopAccountRl = (RelativeLayout) view.findViewById(ResourceUtil.getId(instance, "bf_pop_Rl"));
        btn_pop_Rl = (ImageButton) view.findViewById(ResourceUtil.getId(instance, "btn_pop_Rl"));
        //下拉账户信息框
        vPopAccountRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh adapter and popup on every tap, so the list always reflects
                // mUserHistorys at that moment.
                initPopView();
            }
        });
        //登录
        Button loginBtn = (Button) view.findViewById(ResourceUtil.getId(instance, "bf_login_btn"));
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计，点击一次登录按钮
                SDKGamesManager.getInstance().getDataAnalysis().onClickLogin(instance);
                String userName = vLoginUserNameEt.getText().toString().trim();
                mPassword = vLoginPasswordEt.getText().toString().trim();

                // Checks run in order on trimmed input, and the first failure toasts and returns.
                // The order is: empty name, name length outside 4–50, empty password, password
                // under 6 characters. For example, "abc" with any password stops at the length
                // check.
                if (userName.equals("")) {/*如果输入框用户名空白*/
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "ui_bind_account_input_account"), Toast.LENGTH_SHORT).show();
                    return;
                } else if (userName.length() > 50 || userName.length() < 4) {
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "error_004_account_length"), Toast.LENGTH_SHORT).show();
                    return;
                } else if (mPassword.equals("")) {/*如果输入框密码空白*/
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "error_003_password_empty"), Toast.LENGTH_SHORT).show();
                    return;
                } else if (mPassword.length() < 6) {/*如果输入框密码长度不足*/
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "error_005_password_length"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Checked after the form, so input errors are reported even when offline.
                if (!NetWorkUtil.isNetworkConnect(instance)) {
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "error_net_not_connected"), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Closed only by handler, when onFinished posts a success or failure message or
                // onFault posts one.
                showLoadingDialog("登录中...");
                // Only the MD5 hash of the password is sent. The plain text stays in mPassword for
                // onFinished to store.
                SDKGamesManager.getInstance().getUserManager().login(
                        userName,
                        CryptogramUtil.encryptMD5(mPassword),
                        0
                );
            }
        });

        Button quickLoginBtn = (Button) view.findViewById(ResourceUtil.getId(instance, "bf_quikly_login_btn"));
        quickLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtil.isNetworkConnect(instance)) {
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "error_net_not_connected"), Toast.LENGTH_SHORT).show();
                    return;
                }
                showLoadingDialog("登录中...");
                // Reads the same saved-account JSON as initData. A missing key gives an empty
                // string, for which Gson returns null, hence the null check.
                String jsonString = instance.getSharedPreferences("istorm_account", Context.MODE_PRIVATE).getString("userInfo", "");
                //从json中获取list
                UserInfoModel userInfoModel = new Gson().fromJson(jsonString, UserInfoModel.class);
                List<UserInfoBean> beans = new ArrayList<UserInfoBean>();
                if (userInfoModel != null) {
                    beans = userInfoModel.getUserInfoBeans();
                }

                // If any account is saved, the first one is logged in with its stored password
                // decoded. Otherwise a guest account is registered.
                if (beans.size() != 0) {//有账号，说明不是第一次登陆
                    mPassword = RSAUtils.rsaDecode(beans.get(0).getUserPassword());
                    SDKGamesManager.getInstance().getUserManager().login(
                            beans.get(0).getUserName(),
                            CryptogramUtil.encryptMD5(mPassword),
                            0);
                    //统计，点击一次登录按钮
                    SDKGamesManager.getInstance().getDataAnalysis().onClickLogin(instance);
                } else {//首次登陆，自动注册
                    // The random plain text is kept so onFinished can save it, RSA-encoded, as the
                    // new guest's stored password.
                    mPassword = RandomUtil.genRandomNum(8);
                    SDKGamesManager.getInstance().getUserManager().register(2, "", CryptogramUtil.encryptMD5(mPassword), 0, "", "", null);
                    SDKGamesManager.getInstance().getDataAnalysis().onFastRegister(instance);

                }
            }
        });

        // Consumes the back key and closes the dialog. Returning true keeps the default back
        // handling from running as well.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;//已处理返回键
                }
                return false;
            }
        });
    }

    /**
     * 获取本地保存的账户登录信息列表
     * 初始化本地保存账户信息框
     */
    private void initData() {
        String jsonString = instance.getSharedPreferences("istorm_account", Context.MODE_PRIVATE).getString("userInfo", "");
        UserInfoModel userInfoModel = new Gson().fromJson(jsonString, UserInfoModel.class);
        // Cleared first so that building the view again does not duplicate entries.
        mUserHistorys.clear();

        if (userInfoModel != null) {
            mUserHistorys.addAll(userInfoModel.getUserInfoBeans());
        } else {
            mUserHistorys.addAll(new ArrayList<UserInfoBean>());
        }
        // With at least one saved account, the first is prefilled, name before password because of
        // the name watcher. The drop-down toggle is visible only when there is something to list.
        if (mUserHistorys != null && mUserHistorys.size() > 0) {
            vLoginUserNameEt.setText(mUserHistorys.get(0).getUserName());
            // Puts the cursor at the start of the prefilled name.
            vLoginUserNameEt.setSelection(0);
            vLoginPasswordEt.setText(RSAUtils.rsaDecode(mUserHistorys.get(0).getUserPassword()));
            vPopAccountRl.setVisibility(View.VISIBLE);
        } else {
            vPopAccountRl.setVisibility(View.GONE);
        }
    }

    private void initPopView() {
        mDropDownAdapter = new LoginPopAdpter(instance, mUserHistorys);
        mDropDownAdapter.setPopWindowCallback(this);
        ListView listView = new ListView(instance);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(instance.getResources().getDrawable(ResourceUtil.getDrawableId(instance, "cg_divide_line")));
        listView.setBackgroundResource(ResourceUtil.getDrawableId(instance, "cg_bottom_conner"));
        listView.setAdapter(mDropDownAdapter);
        // The popup is as wide as the name field. Passing true makes it focusable, so it takes
        // touches until closed.
        vPopView = new PopupWindow(listView, vLoginUserNameEt.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        vPopView.setFocusable(true);
        // Outside touches together with the background drawable let a tap outside the list close
        // the popup.
        vPopView.setOutsideTouchable(true);
        vPopView.setBackgroundDrawable(instance.getResources().getDrawable(ResourceUtil.getColorId(instance, "cg_gamesdk_white")));

        // Anchored under the name field and shifted up by 10 pixels so it overlaps the field edge.
        vPopView.showAsDropDown(vLoginUserNameEt, 0, -10);
    }

    /**
     * type = 0  选择以登录过的用户名
     * type = 1  删除以登录过的用户名
     */
    @Override
    public void selectItem(final int position, int type) {
        // Called by the adapter; the popup is closed in both cases before acting.
        vPopView.dismiss();
        if (type == 0) {
            UserInfoBean bean = mUserHistorys.get(position);
            // The name is set before the password, because the name watcher clears the password.
            vLoginUserNameEt.setText(bean.getUserName());
            vLoginPasswordEt.setText(RSAUtils.rsaDecode(bean.getUserPassword()));
        } else {
            // Deletion waits for the user to confirm. The message quotes the account name at the
            // chosen position.
            new AlertDialog(instance).builder()
                    .setTitle(instance.getString(ResourceUtil.getStringId(instance, "hint_hint")))
                    .setMsg(instance.getString(ResourceUtil.getStringId(instance, "details_delete_user_1")) + "【" + mUserHistorys.get(position).getUserName() + "】" + instance.getString(ResourceUtil.getStringId(instance, "details_delete_user_2")))
                    .setPositiveButton(instance.getString(ResourceUtil.getStringId(instance, "alert_button_yes")), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String jsonStr = instance.getSharedPreferences("istorm_account", Context.MODE_PRIVATE)
                                    .getString("userInfo", "");
                            // Edits only when saved JSON exists. The same index is removed from
                            // the stored model, written back synchronously with commit, then from
                            // the in-memory list, so both lists must share one order.
                            if (!jsonStr.equals("")) {
                                UserInfoModel userInfoModel = new Gson().fromJson(jsonStr, UserInfoModel.class);
                                userInfoModel.getUserInfoBeans().remove(position);
                                instance.getSharedPreferences("istorm_account", Context.MODE_PRIVATE).edit()
                                        .putString("userInfo", new Gson().toJson(userInfoModel)).commit();
                                mUserHistorys.remove(position);
                                mDropDownAdapter.notifyDataSetChanged();
                                // After a deletion, the next remaining account is prefilled. If
                                // none is left, the form is cleared and the toggle hidden.
                                if (mUserHistorys.size() == 0) {
                                    vLoginUserNameEt.setText("");
                                    vLoginPasswordEt.setText("");
                                    vPopAccountRl.setVisibility(View.GONE);
                                } else {
                                    vLoginUserNameEt.setText(mUserHistorys.get(0).getUserName());
                                    vLoginPasswordEt.setText(RSAUtils.rsaDecode(mUserHistorys.get(0).getUserPassword()));
                                    vPopAccountRl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }).setNegativeButton(instance.getString(ResourceUtil.getStringId(instance, "alert_button_no")), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }
    }


    /**
     * Bound to the main looper, so UI work runs on the main thread whichever thread posts. The
     * what values are 0 for success (arg1 0 for user type 0, else 1), 1 for failure with the
     * server code in arg1, and 2 from onFault.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog is closed for every message, whatever its outcome.
            dismissLoadingDialog();
            switch (msg.what) {
                case 1://登录失败
                    // On failure, showLogin is called with the current login callback, then
                    // loginFail is reported and this dialog closes. StringUtil turns the server
                    // code in arg1 into a toast.
                    SDKGamesManager.getInstance().showLogin(SDKGamesManager.getInstance().getSdkManager().getLoginCallBack());
                    SDKGamesManager.getInstance().getSdkManager().getLoginCallBack().loginFail();
                    dismiss();
                    StringUtil.ToastHint(msg.arg1, instance);
                    break;
                case 0://登录成功
                    // Closes first, then shows the success view, passes the stored user's token to
                    // the game callback and brings back the floating bar.
                    dismiss();
                    SDKGamesManager.getInstance().getLoginSuccessView().show();
                    UserInfoBean userInfo = SDKGamesManager.getInstance().getUserManager().getUserBean();
                    SDKGamesManager.getInstance().getSdkManager().getLoginCallBack().loginSuccess(userInfo.getToken());
                    SDKGamesManager.getInstance().showFloat();
                    // arg1 was set in onFinished from the user type: 0 selects the guest hint,
                    // anything else the normal one.
                    if (msg.arg1 == 0) {
                        Toast.makeText(instance, ResourceUtil.getStringId(instance, "hint_guest_login"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(instance, ResourceUtil.getStringId(instance, "hint_login_normal"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    // Reached for what 2 from onFault, where arg1 is passed to Toast as a string
                    // resource id.
                    Toast.makeText(instance, msg.arg1, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onFinished(int type, String data) {
        Message message = new Message();
        try {
            JSONObject jsonObj = new JSONObject(data);
            LogUtil.d(TAG, jsonObj.toString());
            // A missing "code" or unparsable data throws JSONException. It is caught below, only
            // printed, and no Message is sent.
            int code = jsonObj.getInt("code");

            if (code == 200) {
                // A code-200 reply of type 38 is passed over, and no Message is sent for it.
                if (type != 38) {
                    // Builds the user from the reply and attaches mPassword RSA-encoded. That is
                    // the typed password, the decoded saved one, or the random guest one.
                    UserInfoBean user = UserUtil.setUserInfo(instance, jsonObj, RSAUtils.rsaEncode(mPassword));
                    // For a non-zero user type, the name currently in the field replaces the one
                    // from the reply.
                    if (user.getUserType() != 0) {
                        String userName = vLoginUserNameEt.getText().toString().trim();
                        user.setUserName(userName);
                    }
                    SharedPreferUtil.setSharedPrefer(instance, user);
                    SDKGamesManager.getInstance().getGameBarManager().setLogin(true);
                    if (user.getUserType() == 0) {
                        SDKGamesManager.getInstance().getGameBarManager().setVisitor(true);
                    } else {
                        SDKGamesManager.getInstance().getGameBarManager().setVisitor(false);
                    }
                    // The update flag is set only when both email and phone number are empty
                    // strings.
                    if (user.getEmail().equals("") && user.getPhoneNumber().equals("")) {
                        SDKGamesManager.getInstance().getGameBarManager().setUpdate(true);
                    } else {
                        SDKGamesManager.getInstance().getGameBarManager().setUpdate(false);
                    }

                    SDKGamesManager.getInstance().getUserManager().setUserBean(user);
                    message.what = 0;
                    if (user.getUserType() == 0) {
                        message.arg1 = 0;
                    } else {
                        message.arg1 = 1;
                    }

                    // Success is posted after 1.5 seconds, while failures below are posted at
                    // once.
                    handler.sendMessageDelayed(message, 1500L);
                    //统计登录成功
                    SDKGamesManager.getInstance().getDataAnalysis().onLoginSuccess(instance);
                }

            } else {//登录失败
                message.what = 1;
                // The server code travels in arg1 so the handler can pick the matching hint.
                message.arg1 = code;
                handler.sendMessage(message);
                //统计登录失败
                SDKGamesManager.getInstance().getDataAnalysis().onLoginFail(instance);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFault(int type, int data) {
        // what 2 has no case of its own in handler, so it takes the default branch.
        Message message = new Message();
        message.what = 2;
        message.arg1 = data;
        handler.sendMessage(message);
    }

    protected void showLoadingDialog(String text) {
        // Created once and reused. The text is replaced on each call unless null is passed.
        if (mLoadingDialog == null) {
            mLoadingDialog = new FlippingLoadingDialog(instance, text);
        }
        if (text != null) {
            mLoadingDialog.setText(text);
        }
        mLoadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        // Does nothing when the loading dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    // region 弹出注册面板
    private View.OnClickListener mRegisterClick;

    /**
     * Called by Builder before show. A null listener leaves the register link inactive.
     */
    public void setRegisterClick(View.OnClickListener registerClick) {
        mRegisterClick = registerClick;
    }

    // endregion
    //region 弹出忘记密码面板
    private View.OnClickListener mForgetPwdClick;

    public void setForgetPwdClick(View.OnClickListener forgetPwdClick) {
        mForgetPwdClick = forgetPwdClick;
    }

    //endregion
    public static class Builder {

        /**
         * Builder keeps both listeners until create copies them into a new dialog.
         */
        private View.OnClickListener mmRegisterClick;

        public Builder() {
        }
        //region 弹出注册面板
        public Builder setRegisterClick(View.OnClickListener mmRegisterClick) {
            this.mmRegisterClick = mmRegisterClick;
            return this;
        }

        //endregion
        //region 弹出忘记密码面板
        private View.OnClickListener mmForgetPwdClick;

        public Builder setForgetPwdClick(View.OnClickListener mmForgetPwdClick) {
            this.mmForgetPwdClick = mmForgetPwdClick;
            return this;
        }

        //endregion
        private LoginDialog create(Activity context) {
            //创建对象
            LoginDialog dialog = new LoginDialog(context);
            // Listeners may be null, and then the matching link does nothing.
            dialog.setRegisterClick(mmRegisterClick);
            dialog.setForgetPwdClick(mmForgetPwdClick);
            return dialog;
        }

        public LoginDialog show(Activity context, FragmentManager fragmentManager) {
            // Returns null without creating a dialog, so callers may receive null.
            if (fragmentManager == null) {
                Log.e(TAG, "show error : fragment manager is null.");
                return null;
            }
            LoginDialog dialog = create(context);

            // Shown under TAG.
            dialog.show(fragmentManager, TAG);
            return dialog;
        }
    }
}
