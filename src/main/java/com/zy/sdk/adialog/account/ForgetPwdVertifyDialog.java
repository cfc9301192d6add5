/*
 * Shows a reset-password form that takes a verification code and a new password typed twice. It
 * checks the input and sends an MD5 hash of the password, the code, and a userId and key from the
 * fragment arguments through the user manager. The fragment registers itself as the SDK callback
 * in onCreate and unregisters in onDestroy. Results come back through onFinished or onFault, which
 * pack them into Messages for the handler. The handler hides the progress dialog and shows a toast
 * or a success alert. Builder passes the back-to-login listener and bundle into a new instance and
 * shows it.
 */
package com.zy.sdk.adialog.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.manager.SDKGamesManager;
import com.landeza.integrate.util.CryptogramUtil;
import com.landeza.integrate.util.NetWorkUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.widget.AlertDialog;
import com.zy.sdk.widget.CustomProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdVertifyDialog extends DialogFragment implements IDispatcherCallback {
	/**
	 * Serves as both the log tag and the fragment tag passed to show, so it is "LoginDialog" even
	 * though the class is the reset dialog.
	 */
	public static final String TAG = "LoginDialog";
	private EditText verifyCodeEt;
	private EditText pwdEt;
	private EditText rePwdEt;
	private OnClickListener mShowLoginClick;
	private CustomProgressDialog vPdDialog;
	/**
	 * The constructor sets this, and onCreate replaces it with getActivity(); every resource
	 * lookup, toast and dialog uses it as its Context.
	 */
	private Activity instance;
	/**
	 * Holds the int "userId" and String "key" that the submit handler reads; it is also stored as
	 * the fragment arguments.
	 */
	private Bundle mBundle;
	
	/**
	 * Fragment recreation uses this constructor, and mShowLoginClick is never restored, so after
	 * recreation the back buttons do nothing.
	 */
	public ForgetPwdVertifyDialog() {
	}

	/**
	 * Throws ClassCastException if the context is not an Activity.
	 */
	public ForgetPwdVertifyDialog(Context context) {
		instance = (Activity)context;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = getActivity();
		// Reads back what setmBundle stored through setArguments, so the userId and key survive
		// recreation.
		mBundle = getArguments();
		setStyle(DialogFragment.STYLE_NO_FRAME, ResourceUtil.getStyleId(instance, "dialog"));
		// onDestroy compares the single SDKGamesManager.sdkCallbacks field against this instance,
		// which suggests registration fills one slot.
		SDKGamesManager.addSDKListener(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the listener only while this instance still holds the slot, so a callback
		// registered later is not cleared.
		if (SDKGamesManager.sdkCallbacks == this) {
			SDKGamesManager.removeSDKListener();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(ResourceUtil.getLayoutId(instance, "bf_modify_vertify_activity"), container, false);
		initView(rootView);
		return rootView;
	}
	
	@SuppressLint("NewApi")
	private void initView(View view) {
        TextView tv = (TextView) view.findViewById(ResourceUtil.getId(instance, "bf_tv_title"));
		tv.setText("重置密码");
		verifyCodeEt = (EditText) view.findViewById(ResourceUtil.getId(instance, "bf_verfication_et"));
		pwdEt = (EditText) view.findViewById(ResourceUtil.getId(instance, "bf_bind_pwd_et"));
		rePwdEt = (EditText) view.findViewById(ResourceUtil.getId(instance, "bf_bind_pwd_again_et"));
		View backIv = view.findViewById(ResourceUtil.getId(instance, "bf_login_back"));
		backIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses only when a listener was set, so the fragment never closes itself
				// without routing back to login.
				if(mShowLoginClick != null) {
					mShowLoginClick.onClick(v);
					dismiss();
				}
			}
		});
		View backBt = view.findViewById(ResourceUtil.getId(instance, "back_login"));
		backBt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mShowLoginClick != null) {
					mShowLoginClick.onClick(v);
					dismiss();
				}
			}
		});
		Button submitBtn = (Button) view.findViewById(ResourceUtil.getId(instance, "bf_password_btn"));
		submitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = pwdEt.getText().toString().trim();
				String rePwd = rePwdEt.getText().toString().trim();
				// These defaults stay in place when there are no arguments, and the check before
				// the request then returns without any message.
				int userId = 0;
				String key = "";
				if(mBundle != null) {
					 userId = mBundle.getInt("userId");
					 key = mBundle.getString("key");
				}
				// Checks run in order and only the first failure shows a toast. For example,
				// "abc12" has 5 characters and fails the 6..20 length check.
				if (pwd.equals("")) {
					Toast.makeText(instance, 
							ResourceUtil.getStringId(instance, "error_003_password_empty"), 
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (pwd.length() < 6 || pwd.length() > 20) {
					Toast.makeText(instance, 
							ResourceUtil.getStringId(instance, "error_005_password_length"), 
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (rePwd.equals("")) {
					Toast.makeText(instance, 
							ResourceUtil.getStringId(instance, "error_003_password_empty"), 
							Toast.LENGTH_SHORT).show();
					return;
				}
				// rePwd gets only a minimum-length check, but the equality check below limits it
				// to pwd's 6..20 range.
				if (rePwd.length() < 6) {
					Toast.makeText(instance, 
							ResourceUtil.getStringId(instance, "error_005_password_length"), 
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!pwd.equals(rePwd)) {
					Toast.makeText(instance, 
							ResourceUtil.getStringId(instance, "error_006_two_password_unlike"), 
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!NetWorkUtil.isNetworkConnect(instance)) {
					Toast.makeText(instance, 
							ResourceUtil.getStringId(instance, "error_net_not_connected"), 
							Toast.LENGTH_SHORT).show();
					return;
				}
				if(userId == 0 || key.equals("")) {
					return;
				}
				// The progress dialog shown here stays up until the handler receives a result.
				showMPdDialog();
				// rePwdEt is trimmed and hashed, which gives the same value as pwd after the
				// equality check. The verification code is sent untrimmed and is never checked.
				SDKGamesManager.getInstance().getUserManager().resetPass(CryptogramUtil.encryptMD5(rePwdEt.getText().toString().trim()), verifyCodeEt.getText().toString(), userId, key);
			}
		});
	}
	
	public void setmBundle(Bundle mBundle) {
		this.mBundle = mBundle;
		// Also stored as arguments so the framework keeps it across recreation; Builder.create
		// calls this before show.
		setArguments(mBundle);
	}
	
	public void setmShowLoginClick(OnClickListener mShowLoginClick) {
		this.mShowLoginClick = mShowLoginClick;
	}
	
	@Override
	public void onFinished(int type, String data) {
		try {
			JSONObject jsonObj = new JSONObject(data);
			Message message = new Message();
			int code = jsonObj.getInt("code");
			LogUtil.d(TAG, jsonObj.toString());
			if (code == 200) {
				message.arg1 = type; //操作类型
				message.what = 0;
			} else {
				message.arg1 = type;
				message.arg2 = code;
				message.what = 1;
			}
			handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFault(int type, int data) {
		Message message = new Message();
		message.what = 2;
		message.arg1 = data;
		handler.sendMessage(message);
	}

	// what: 0 = success, 1 = server-side failure, other = network fault
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissMPdDialog();
			switch (msg.what) {
			case 0:
				// Operation type 3 only shows a toast; every other type opens an alert whose
				// button leads back to login.
				if(msg.arg1 == 3) {
					Toast.makeText(instance, 
							instance.getString(
									ResourceUtil.getStringId(instance, "hint_send_to_email_success")),
									Toast.LENGTH_LONG).show();
				} else {
					initBackDialog("密码重置成功", "恭喜您，你的密码已经重置成功。", "前往登录");
				}
				break;
			case 1:
				// For type 3 with a code other than 105 or 106, this stays empty and an empty
				// toast is shown.
				String errorMsg = "";
				if(msg.arg1 == 3) {
					if (msg.arg2 == 105) {
						errorMsg = instance.getString(
								ResourceUtil.getStringId(instance, "error_105_account_inexistence"));
					} else if (msg.arg2 == 106) {
						errorMsg = instance.getString(
								ResourceUtil.getStringId(instance, "error_106"));
					}
					Toast.makeText(instance, 
							errorMsg, 
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(instance, 
							instance.getString(ResourceUtil.getStringId(instance, "hint_reset_pwd_fail")), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				Toast.makeText(instance, 
						instance.getString(ResourceUtil.getStringId(instance, "error_net_not_connected")), 
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	public void showMPdDialog() {
		// The dialog is created once and reused on later submits.
		if (vPdDialog == null) {
			vPdDialog = CustomProgressDialog.createDialog(instance);
			vPdDialog.setCancelable(false);
		}
		// The listener is reinstalled on every call. The back key still dismisses the progress
		// dialog despite setCancelable(false), and returning false lets the event continue.
		vPdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					dialog.dismiss();
				}
				return false;
			}
		});
		// Prevents calling show again on a dialog that is already showing.
		if (!vPdDialog.isShowing()) {
			vPdDialog.show();
		}
	}

	public void dismissMPdDialog() {
		if (vPdDialog != null && vPdDialog.isShowing()) {
			vPdDialog.dismiss();
		}
	}

	private void initBackDialog(String title, String content, String positiveBtn) {
		AlertDialog alertDialog = new AlertDialog(instance).builder();
		alertDialog.setTitle(title);
		alertDialog.setMsg(content);
		alertDialog.setPositiveButton(
				positiveBtn, 
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Like the back buttons, this closes the fragment only when a login
						// listener exists.
						if(mShowLoginClick != null) {
							mShowLoginClick.onClick(v);
							dismiss();
						}
					}
				});
		alertDialog.show();
	}
	
	public static class Builder {
	    private OnClickListener mmShowLoginClick;
	    private Bundle mmBundle;
	    public Builder() {
		}
		
		public Builder setBundle(Bundle bundle) {
	        this.mmBundle = bundle;
	        return this;
	    }

	    public Builder setShowLoginClick(OnClickListener showLoginClick) {
	        this.mmShowLoginClick = showLoginClick;
	        return this;
	    }

		/**
		 * Private, so callers get an instance only through show.
		 */
		private ForgetPwdVertifyDialog create(Context context) {
	    	ForgetPwdVertifyDialog dialog = new ForgetPwdVertifyDialog(context);
	    	dialog.setmShowLoginClick(mmShowLoginClick);
	    	dialog.setmBundle(mmBundle);
			return dialog;
		}

		public ForgetPwdVertifyDialog show(Context context, FragmentManager fm) {
			// Returns null instead of throwing, so callers must check the result.
			if (fm == null) {
				Log.e(TAG, "show error : fragment manager is null.");
				return null;
			}

			ForgetPwdVertifyDialog dialog = create(context);
			dialog.show(fm, TAG);
			return dialog;
		}
	}
}
