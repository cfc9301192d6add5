/*
 * Shows a frameless dialog where the user enters a phone number, asks for a verification code, and
 * signs in with that code once the agreement box is ticked. Button handlers check the input and
 * pass requests to the SDK user manager. Results come back later through onFinished or onFault,
 * which only wrap them in Message objects for a main-looper Handler. That Handler shows toasts,
 * starts a 60-second countdown on the code button, or on a successful sign-in closes the dialog
 * and reports the token to the SDK login callback. The Builder passes two navigation listeners
 * into a new dialog before showing it.
 */
package com.zy.sdk.adialog.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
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

import com.ta.utdid2.android.utils.StringUtils;
import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.util.userinfo.UserUtil;
import com.zy.sdk.widget.CustomProgressDialog;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPhoneDialog extends DialogFragment implements
		IDispatcherCallback {
	
	public static final String TAG = "RegisterPhoneDialog";
	
	private Activity instance;
	private View.OnClickListener mShowLoginClick;
	private View.OnClickListener mRegisterClick;

	private Button btn_getVerificationCode;
	private EditText et_phoneNumber;
	private Button btn_verifyAndLogin;
	private EditText et_verificationCode;
	/** 同意协议 */
	private CheckBox isShowAgreement;
	/*** 判断是否同意 */
	private boolean isAgreeAgreement;
	private TimeCount timer;
	
	private CustomProgressDialog vPdDialog;

	private Button btn_to_account;

	public RegisterPhoneDialog() {
	}

	/**
	 * The context must be an Activity, otherwise the cast throws. All resource lookups, toasts and
	 * preferences use this Activity, which onCreate takes again from getActivity().
	 */
	public RegisterPhoneDialog(Context context) {
		instance = (Activity) context;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = getActivity();
		setStyle(DialogFragment.STYLE_NO_FRAME,
				ResourceUtil.getStyleId(instance, "dialog"));
		// This dialog registers itself for SDK results here. Every onFinished or onFault delivered
		// by the manager is then handled by this instance, until it is destroyed.
		SDKGamesManager.addSDKListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listener is removed only if the manager's current callback is still this dialog, so
		// a dialog that registered later keeps receiving results.
		if (SDKGamesManager.sdkCallbacks == this) {
			SDKGamesManager.removeSDKListener();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View containerView = inflater.inflate(ResourceUtil.getLayoutId(
				instance, "bf_register_by_phone_number"), container, false);
		initView(containerView);
		return containerView;
	}
	
	@SuppressLint("NewApi")
	private void initView(View view){
		// A new timer is built each time the view is created: 60000 ms in total, ticking every
		// 1000 ms, started by the Handler once a code has been sent.
		timer = new TimeCount(60000, 1000);
		TextView titleTx = (TextView) view
				.findViewById(ResourceUtil.getId(instance, "bf_tv_title"));
		titleTx.setText(instance.
				getString(ResourceUtil.getStringId(instance, "phoneNumber_register")));
		btn_getVerificationCode = (Button) view
				.findViewById(ResourceUtil.getId(instance, "btn_verification_code"));
		et_phoneNumber = (EditText) view
				.findViewById(ResourceUtil.getId(instance, "et_phone_number"));
		btn_verifyAndLogin = (Button) view
				.findViewById(ResourceUtil.getId(instance, "btn_verify_and_login"));
		this.et_verificationCode = (EditText) view
				.findViewById(ResourceUtil.getId(instance, "et_verification_code"));
		isShowAgreement = (CheckBox) view
				.findViewById(ResourceUtil.getId(instance, "bf_user_show_agreement"));
		view.findViewById(ResourceUtil.getId(instance, "bf_login_back"))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Both back controls do nothing when no login listener was set; otherwise
						// the dialog is asked to close before the listener runs.
						if (mShowLoginClick != null) {
							dismissAllowingStateLoss();
							mShowLoginClick.onClick(v);
							dismiss();
						}
					}
				});
		
		/** 选择使用账号登录*/
		view.findViewById(ResourceUtil.getId(instance, "back_login"))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mShowLoginClick != null) {
							dismissAllowingStateLoss();
							mShowLoginClick.onClick(v);
							dismiss();
						}
					}
				});
		Button registerBtn = (Button) view
				.findViewById(ResourceUtil.getId(instance, "btn_to_account"));
		registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the back controls, this path only calls dismissAllowingStateLoss before
				// handing the click to the register listener.
				if (mRegisterClick != null) {
					dismissAllowingStateLoss();
					mRegisterClick.onClick(v);
				}
			}
		});
		
		view.findViewById(ResourceUtil.getId(instance, "tv_regist_agreement")).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LoginManager.getInstance().showAgreementDialog(instance);
			}
		});
		
		btn_getVerificationCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/** 取出手机号码 */
				String phoneNumber = et_phoneNumber.getText().toString().trim();
				// The 11-character rule counts characters only, so "1380013800" (10 characters) is
				// rejected, but 11 non-digit characters would pass to the user manager.
				if (TextUtils.isEmpty(phoneNumber)) {
					Toast.makeText(instance, "请先输入您的手机号", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (phoneNumber.length() != 11) {
					Toast.makeText(instance, "请输入正确的手机号码", Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					SDKGamesManager.getInstance().getUserManager()
							.getVerificationCode(phoneNumber);
				}
			}
		});
		/** 查看是否同意协议  */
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
		
		btn_verifyAndLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The agreement is checked before the fields are read; the toast is given a string
				// resource id, which the int overload of makeText resolves to text.
				if (!isAgreeAgreement) {
					Toast.makeText(
							instance,
							ResourceUtil
									.getStringId(instance, "please_agree_agreement"),
							Toast.LENGTH_SHORT).show();
					return;
				}
				String phoneNumber = et_phoneNumber.getText().toString().trim();
				String verificationCode = et_verificationCode.getText()
						.toString().trim();

				// Only emptiness is checked here; the 11-character rule used for requesting a code
				// is not applied again.
				if (TextUtils.isEmpty(phoneNumber)
						|| TextUtils.isEmpty(verificationCode)) {
					Toast.makeText(instance, "手机号或验证码不能为空", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				SDKGamesManager.getInstance().getUserManager()
						.verifyAndLogin(phoneNumber, verificationCode);
			}
		});
	}
	
	public void setmShowLoginClick(View.OnClickListener mShowLoginClick) {
		this.mShowLoginClick = mShowLoginClick;
	}
	
	public void setmRegisterClick(View.OnClickListener mRegisterClick) {
		this.mRegisterClick = mRegisterClick;
	}

	@Override
	public void onFinished(int type, String data) {

		try {
			// If data is not JSON or has no integer "code", the JSONException is caught and
			// printed, and no message is sent, so the user sees no feedback.
			JSONObject jsonObj = new JSONObject(data);
			Message message = new Message();
			int code = jsonObj.getInt("code");
			// Only result types 35 and 34 are handled; any other type is parsed and then ignored.
			if (type == 35) {
				if (code == 200) {
					// On success the current time in milliseconds is stored as loginDate before
					// the user bean is built from the response.
					SharedPreferences pref = instance
							.getSharedPreferences("istorm_account",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putLong("loginDate", new Date().getTime());
					editor.commit();

					UserInfoBean user = UserUtil.setUserInfo(instance, jsonObj,
							null);
					SDKGamesManager.getInstance().getGameBarManager()
							.setLogin(true);
					// A user type of 0 turns the game bar's visitor flag on; any other value turns
					// it off.
					if (user.getUserType() == 0) {
						SDKGamesManager.getInstance().getGameBarManager()
								.setVisitor(true);
					} else {
						SDKGamesManager.getInstance().getGameBarManager()
								.setVisitor(false);
					}
					// The update flag is set only when email, phone number and password are all
					// empty, so any one of them present clears it.
					if (StringUtils.isEmpty(user.getEmail())
							&& StringUtils.isEmpty(user.getPhoneNumber())
							&& StringUtils.isEmpty(user.getUserPassword())) {
						SDKGamesManager.getInstance().getGameBarManager()
								.setUpdate(true);
					} else {
						SDKGamesManager.getInstance().getGameBarManager()
								.setUpdate(false);
					}
					SDKGamesManager.getInstance().getUserManager()
							.setUserBean(user);
					// arg1 37 tells the Handler to finish the sign-in; on failure arg1 carries the
					// server code and arg2 carries the request type, which picks the fallback
					// toast.
					message.what = 0;
					message.arg1 = 37;
					message.obj = jsonObj;

				} else {
					message.what = 1;
					message.arg1 = code;
					message.arg2 = 35;
					message.obj = jsonObj;
				}
				handler.sendMessage(message);
			} else if (type == 34) {
				// The error text is logged for every type 34 response, successful ones included;
				// optString yields an empty string when the field is missing.
				String errorMsg = jsonObj.optString("error_msg");
				Log.e(TAG, errorMsg);
				if (code == 200) {
					message.what = 0;
					/** 获取验证码回复 */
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
		}
	}
	
	/**
	 * Bound to the main looper so toasts and view changes run on the UI thread whatever thread
	 * delivers the result. Every message first hides the progress dialog.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissMPdDialog();
			switch (msg.what) {
			case 0:
				// arg1 36 comes from a successful type 34 result; the countdown then locks the
				// code button until it finishes.
				if (msg.arg1 == 36) {
					Toast.makeText(instance, "验证码已发送至您的手机，请注意查收",
							Toast.LENGTH_SHORT).show();
					timer.start();
				} else if (msg.arg1 == 37) {
					// The user bean read here was stored by onFinished before this message was
					// sent, so its token is the one from the same response.
					dismiss();
					SDKGamesManager.getInstance().showFloat();
					SDKGamesManager.getInstance().getLoginSuccessView().show();
					UserInfoBean user = SDKGamesManager.getInstance().getUserManager().getUserBean();
					SDKGamesManager.getInstance().getSdkManager().getLoginCallBack().loginSuccess(user.getToken());
				}
				break;
			case 1:
				String errorMsg = "";
				// getString throws when error_msg is absent; the exception is caught and errorMsg
				// stays empty, which selects the fixed fallback text below.
				JSONObject jsonObj = (JSONObject) msg.obj;
				try {
					errorMsg = jsonObj.getString("error_msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (msg.arg2 == 34) {
					if (!StringUtils.isEmpty(errorMsg)) {
						Toast.makeText(instance, errorMsg, Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(instance, "发送失败，请重试", Toast.LENGTH_SHORT)
								.show();
					}
				} else if (msg.arg2 == 35) {
					if (!StringUtils.isEmpty(errorMsg)) {
						Toast.makeText(instance, errorMsg, Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(instance, "验证登录失败，请重试", Toast.LENGTH_SHORT)
								.show();
					}
				}
				break;
			case 2:
				Toast.makeText(instance, "网络异常，请检查网络连接状态", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};
	
	@Override
	public void onFault(int type, int data) {
		// Both arguments are ignored; every fault becomes what 2, which shows the same
		// network-error toast.
		Message message = new Message();
		message.what = 2;
		handler.sendMessage(message);
	}
	
	/**
	 * The progress dialog is created once and reused; the key listener is set again on each call.
	 * The back key dismisses it even though it is not cancelable, and returning false lets the key
	 * event continue.
	 */
	public void showMPdDialog() {
		if (null == vPdDialog) {
			vPdDialog = CustomProgressDialog.createDialog(instance);
			vPdDialog.setCancelable(false);
		}
		vPdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (KeyEvent.KEYCODE_BACK == keyCode) { // 这个就是按下的是否是back键
					dialog.dismiss();
				}
				return false;
			}
		});

		if (!vPdDialog.isShowing()) {
			vPdDialog.show();
		}
	}

	/**
	 * Does nothing if the progress dialog was never created or is already hidden, which is why the
	 * Handler can call it for every message.
	 */
	public void dismissMPdDialog() {
		if (null != vPdDialog) {
			if (vPdDialog.isShowing()) {
				vPdDialog.dismiss();
			}
		}
	}
	
	/** 计时器 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		/** 计时完毕时触发 */
		@Override
		public void onFinish() {
			// Restores the original label and makes the code button clickable again.
			btn_getVerificationCode.setText(ResourceUtil.getStringId(
					instance, "get_verification_code"));
			btn_getVerificationCode.setClickable(true);
		}

		/** 计时过程显示 */
		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left by integer division; for example, 42500 ms remaining shows
			// "42秒". The button stays unclickable while ticking.
			btn_getVerificationCode.setClickable(false);
			btn_getVerificationCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	
	/**
	 * Collects the two navigation listeners so they are set on the dialog before it is shown.
	 */
	public static class Builder {
		
		private View.OnClickListener mmShowLoginClick;
		private View.OnClickListener mmRegisterClick;

		public Builder setShowLoginClick(View.OnClickListener showLoginClick) {
			mmShowLoginClick = showLoginClick;
			return this;
		}
		
		public Builder setRegisterClick(View.OnClickListener registerClick) {
			mmRegisterClick = registerClick;
			return this;
		}
		
		/**
		 * Private, so dialogs built through the Builder are created only by show.
		 */
		private RegisterPhoneDialog create(Context context) {
			RegisterPhoneDialog dialog = new RegisterPhoneDialog(context);
			dialog.setmShowLoginClick(mmShowLoginClick);
			dialog.setmRegisterClick(mmRegisterClick);
			return dialog;
		}
		
		/**
		 * Returns null without showing anything when no FragmentManager is given; otherwise the
		 * fragment is added under TAG.
		 */
		public RegisterPhoneDialog show(Context context, FragmentManager fm) {
			if (fm == null) {
				Log.e(TAG, "show error : fragment manager is null.");
				return null;
			}
			RegisterPhoneDialog dialog = create(context);
			dialog.show(fm, TAG);
			return dialog;
		}
	}
	

}
