/*
 * Second step of password recovery: reads type, userName, userId and key from the intent sent by
 * ForgetPwdActivity, checks the new password entered twice, and asks the user manager to reset it
 * with the verification code. The activity registers itself with SDKGamesManager, so the reply
 * arrives in onFinished or onFault, which pack it into a Message for handler. handler closes the
 * progress dialog opened on confirm and either reports the error or offers the way to
 * LoginActivity. A TimeCutDown countdown starting from lessTime begins on create.
 */
package com.zy.sdk.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.baseview.BaseActivity;
import com.zy.sdk.manager.SDKGamesManager;
import com.zy.sdk.thread.TimeCutDown;
import com.zy.sdk.util.LayoutUtil;
import com.landeza.integrate.util.CryptogramUtil;
import com.landeza.integrate.util.NetWorkUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.widget.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

/*****************************************************************
 * 忘记密码，输入密码和验证码
 *******************************************************************/
public class ForgetPwdVertifyActivity extends BaseActivity implements
		IDispatcherCallback {
	private static final String TAG = ForgetPwdVertifyActivity.class.getName();

	private int type;
	private String userName;
	private int userId;
	private String key;
	private EditText verifyCodeEt;
	private EditText pwdEt;
	private EditText rePwdEt;
	private Button confirmBtn;
	/**
	 * Start value handed to TimeCutDown; it is not changed in this class.
	 */
	private int lessTime = 120;
	private Handler verHandler;
	private Activity instance;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = ForgetPwdVertifyActivity.this;
		setContentView(ResourceUtil.getLayoutId(instance,
				"bf_modify_vertify_activity"));
		// Missing extras default to 0 for type and userId and to null for the strings; key is sent
		// back unchanged in resetPass.
		type = getIntent().getIntExtra("type", 0);
		userName = getIntent().getStringExtra("userName");
		userId = getIntent().getIntExtra("userId", 0);
		key = getIntent().getStringExtra("key");
		initViews();
		initEvents();
		// verHandler must exist before startThread passes it to TimeCutDown; its handleMessage is
		// empty, so any message it receives is dropped.
		verHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
			}
		};
		startThread();
		SDKGamesManager.addSDKListener(ForgetPwdVertifyActivity.this);
	}

	@Override
	protected void initViews() {
		LayoutUtil.setTitle(instance,"重置密码");
		verifyCodeEt = (EditText) findViewById(ResourceUtil.getId(instance,
				"bf_verfication_et"));
		pwdEt = (EditText) findViewById(ResourceUtil.getId(instance,
				"bf_bind_pwd_et"));
		rePwdEt = (EditText) findViewById(ResourceUtil.getId(instance,
				"bf_bind_pwd_again_et"));
		confirmBtn = (Button) findViewById(ResourceUtil.getId(instance,
				"bf_password_btn"));
	}

	// 事件初始化
	private void initEvents() {
		findViewById(ResourceUtil.getId(instance, "bf_login_back"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Back only finishes, returning to whatever activity lies below;
						// ForgetPwdActivity finished itself when it opened this screen.
						instance.finish();
					}
				});
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order, and the first failure shows a toast and returns:
				// password empty, password length outside 6 to 20, confirmation empty,
				// confirmation shorter than 6, then mismatch. Example: "abc12" (5 chars) stops at
				// the length check, and so does a 21-char password.
				String pwd = pwdEt.getText().toString().trim();
				String confirmPwd = rePwdEt.getText().toString().trim();
				if (pwd.equals("")) {
					Toast.makeText(
							instance,
							ResourceUtil.getStringId(instance,
									"error_003_password_empty"),
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (pwd.length() < 6 || pwd.length() > 20) {
					Toast.makeText(
							instance,
							ResourceUtil.getStringId(instance,
									"error_005_password_length"),
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (confirmPwd.equals("")) {
					Toast.makeText(
							instance,
							ResourceUtil.getStringId(instance,
									"error_003_password_empty"),
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (confirmPwd.length() < 6) {
					Toast.makeText(
							instance,
							ResourceUtil.getStringId(instance,
									"error_005_password_length"),
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!pwd.equals(confirmPwd)) {
					Toast.makeText(
							instance,
							ResourceUtil.getStringId(
									instance,
									"error_006_two_password_unlike"),
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Connectivity is checked only after the inputs pass, so no progress dialog is
				// shown when offline.
				if (!NetWorkUtil.isNetworkConnect(instance)) {
					Toast.makeText(
							instance,
							ResourceUtil.getStringId(instance,
									"error_net_not_connected"),
							Toast.LENGTH_SHORT).show();
				} else {
					showMPdDialog();
					// The confirmation text, equal to pwd by this point, goes through
					// CryptogramUtil.encryptMD5 before sending; the verification code is sent
					// untrimmed, with userId and key from the intent.
					SDKGamesManager
							.getInstance()
							.getUserManager()
							.resetPass(
									CryptogramUtil.encryptMD5(rePwdEt.getText()
											.toString().trim()),
									verifyCodeEt.getText().toString(), userId,
									key);
				}

			}
		});
	}

	private void startThread() {
		new TimeCutDown(lessTime, verHandler).start();
	}

	@Override
	public void onFinished(int type, String data) {
		try {
			JSONObject jsonObj = new JSONObject(data);
			Message message = new Message();
			int code = jsonObj.getInt("code");
			LogUtil.d(TAG, jsonObj.toString());
			// The callback's type goes in arg1 and the server code in arg2 so the handler can
			// branch on both; a JSONException sends an empty message with both left at 0.
			if (code == 200) {
				message.arg1 = type;
				message.what = ACTION_RESET_PWD_SUCCESS;
			} else {
				message.arg1 = type;
				message.arg2 = code;
				message.what = ACTION_RESET_PWD_ERROR;
			}
			handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(ACTION_RESET_PWD_ERROR);
		}
	}

	private static final int ACTION_RESET_PWD_SUCCESS = 0x00;
	private static final int ACTION_RESET_PWD_ERROR = 0x01;
	private static final int ERROR = 0x02;

	/**
	 * Created as a field on the main thread, so handleMessage runs there and may show toasts and
	 * dialogs.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissMPdDialog();
			switch (msg.what) {
			case ACTION_RESET_PWD_SUCCESS:
				// For a type 3 success only a toast is shown and the user stays on this screen;
				// any other type opens the dialog that leads to login.
				if (msg.arg1 == 3) {
					Toast.makeText(
							instance,
							instance.getString(ResourceUtil.getStringId(
									instance, "hint_send_to_email_success")),
							Toast.LENGTH_LONG).show();
				} else {
					initBackDialog("密码重置成功", "恭喜您，你的密码已经重置成功。", "前往登录");
				}
				break;
			case ACTION_RESET_PWD_ERROR:
				// For type 3 the server codes 105 and 106 pick a text, and other codes show an
				// empty toast. Other types, including the JSON failure case with arg1 0, show the
				// general reset-failure text.
				if (msg.arg1 == 3) {
					String content = "";
					if (msg.arg2 == 105) {
						content = instance.getString(ResourceUtil
								.getStringId(instance,
										"error_105_account_inexistence"));
					} else if (msg.arg2 == 106) {
						content = instance.getString(ResourceUtil
								.getStringId(instance, "error_106"));
					}
					Toast.makeText(instance, content, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(
							instance,
							instance.getString(ResourceUtil.getStringId(
									instance, "hint_reset_pwd_fail")),
							Toast.LENGTH_SHORT).show();
				}
				break;
			// Reached by ERROR from onFault.
			default:
				Toast.makeText(
						instance,
						instance.getString(ResourceUtil.getStringId(instance,
								"error_net_not_connected")),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void onFault(int type, int data) {
		Message message = new Message();
		message.what = ERROR;
		message.arg1 = data;
		handler.sendMessage(message);
	}

	/**
	 * Builds a dialog with a single button that opens LoginActivity and finishes this screen.
	 */
	private void initBackDialog(String title, String content, String positiveBtn) {
		AlertDialog alertDialog = new AlertDialog(instance).builder();
		alertDialog.setTitle(title);
		alertDialog.setMsg(content);
		alertDialog.setPositiveButton(positiveBtn, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(LoginActivity.class);
				finish();
			}
		});
		alertDialog.show();
	}
}
