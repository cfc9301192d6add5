/*
 * Lets a logged-in user change the account password and reports the result. A click on the modify
 * button checks the three fields, shows a progress dialog and passes the old and new passwords,
 * both run through CryptogramUtil.encryptMD5, to the user manager. The reply comes back through
 * onFinished or onFault, which post messages to mHandler so the alerts and toasts run on its
 * looper. While the dialog exists it is the registered SDK listener, and the floating bar stays
 * hidden until a close path restores it.
 */
package com.zy.sdk.adialog.userinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.bean.PropertiesBean;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.landeza.integrate.util.DateUtil;
import com.landeza.integrate.util.CryptogramUtil;
import com.landeza.integrate.util.NetWorkUtil;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.util.encrypt.RSAUtils;
import com.zy.sdk.util.sharedprefer.SharedPreferUtil;
import com.zy.sdk.widget.AlertDialog;
import com.zy.sdk.widget.CustomProgressDialog;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ZModifyPwdDialog extends DialogFragment implements IDispatcherCallback {

	/**
	 * 标识
	 */
	public static final String TAG = "ZModifyPwdDialog";

	/**
	 * 上下文
	 */
	private Activity instance;

	/**
	 * 原始密码
	 */
	private EditText vOldpwdEt;

	/**
	 * 新密码
	 */
	private EditText vNewpwdEt;

	/* 再次输入新密码 */
	private EditText vNewpwdAgainEt;

	/* 修改密码按钮 */
	private Button modifyBtn;

	/**
	 * 用户id
	 */
	private int userId;

	/* 加载 */
	private CustomProgressDialog vPdDialog;

	/** 客户信息 */
	private UserInfoBean userBean;

	/** 游戏信息 */
	private PropertiesBean gameBean;

	/**
	 * 构造器
	 */
	public ZModifyPwdDialog(Context context) {
		// The context must be an Activity, or this cast throws ClassCastException.
		instance = (Activity) context;
	}

	/** For the framework, which re-creates the dialog after a configuration change or process restore. */
	public ZModifyPwdDialog() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This is the only place instance gets set when the framework re-creates the dialog
		// through the no-argument constructor, so every later use of instance depends on it.
		instance = activity;
	}

	public static class Builder {
		private ZModifyPwdDialog create(Context context) {
			return new ZModifyPwdDialog(context);
		}

		/**
		 * Returns null without creating anything when fm is null; otherwise the dialog is shown
		 * under TAG and returned.
		 */
		public ZModifyPwdDialog show(Context context, FragmentManager fm) {
			if (fm == null) {
				Log.e(TAG, "show error : fragment manager is null.");
				return null;
			}
			ZModifyPwdDialog dialog = create(context);
			dialog.show(fm, TAG);
			return dialog;
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE,
				ResourceUtil.getStyleId(instance, "dialog"));
		SDKGamesManager.getInstance().dismissFloat(); // 隐藏悬浮框
		// The user and game info are read once here, and onFinished later copies name, type, email
		// and app key from these cached objects.
		userBean = SDKGamesManager.getInstance().getUserManager().getUserBean();
		gameBean = SDKGamesManager.getInstance().getPropertiesBean();
		/**
		 * 监听回调
		 */
		SDKGamesManager.addSDKListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listener is removed only while this dialog is still the registered one, so a
		// listener that another dialog installed later stays in place.
		if (SDKGamesManager.sdkCallbacks == this) {
			SDKGamesManager.removeSDKListener();
		}
	}

	@SuppressLint("NewApi")
	public void onStart() {
		super.onStart();
		// The size is recomputed from the current display every time the dialog starts.
		Window window = getDialog().getWindow();
		WindowManager wm = window.getWindowManager();
		Point windowSize = new Point();
		wm.getDefaultDisplay().getSize(windowSize);
		int width = windowSize.x;
		int height = windowSize.y;
		float size_x; // dialog宽度占屏幕宽度的比例
		float size_y; // dialog高度占屏幕高度的比例
		// Landscape or square screens get 80% of the width and 90% of the height, and portrait
		// screens get 90% and 85.5%. For example, 1920×1080 gives 1536×972, and 1080×1920 gives
		// 972×1641 once 1641.6 is truncated.
		if(width >= height) {
			size_x = 0.80f;
			size_y = 0.90f;
			window.getAttributes().width = (int)(windowSize.x * size_x) ;
			window.getAttributes().height = (int)(windowSize.y * size_y);
		}else{
			size_x = 0.90f;
			size_y = 0.855f;
			window.getAttributes().width = (int)(windowSize.x * size_x) ;
			window.getAttributes().height = (int)(windowSize.y * size_y);
		}
		window.setGravity(Gravity.CENTER);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/**
		 * 加载布局
		 */
		View view = inflater.inflate(
				ResourceUtil.getLayoutId(instance, "bf_modify_pwd"), container,
				false);
		((TextView) view.findViewById(ResourceUtil.getId(instance,
				"bf_tv_title"))).setText("修改密码");
		FrameLayout backImt = (FrameLayout) view.findViewById(ResourceUtil.getId(instance,
				"bf_back_acc_head"));
		backImt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/**
				 * 进入用户中心
				 */
				UserCenterManager.getInstance().showUserCenterDialog(instance);
				// The user center opens before this dialog closes, and this path does not restore
				// the floating bar, unlike the close button and the back key.
				dismiss();
			}
		});
		View closeImt = view.findViewById(ResourceUtil.getId(instance,
				"bf_close_btn"));
		closeImt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				/**
				 * 判断登陆，显示悬浮框
				 */
				if (SDKGamesManager.getInstance().getGameBarManager().isLogin()) {
					SDKGamesManager.getInstance().showFloat();
				}
			}
		});

		vOldpwdEt = (EditText) view.findViewById(ResourceUtil.getId(instance,
				"regist_name"));
		vNewpwdEt = (EditText) view.findViewById(ResourceUtil.getId(instance,
				"regist_pwd1"));
		vNewpwdAgainEt = (EditText) view.findViewById(ResourceUtil.getId(
				instance, "regist_pwd2"));
		vOldpwdEt.setTypeface(Typeface.DEFAULT);
		vNewpwdEt.setTypeface(Typeface.DEFAULT);
		vNewpwdAgainEt.setTypeface(Typeface.DEFAULT);
		/** 修改密码按钮 */
		modifyBtn = (Button) view.findViewById(ResourceUtil.getId(instance,
				"bf_acount_btn"));
		modifyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user id is read at click time from the user manager, not from the cached
				// userBean.
				userId = SDKGamesManager.getInstance().getUserManager()
						.getUserBean().getUserId();
				/** 旧密码 */
				final String oldPwd = vOldpwdEt.getText().toString().trim();
				/** 新密码 */
				final String newPwd = vNewpwdEt.getText().toString().trim();
				/** 第二次输入密码 */
				final String pwdAgain = vNewpwdAgainEt.getText().toString()
						.trim();
				/** 两次密码是否相同 */
				if (!newPwd.equals(pwdAgain)) {
					// The mismatch check runs before the network and length checks. For example,
					// new "abcdef" with a repeat of "abcdeg" stops here. Two empty new fields pass
					// this check and are caught by the empty check below.
					Toast.makeText(
							instance,
							ResourceUtil.getStringId(instance,
									"error_006_two_password_unlike"),
							Toast.LENGTH_SHORT).show();
					return;
				}
				/**
				 * 是否链接网络
				 */
				if (NetWorkUtil.isNetworkConnect(instance)) {
					/**
					 * 密码是否为空
					 */
					if (!oldPwd.equals("")) {
						/**
						 * 密码长度不少于6
						 */
						if (oldPwd.length() >= 6) {
							/**
							 * 新密码是否为空
							 */
							if (!newPwd.equals("")) {
								/**
								 * 新密码长度不少于6
								 */
								if (newPwd.length() >= 6) {
									/**
									 * 显示进度条
									 */
									showMPdDialog();
									// This call is reached only when the network is connected and
									// both trimmed passwords are non-empty and at least 6
									// characters long. For example, " 12345 " trims to length 5
									// and is rejected. The progress dialog stays up until mHandler
									// handles the reply.
									SDKGamesManager
											.getInstance()
											.getUserManager()
											.modifyPwd(
													CryptogramUtil
															.encryptMD5(oldPwd),
													CryptogramUtil
															.encryptMD5(newPwd),
													userId);
								} else {
									// The same length message is used for both the old and the new
									// password.
									Toast.makeText(
											instance,
											ResourceUtil.getStringId(instance,
													"error_005_password_length"),
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(
										instance,
										ResourceUtil.getStringId(instance,
												"error_003_password_empty"),
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(
									instance,
									ResourceUtil.getStringId(instance,
											"error_005_password_length"),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(
								instance,
								ResourceUtil.getStringId(instance,
										"error_003_password_empty"),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(
							instance,
							ResourceUtil.getStringId(instance,
									"error_net_not_connected"),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		/**
		 * 关闭dialog时监听返回键
		 */
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back dismisses the dialog and, if the user is logged in, restores the floating
				// bar. Returning true consumes the key.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					/**
					 * 判断登陆，显示悬浮框
					 */
					if (SDKGamesManager.getInstance().getGameBarManager()
							.isLogin()) {
						SDKGamesManager.getInstance().showFloat();
					}
					return true;
				}
				// Other keys fall through to the dialog's default handling.
				return false;
			}
		});
		return view;
	}

	/**
	 * The progress dialog is created once and reused. setCancelable(false) blocks the default
	 * cancel, but the key listener, set again on every call, still lets back dismiss it.
	 */
	public void showMPdDialog() {
		if (vPdDialog == null) {
			vPdDialog = CustomProgressDialog.createDialog(instance);
			vPdDialog.setCancelable(false);
		}
		vPdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					dialog.dismiss();
					break;
				default:
					return false;
				}
				return false;
			}
		});
		// Skips show when the dialog is already visible, for example on a second click before the
		// reply arrives.
		if (!vPdDialog.isShowing()) {
			vPdDialog.show();
		}
	}

	public void dismissMPdDialog() {
		// The null check covers a message that arrives before any progress dialog was created.
		if (vPdDialog != null && vPdDialog.isShowing()) {
			vPdDialog.dismiss();
		}
	}

	/**
	 * 请求成功回调
	 */
	@Override
	public void onFinished(int type, String data) {
		// If the reply is not JSON or has no integer code, it is only logged and nothing reaches
		// mHandler.
		try {
			JSONObject jsonObj = new JSONObject(data);

			/**
			 * 请求成功
			 */
			if (jsonObj.getInt("code") == 200) {
				// Only type 6 is acted on, so other types that return code 200 are ignored.
				switch (type) {

				case 6:
					// On success a new UserInfoBean copies the cached user and app fields. It
					// stores the new password RSA-encoded, read from the field as it is at reply
					// time, so the field must still hold the submitted text. It also records the
					// current time in yyyy-MM-dd HH:mm:ss form.
					String clientDate = DateUtil.getTimeStringFormat(new Date(),
							"yyyy-MM-dd HH:mm:ss");
					UserInfoBean user = new UserInfoBean();
					user.setAppKey(gameBean.getAppKey());
					user.setUserId(userBean.getUserId());
					user.setUserName(userBean.getUserName());
					user.setUserPassword(RSAUtils.rsaEncode(vNewpwdEt.getText().toString().trim()));
					user.setUserType(userBean.getUserType());
					user.setAccountType(userBean.getAccountType());
					user.setEmail(userBean.getEmail());
					user.setClientDate(clientDate);
					// The in-memory user bean gets the same encoded password before
					// SharedPreferUtil saves the record, so both hold the new value.
					SDKGamesManager.getInstance().getUserManager().getUserBean()
					.setUserPassword(user.getUserPassword());
					SharedPreferUtil.updateSharedPrefer(instance, user);
					mHandler.sendEmptyMessage(0);
					break;
				}
			} else if (type == 6) {
				// A non-200 code for type 6 posts message 1, which the handler shows as the
				// wrong-password toast.
				mHandler.sendEmptyMessage(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求失败回调
	 */
	@Override
	public void onFault(int type, int data) {
		// Every fault, whatever its type, becomes message 2 with data in arg1, and the handler's
		// default branch shows it.
		Message message = new Message();
		message.what = 2;
		message.arg1 = data;
		mHandler.sendMessage(message);
	}

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that constructs the
	 * dialog. Every message first closes the progress dialog.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			dismissMPdDialog();
			switch (msg.what) {
			/**
			 * 修改成功
			 */
			case 0:
				// Confirming the alert returns to the user center and closes this dialog.
				new AlertDialog(instance)
				.builder()
				.setTitle(
						instance.getString(ResourceUtil.getStringId(
								instance, "hint_change_seccess")))
								.setMsg(instance.getString(ResourceUtil.getStringId(
										instance, "hint_change_password_success")))
										.setNegativeButton(
												instance.getString(ResourceUtil.getStringId(
														instance, "alert_button_confirm")),
														new View.OnClickListener() {
															/**
															 * 修改成功操作
															 */
															@Override
															public void onClick(View v) {
																/**
																 * 进入用户中心
																 */
																UserCenterManager
																.getInstance()
																.showUserCenterDialog(
																		instance);
																dismiss();
															}
														}).show();
				break;
				/**
				 * 修改失败
				 * 
				 */
			case 1:
				Toast.makeText(instance,
						ResourceUtil.getStringId(instance, "error_107_password_error"),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				// Toast.makeText with an int argument treats arg1 as a string resource id.
				Toast.makeText(instance, msg.arg1, Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};
}
