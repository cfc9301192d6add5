/*
 * Checks the login form of a SimulateLoginActivity on click, reading the activity's two text
 * fields directly. If every check passes it hands the credentials to SimulateSDK's dialog, using
 * the same rules as the listener the activity installs itself.
 */
package com.landeza.achive.simulateactivity;

import android.view.View;
import android.widget.Toast;

import com.landeza.achive.SimulateSDK;
import com.landeza.integrate.util.SharedPreUtil;
import com.landeza.integrate.util.UserEntity;

final class LoginClickListener implements View.OnClickListener {
    final SimulateLoginActivity activity;

    LoginClickListener(SimulateLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        String userName = this.activity.textAccount.getText().toString();
        String pw = this.activity.textPassWord.getText().toString();

        UserEntity user = new UserEntity();
        user.setPassword(pw);
        user.setUserName(userName);
        // The credentials are stored before any check, so even a rejected entry is what the
        // activity pre-fills next time.
        SharedPreUtil.getInstance().putUser(user);

        // The checks run in order and only the first failure is shown; for example, a 3-character
        // name passes the empty check and then fails the 6 to 50 length test.
        if (userName.equals("")) {
            Toast.makeText(this.activity, "userName为空", Toast.LENGTH_SHORT).show();
        } else if (userName.length() > 50 || userName.length() < 6) {
            Toast.makeText(this.activity, "userName的长度为6-50位", Toast.LENGTH_SHORT).show();
        } else if (pw.equals("")) {
            Toast.makeText(this.activity, "请您输入密码", Toast.LENGTH_SHORT).show();
        } else if (pw.length() < 6 || pw.length() > 20) {
            Toast.makeText(this.activity, "密码长度为6-20位", Toast.LENGTH_SHORT).show();
        } else {
            SimulateSDK.getInstance().showDialog(this.activity, "登录中", "账号：" + userName + "  密码：" + pw, 2, userName, pw);
        }
    }
}
