/*
 * Screen shown during automatic login. It reads a saved user name and password from the launching
 * intent, starts a login with the password's MD5, and displays the account. Results arrive through
 * the onFinished and onFault callbacks and become handler messages. The handler waits for both a
 * result and a 2-second display delay before it reports success or failure and closes. The
 * switch-account button suppresses that report.
 */
package com.zy.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.sdk.api.ZGamesSDKApi;
import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.api.callback.SwitchCallback;
import com.zy.sdk.baseview.BaseActivity;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.zy.sdk.util.LayoutUtil;
import com.landeza.integrate.util.CryptogramUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.util.userinfo.UserUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动登录 页面 之后跳转登入页面
 */
public class AutoLoginActivity extends BaseActivity implements
		IDispatcherCallback {
	public static final String TAG = AutoLoginActivity.class.getName();
	private Activity instance;
	private String mPassword;
	private Button switchAcc;

	/**
	 * isShowFinish marks the elapsed delay; isSuccess and isFail record the login outcome.
	 */
	private boolean isShowFinish = false;
	private boolean isSuccess = false;
	private boolean isFail = false;
	/**
	 * Once true, case -1 never reports a result, so no login callback fires from this screen.
	 */
	private boolean switchUser = false;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Cases 0, 1 and 2 record an outcome and default records the delay; each then posts
			// -1, so whichever of the two arrives second triggers the report. Example: a success
			// at 800 ms posts 0, and its -1 does nothing; the -2 at 2000 ms sets isShowFinish, and
			// its -1 shows the success view.
			switch (msg.what) {
			case 0: // 登陆成功信息
				isSuccess = true;
				isFail = false;
				handler.sendEmptyMessage(-1);
				break;
			case 1:
				isSuccess = false;
				isFail = true;
				handler.sendEmptyMessage(-1);
				// Any failure code other than 102 shows the generic unknown-error text.
				int msgID = ResourceUtil.getStringId(instance,
						"error_000_unknown_error");
				switch (msg.arg1) {
				case 102:
					msgID = ResourceUtil.getStringId(instance,
							"error_102_account_password_error");
					break;
				}
				Toast.makeText(instance, msgID, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				isSuccess = false;
				isFail = true;
				
				// arg1 is onFault's data, which Toast uses as a string resource id.
				Toast.makeText(instance, msg.arg1, Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessage(-1);
				break;
			case -1:
				// If the delay has passed but no outcome has arrived, neither branch runs, and the
				// screen waits for the next -1.
				if (isShowFinish && !switchUser) {
					if (isSuccess) {
						SDKGamesManager.getInstance().getLoginSuccessView()
								.show();
						SDKGamesManager.getInstance().showFloat();
						finish();
						// 登入返回
						UserInfoBean userInfo = SDKGamesManager.getInstance()
								.getUserManager().getUserBean();
						// The game receives the token from the user bean that onFinished stored
						// before posting 0.
						SDKGamesManager.getInstance().getSdkManager()
								.getLoginCallBack()
								.loginSuccess(userInfo.getToken());
						// userType 1 gets the normal-login hint; any other value gets the guest
						// hint.
						if (userInfo.getUserType() == 1) {

							Toast.makeText(
									instance,
									instance.getString(ResourceUtil
											.getStringId(instance,
													"hint_login_normal")),
									Toast.LENGTH_SHORT).show();

						} else {
							Toast.makeText(
									instance,
									instance.getString(ResourceUtil
											.getStringId(instance,
													"hint_guest_login")),
									Toast.LENGTH_SHORT).show();

						}

					}

					if (isFail) {
						// The regular login screen opens and the game's login callback hears of
						// the failure before this screen closes.
						SDKGamesManager.getInstance().showLogin(
								SDKGamesManager.getInstance().getSdkManager()
										.getLoginCallBack());
						SDKGamesManager.getInstance().getSdkManager()
								.getLoginCallBack().loginFail();
						finish();
					}
				}
				break;
			// Reached by the -2 posted in onCreate, or by any other unlisted value.
			default: // finish信息
				isShowFinish = true;
				handler.sendEmptyMessage(-1);
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		LayoutUtil.setFullScreen(instance);
		LayoutUtil.setContentView(instance, "bf_account_login_auto",
				"bf_account_login_auto");
		// Registers for onFinished and onFault, which deliver the login result.
		SDKGamesManager.addSDKListener(this);
		initViews();
		// Starts the 2-second minimum display time, which is handled by the default case.
		handler.sendEmptyMessageDelayed(-2, 2000);
	}

	@Override
	protected void initViews() {
		switchAcc = (Button) findViewById(ResourceUtil.getId(instance,
				"btn_switch_account"));
		switchAcc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before finishing, so any later -1 skips the result report.
				switchUser = true;
				// 登出
				ZGamesSDKApi.switchAccount(new SwitchCallback() {
					@Override
					public void onSwitchAccount() {

						instance.startActivity(new Intent(instance,
								LoginActivity.class));
					}
				});
				SDKGamesManager.getInstance().getGameBarManager()
						.setLogin(false);
				// 切换帐号操作
				finish();
			}
		});

		Intent forwardIntent = getIntent();
		String userName = forwardIntent.getStringExtra("userName");
		mPassword = forwardIntent.getStringExtra("password");
		// Both default to 0 when absent; userType 0 shows the password row, and any other value
		// hides it.
		int accountType = forwardIntent.getIntExtra("accountType", 0);
		int userType = forwardIntent.getIntExtra("userType", 0);

		// With an empty or missing password, no login is attempted: LoginActivity opens and this
		// screen finishes, though the views below are still filled in.
		if (mPassword != null && !mPassword.equals("")) {
			SDKGamesManager
					.getInstance()
					.getUserManager()
					.login(userName, CryptogramUtil.encryptMD5(mPassword),
							accountType);
		} else {
			Intent intent = new Intent(instance, LoginActivity.class);
			instance.startActivity(intent);
			instance.finish();
		}
		TextView accountTx = (TextView) findViewById(ResourceUtil.getId(
				instance, "txt_account"));
		TextView pwdTx = (TextView) findViewById(ResourceUtil.getId(instance,
				"txt_pwd_value"));
		LinearLayout layout = (LinearLayout) findViewById(ResourceUtil.getId(
				instance, "lin_password"));

		if (userType == 0) {
			pwdTx.setText(mPassword);
			accountTx.setText(userName);
		} else {
			accountTx.setText(userName);
			layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFinished(int type, String data) {
		try {
			JSONObject jsonObj = new JSONObject(data);
			LogUtil.d(TAG, jsonObj.toString());
			int code = jsonObj.getInt("code");

			Message message = new Message();

			// Only type 1 results are handled; other types are parsed and then ignored.
			if (type == 1) {
				if (code == 200) {
					SDKGamesManager.getInstance().getDataAnalysis()
							.onInitSuccess(instance);
					// Stores the current time in milliseconds under loginDate in the
					// istorm_account preferences.
					SharedPreferences preferences = getSharedPreferences(
							"istorm_account", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					Date loginDate = new Date();
					long time = loginDate.getTime();
					editor.putLong("loginDate", time);
					editor.commit();

					UserInfoBean userBean = UserUtil.setUserInfo(instance,
							jsonObj, mPassword);
					SDKGamesManager.getInstance().getUserManager()
							.setUserBean(userBean);

					SDKGamesManager.getInstance().getGameBarManager()
							.setLogin(true);

					if (userBean.getUserType() == 0) {
						SDKGamesManager.getInstance().getGameBarManager()
								.setVisitor(true);
					} else {
						SDKGamesManager.getInstance().getGameBarManager()
								.setVisitor(false);
					}

					// setUpdate is true only when the user has neither an email nor a phone
					// number.
					if (userBean.getEmail().equals("")
							&& userBean.getPhoneNumber().equals("")) {
						SDKGamesManager.getInstance().getGameBarManager()
								.setUpdate(true);
					} else {
						SDKGamesManager.getInstance().getGameBarManager()
								.setUpdate(false);
					}
					handler.sendEmptyMessage(0);
				} else {
					SDKGamesManager.getInstance().getDataAnalysis()
							.onLoginFail(instance);
					// The server code travels in arg1 so that case 1 can pick the message, for
					// example 102 for a wrong password.
					message.what = 1;
					message.arg1 = code;
					handler.sendMessage(message);
				}
			}
		} catch (JSONException e) {

			// A malformed reply or a missing code posts failure 1 with arg1 0, which shows the
			// unknown-error text.
			e.printStackTrace();
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onFault(int type, int data) {
		Message message = new Message();
		message.what = 2;
		message.arg1 = data;

		handler.sendMessage(message);
	}

}
