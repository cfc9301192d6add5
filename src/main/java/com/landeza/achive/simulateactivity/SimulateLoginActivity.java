/*
 * Shows an account and password login screen and pre-fills it from the credentials SharedPreUtil
 * stored last time. On the button it validates the input and opens SimulateSDK's login dialog. The
 * layout and views are looked up by resource name at run time in the running package, not through
 * R constants. Pressing back closes the screen and then calls SDKHelper.loginCancel.
 */
package com.landeza.achive.simulateactivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.landeza.achive.SimulateSDK;
import com.landeza.integrate.helper.SDKHelper;
import com.landeza.integrate.util.SharedPreUtil;
import com.landeza.integrate.util.UserEntity;

public class SimulateLoginActivity extends Activity {

        /**
         * These fields are package-private so that LoginClickListener can read the typed text.
         */
        EditText textAccount;
        EditText textPassWord;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // getIdentifier returns 0 for a name it cannot find in this package, so every layout
            // and view name used here must exist.
            this.setContentView(this.getResources().getIdentifier("activity_test_login", "layout",
                    this.getPackageName()));
            // SharedPreUtil must be initialised here, before any getInstance call below reads or
            // writes the stored user.
            SharedPreUtil.initSharedPreference(getApplicationContext());
            // 根据页面布局获取指定的控件实例
            int id = this.getResources().getIdentifier("account_test", "id", this.getPackageName());
            textAccount = (EditText) findViewById(id);
            id = this.getResources().getIdentifier("password_test", "id", this.getPackageName());
            textPassWord = (EditText) findViewById(id);
            id = this.getResources().getIdentifier("login_test", "id", this.getPackageName());

            Button loginButton = (Button) findViewById(id);

            // 回填上次保存的账号和密码
            UserEntity user = SharedPreUtil.getInstance().getUser();
            // The form is pre-filled only when both saved values are non-empty; a saved name with
            // an empty password leaves both fields blank.
            if (!TextUtils.isEmpty(user.getPassword()) && !TextUtils.isEmpty(user.getUserName())) {
                textAccount.setText(SharedPreUtil.getInstance().getUser().getUserName());
                textPassWord.setText(SharedPreUtil.getInstance().getUser().getPassword());
            }

            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userName = textAccount.getText().toString();
                    String pw = textPassWord.getText().toString();

                    UserEntity user = new UserEntity();
                    user.setPassword(pw);
                    user.setUserName(userName);
                    // Saving happens before validation, so the next launch pre-fills whatever was
                    // typed, valid or not.
                    SharedPreUtil.getInstance().putUser(user);

                    // The first failing rule wins, checked in this order: empty name, name length
                    // 6 to 50, empty password, password length 6 to 20.
                    if (userName.equals("")) {
                        Toast.makeText(SimulateLoginActivity.this, "userName为空", Toast.LENGTH_SHORT).show();
                    } else if (userName.length() > 50 || userName.length() < 6) {
                        Toast.makeText(SimulateLoginActivity.this, "userName的长度为6-50位", Toast.LENGTH_SHORT).show();
                    } else if (pw.equals("")) {
                        Toast.makeText(SimulateLoginActivity.this, "请您输入密码", Toast.LENGTH_SHORT).show();
                    } else if (pw.length() < 6 || pw.length() > 20) {
                        Toast.makeText(SimulateLoginActivity.this, "密码长度为6-20位", Toast.LENGTH_SHORT).show();
                    } else {
                        SimulateSDK.getInstance().showDialog(SimulateLoginActivity.this, "登录中", "账号：" + userName + "  密码：" + pw, 2, userName, pw);
                    }
                }
            });

        }

    @Override
    public void onBackPressed() {
        // The default back handling closes the screen first, and only after that is the cancel
        // call made.
        super.onBackPressed();
        SDKHelper.loginCancel();
    }
}
