/*
 * Lets a user who forgot a password enter an account name and asks the user manager to start
 * recovery. On a successful reply it tells the user whether the code went to the bound phone or
 * the bound email, then opens ForgetPwdVertifyActivity. The activity registers itself with
 * SDKGamesManager as an IDispatcherCallback, so the network reply comes back through onFinished or
 * onFault. Those callbacks only build Messages, and handler shows the dialogs and toasts and
 * closes the progress dialog opened when the request was sent. userId, key and the formatted
 * contact strings are filled in onFinished and read later by handler and initBackDialog.
 */
package com.zy.sdk.account;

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
import com.zy.sdk.util.LayoutUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.util.string.StringUtil;
import com.zy.sdk.widget.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

/*****************************************************************
 * 忘记密码
 *******************************************************************/

public class ForgetPwdActivity extends BaseActivity implements
		IDispatcherCallback {

	private String userName;
	private EditText accountEt;
	private EditText verifyCodeEt;
	private Button nextButton;
	private String bindPhoneNumber;
	private String forgetBindEmail;
	/**
	 * Set in onCreate to this activity and used as the Context for every resource lookup, view
	 * search and dialog.
	 */
	private ForgetPwdActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = ForgetPwdActivity.this;
		LayoutUtil.setFullScreen(instance);
		LayoutUtil.setContentView(instance, "bf_forget_pwd_activity",
				"bf_forget_pwd_activity");
		initViews();
		SDKGamesManager.getInstance().dismissFloat();
		// Registers this activity so the manager delivers the forgetPwd reply to onFinished or
		// onFault; nothing else in this class closes the progress dialog shown on Next.
		SDKGamesManager.addSDKListener(ForgetPwdActivity.this);
	}

	@Override
	protected void initViews() {
		LayoutUtil.setTitle(instance,"忘记密码");
		View closeImt = instance.findViewById(ResourceUtil.getId(instance,
				"bf_login_back"));
		closeImt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back finishes this screen and also reopens LoginActivity instead of just
				// returning.
				instance.finish();
				startActivity(LoginActivity.class);
			}
		});
		nextButton = (Button) findViewById(ResourceUtil.getId(instance,
				"bf_next_btn"));
		accountEt = (EditText) findViewById(ResourceUtil.getId(instance,
				"bf_username_et"));
		verifyCodeEt = (EditText) findViewById(ResourceUtil.getId(instance,
				"bf_code_et"));
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed account name is the only input checked; an empty or all-space entry
				// shows a toast and sends no request.
				userName = accountEt.getText().toString().trim();
				if (userName.equals("")) {
					Toast.makeText(
							instance,
							ResourceUtil.getStringId(instance,
									"ui_bind_account_input_account"),
							Toast.LENGTH_SHORT).show();
				} else {
					// The progress dialog stays until handler receives a reply message, because
					// handleMessage always dismisses it first.
					showMPdDialog();
					SDKGamesManager.getInstance().getUserManager()
							.forgetPwd(accountEt.getText().toString().trim());
				}
			}
		});
	}

	public static final String TAG = ForgetPwdActivity.class.getName();
	private int userId;
	private String key;

	@Override
	public void onFinished(int type, String data) {
		try {
			JSONObject jsonObj = new JSONObject(data);
			// A missing or non-integer code throws JSONException, which is reported as
			// ACTION_FORGET_PWD_ERROR with arg1 left at 0.
			int code = jsonObj.getInt("code");
			LogUtil.d(TAG, "jsonObj ::::::: " + jsonObj);
			// Only replies of type 3 are acted on; replies of other types are only logged.
			if (type == 3) {
				if (code == 200) {
					String email = jsonObj.getJSONObject("data").getString(
							"email");
					String phoneNumber = jsonObj.getJSONObject("data")
							.getString("phoneNumber");
					// userId and key are kept for the next screen, which sends them back with the
					// new password.
					userId = jsonObj.getJSONObject("data").getInt("userId");
					key = jsonObj.getJSONObject("data").getString("key");
					forgetBindEmail = StringUtil.formatEmail(email);
					bindPhoneNumber = phoneNumber;
					// An empty phone number is kept empty so the handler can tell that the code
					// went by email; otherwise it is formatted for display.
					if (!bindPhoneNumber.equals("")) {
						bindPhoneNumber = StringUtil.formatPhone(phoneNumber);
					}
					handler.sendEmptyMessage(ACTION_FORGET_PWD_SUCCESS);
				} else {
					Message message = new Message();
					message.what = ACTION_FORGET_PWD_ERROR;
					// The server code travels in arg1 so the handler can pick a message for 105 or
					// 106.
					message.arg1 = code;
					handler.sendMessage(message);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(ACTION_FORGET_PWD_ERROR);
		}
	}

	private static final int ACTION_FORGET_PWD_SUCCESS = 0x00;
	private static final int ACTION_FORGET_PWD_ERROR = 0x01;
	/**
	 * ERROR comes only from onFault and falls to the handler's default branch.
	 */
	private static final int ERROR = 0x02;

	/**
	 * Created as a field while the activity is built on the main thread, so replies posted from
	 * any thread are handled there, where views and dialogs may be touched.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissMPdDialog();
			switch (msg.what) {
			case ACTION_FORGET_PWD_SUCCESS:
				// Skips the dialog once the activity is finishing, so nothing is shown on a
				// closing window.
				if (!ForgetPwdActivity.this.isFinishing()) {
					String positiveText = "";
					String contentText = "";
					String titleText = "";
					titleText = instance.getString(ResourceUtil.getStringId(
							instance, "hint_send_to_email_success"));
					// Empty bindPhoneNumber selects the email text and dialog type 1, otherwise
					// the phone text and type 0. Example: phoneNumber "" gives the email text with
					// forgetBindEmail wrapped in 【】 and type 1 passed on.
					if (bindPhoneNumber.equals("")) {
						contentText = instance
								.getString(ResourceUtil.getStringId(instance,
										"details_already_send_email_1"))
								+ "【"
								+ forgetBindEmail
								+ "】"
								+ instance
										.getString(ResourceUtil.getStringId(
												instance,
												"details_already_send_email_2"));
						positiveText = instance.getString(ResourceUtil
								.getStringId(instance,
										"alert_button_confirm"));
						initBackDialog(titleText, contentText, positiveText,
								1);
					} else {
						contentText = instance
								.getString(ResourceUtil.getStringId(instance,
										"details_already_send_phone_1"))
								+ "【"
								+ bindPhoneNumber
								+ "】"
								+ instance
										.getString(ResourceUtil.getStringId(
												instance,
												"details_already_send_phone_2"));
						positiveText = instance.getString(ResourceUtil
								.getStringId(instance,
										"alert_button_confirm"));
						initBackDialog(titleText, contentText, positiveText,
								0);
					}
				}
				break;
			case ACTION_FORGET_PWD_ERROR:
				String contentText = "";
				// Codes other than 105 and 106, including the JSON failure case with arg1 0, leave
				// the message text empty.
				if (msg.arg1 == 105) {
					contentText = instance.getString(ResourceUtil.getStringId(
							instance, "error_105_account_inexistence"));
				} else if (msg.arg1 == 106) {
					contentText = instance.getString(ResourceUtil.getStringId(
							instance, "error_106"));
				}
				if (!ForgetPwdActivity.this.isFinishing()) {
					new AlertDialog(instance)
							.builder()
							.setTitle(
									instance.getString(ResourceUtil
											.getStringId(
													instance,
													"hint_send_to_email_fail")))
							.setMsg(contentText)
							.setNegativeButton(
									instance.getString(ResourceUtil
											.getStringId(instance,
													"alert_button_confirm")),
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
										}
									}).show();
				}
				break;
			// Reached by ERROR from onFault; the fault value in arg1 is not used here.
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
	 * The button passes type, userId, key and the trimmed account name to ForgetPwdVertifyActivity
	 * and finishes this screen; type is final so the click listener can capture it.
	 */
	private void initBackDialog(String title, String content,
			String positiveBtn, final int type) {
		AlertDialog alertDialog = new AlertDialog(instance).builder();
		alertDialog.setTitle(title);
		alertDialog.setMsg(content);
		alertDialog.setPositiveButton(positiveBtn, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", type);
				bundle.putInt("userId", userId);
				bundle.putString("key", key);
				bundle.putString("userName", accountEt.getText().toString().trim());
				startActivity(ForgetPwdVertifyActivity.class, bundle);
				instance.finish();
			}
		});
		alertDialog.show();
	}
}
