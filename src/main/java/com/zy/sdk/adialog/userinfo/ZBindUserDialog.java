/*
 * Shows a dialog in which the signed-in user binds either a phone number or an email address to
 * the account, with the field `type` (0 phone, 1 email) choosing the mode. `Builder.show` creates
 * the fragment and shows it. `onCreate` hides the floating bar and registers the dialog as the SDK
 * callback. `initViews` sets up the form for the current mode and runs again on the same view when
 * the user switches mode. The confirm button validates the input and starts a server request while
 * a progress dialog shows. Results come back through `onFinished` or `onFault` and are posted as
 * `Message`s to `handler`, which closes the progress dialog and then opens the confirmation dialog
 * or shows a toast.
 */
package com.zy.sdk.adialog.userinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.manager.SDKGamesManager;
import com.landeza.integrate.util.ChannelUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.util.string.StringUtil;
import com.zy.sdk.widget.CustomProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ZBindUserDialog extends DialogFragment implements IDispatcherCallback {

	public static final String TAG = "ZBindUserDialog";
	public static class Builder {
		private ZBindUserDialog create(Context context) {
			return new ZBindUserDialog(context);
		}

		/**
		 * Returns null and shows nothing when the fragment manager is null; otherwise the dialog
		 * is added under TAG and returned.
		 */
		public ZBindUserDialog show(Context context, FragmentManager fm) {
			if(null == fm) {
				Log.e(TAG, "show error : fragment manager is null.");
				return null;
			}

			ZBindUserDialog dialog = create(context);
			dialog.show(fm, TAG);

			return dialog;
		}
	}

	private Activity instance;
	private EditText bindNumEx ;
	private String bindNum;
	private Button nextButton;
	private String bindEmail;
	private String bindPhone;
	private CustomProgressDialog vPdDialog;

	/**
	 * The context must be an Activity, since it is cast directly and is later used for resources,
	 * toasts and the dialogs that follow.
	 */
	public ZBindUserDialog(Context context){
		instance = (Activity) context;
	}

	/** For the framework, which re-creates the dialog after a configuration change or process restore. */
	public ZBindUserDialog() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The framework calls this before `onCreate`, so `instance` is set even when the
		// no-argument constructor was used.
		instance = activity;
	}

	/**
	 * 0 binds a phone and 1 binds an email; `onSaveInstanceState` saves it and `onCreate` restores
	 * it.
	 */
	private int type = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt("type");
		}
		setStyle(DialogFragment.STYLE_NO_TITLE, ResourceUtil.getStyleId(instance, "dialog"));
		SDKGamesManager.getInstance().dismissFloat();
		// From here on, the manager's request results reach `onFinished` and `onFault` in this
		// dialog.
		SDKGamesManager.addSDKListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// `removeSDKListener` takes no argument, so this identity check stops it from removing a
		// listener that some other object has registered.
		if (SDKGamesManager.sdkCallbacks == this) {
			SDKGamesManager.removeSDKListener();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		WindowManager wm = window.getWindowManager();
		Point windowSize = new Point();
		wm.getDefaultDisplay().getSize(windowSize);
		int width = windowSize.x;
		int height = windowSize.y;
		float size_x = 0.8f;
		float size_y = 0.9f;
		// Landscape uses 80% by 90% of the display and portrait uses 90% by 85.5%; for example,
		// 1920x1080 gives 1536x972 and 1080x1920 gives 972x1641.
		if (width >= height) {
			 size_x = 0.8f;
			 size_y = 0.9f;
			window.getAttributes().width = (int) (windowSize.x * size_x);
			window.getAttributes().height = (int) (windowSize.y * size_y);
		} else {
			size_x = 0.9f;
			size_y = 0.855f;
			window.getAttributes().width = (int) (windowSize.x * size_x);
			window.getAttributes().height = (int) (windowSize.y * size_y);
		}
		window.setGravity(Gravity.CENTER);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(ResourceUtil.getLayoutId(instance, "bf_bindphone_one_activity_por"), container, false);
		((TextView) view.findViewById(ResourceUtil.getId(instance, "bf_tv_title"))).setText("绑定账号");
		FrameLayout backImt = (FrameLayout) view.findViewById(ResourceUtil.getId(instance, "bf_back_acc_head"));
		backImt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going back reopens the user center before this dialog closes.
				UserCenterManager.getInstance().showUserCenterDialog(instance);
				dismiss();
			}
		});
		View closeImt = view.findViewById(ResourceUtil.getId(instance, "bf_close_btn"));
		closeImt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// `onCreate` hid the floating bar, so it is shown again only when the user is
				// still logged in.
				if(SDKGamesManager.getInstance().getGameBarManager().isLogin()){
					SDKGamesManager.getInstance().showFloat();
				}
			}
		});

		initViews(view);
		// The back key is consumed here (returns true), so it closes the dialog and restores the
		// bar without any default handling.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					dismiss();
					if(SDKGamesManager.getInstance().getGameBarManager().isLogin()){
						SDKGamesManager.getInstance().showFloat();
					}
					return true;
				}
				return false;
			}
		});
		return view;
	}

	protected void initViews(final View view) {
		bindNumEx = (EditText) view.findViewById(ResourceUtil.getId(instance, "bf_bind_pwd_et"));
		bindNumEx.setTypeface(Typeface.DEFAULT);
		nextButton = (Button) view.findViewById(ResourceUtil.getId(instance, "bf_bind_btn"));
		nextButton.setText("确定");
		LinearLayout layout = (LinearLayout) view.findViewById(ResourceUtil.getId(instance, "email_layout"));
		TextView txt_email = (TextView) view.findViewById(ResourceUtil.getId(instance, "text_email"));

		txt_email.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		txt_email.getPaint().setAntiAlias(true);//抗锯齿

		// When the other channel already has a value, the row that switches mode is hidden;
		// otherwise its link label names the other channel.
		if(type == 0){//phone
			if(bindEmail != null && !bindEmail.equals("")){
				layout.setVisibility(View.GONE);
			}else{
				txt_email.setText("邮箱");
				txt_email.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						type = 1;
						// Rebuilding on the same view resets the labels, hint, input type and
						// button listener for the new `type`.
						initViews(view);
					}
				});
			}
		}else{
			if(bindPhone != null && !bindPhone.equals("")){
				layout.setVisibility(View.GONE);
			}else{
				txt_email.setText("手机");
				txt_email.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						type = 0;
						initViews(view);
					}
				});
			}
		}

		RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(ResourceUtil.getId(instance, "bf_istorm_login"));
		// Setting a listener makes this row clickable, so taps on it are consumed and do nothing.
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		TextView vBindTitleTv = (TextView) view.findViewById(ResourceUtil.getId(instance, "bind_email_pwd_tx"));
		TextView vBindDesTv = (TextView) view.findViewById(ResourceUtil.getId(instance, "bind_phone_dex_tx"));
		if (type == 0) {
			vBindTitleTv.setText(ResourceUtil.getStringId(instance, "ui_bind_email_hint_3"));
			vBindDesTv.setText(ResourceUtil.getStringId(instance, "ui_bind_email_hint_4"));
			// If the user already has a phone, the button reads as changing the binding and the
			// hint shows the formatted current number.
			if(SDKGamesManager.getInstance().getUserManager().getUserBean().getPhoneNumber().equals("")) {
				bindNumEx.setHint(ResourceUtil.getStringId(instance, "ui_bind_input_phone"));
			}else{
				nextButton.setText("修改绑定");
				bindNumEx.setHint("您已经绑定手机:" + StringUtil.formatPhone(SDKGamesManager.getInstance().getUserManager().getUserBean().getPhoneNumber()));
			}
		}else{
			vBindTitleTv.setText(ResourceUtil.getStringId(instance, "ui_bind_email_hint_5"));
			vBindDesTv.setText(ResourceUtil.getStringId(instance, "ui_bind_email_hint_6"));
			if(SDKGamesManager.getInstance().getUserManager().getUserBean().getEmail().equals("")) {
				bindNumEx.setHint(ResourceUtil.getStringId(instance, "ui_bind_input_email"));
			}else{
				nextButton.setText("修改绑定");
				bindNumEx.setHint("您已经绑定邮箱:" + StringUtil.formatEmail(SDKGamesManager.getInstance().getUserManager().getUserBean().getEmail()));
			}
		}


		if(type == 0) {
			// Phone mode shows a numeric keypad and email mode shows an email-address keyboard.
			bindNumEx.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		}else{
			bindNumEx.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
		}

		 nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is trimmed. Empty input only shows a prompt, and invalid input only shows
				// a format error, so no request and no progress dialog start in either case.
				bindNum = bindNumEx.getText().toString().trim();
				if(bindNum.equals("")){
					if(type == 0){
						Toast.makeText(instance, ResourceUtil.getStringId(instance,"ui_bind_input_phone"), Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(instance, ResourceUtil.getStringId(instance, "ui_bind_input_email"), Toast.LENGTH_SHORT).show();
					}
					return;
				}
				int userId=SDKGamesManager.getInstance().getUserManager().getUserBean().getUserId();

				if(type == 0) {
					if(StringUtil.isMobileNO(bindNum)){
						showMPdDialog();
						// The progress dialog goes up before the request; `handler` closes it when
						// any result message arrives.
						SDKGamesManager.getInstance().getUserManager().getVerificationCode(userId,bindNum,1, ChannelUtil.getChannel(instance,"900008"));
					}else{
						Toast.makeText(instance, ResourceUtil.getStringId(instance,"ui_input_phone_err"), Toast.LENGTH_SHORT).show();
					}
				}else{
					if (StringUtil.emailFormat(bindNum)) {
						showMPdDialog();
						SDKGamesManager.getInstance().getUserManager().bindEmail(userId, bindNum);
					}else{
						Toast.makeText(instance, ResourceUtil.getStringId(instance, "ui_input_email_err"), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * The progress dialog is created once and reused, and `show` is skipped while it is visible,
	 * so repeated taps never stack dialogs.
	 */
	public void showMPdDialog() {
		if (vPdDialog == null) {
			vPdDialog = CustomProgressDialog.createDialog(instance);
			vPdDialog.setCancelable(false);
		}
		// The dialog is not cancelable, so this listener is what lets the back key close it;
		// returning false still passes the key on.
		vPdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					dialog.dismiss();
				}
				return false;
			}
		});
		if (!vPdDialog.isShowing()) {
			vPdDialog.show();
		}
	}

	public void dismissMPdDialog() {
		if (vPdDialog != null && vPdDialog.isShowing()) {
			vPdDialog.dismiss();
		}
	}

	/**
	 * Callback results are posted here so that UI changes run on the handler's thread. what 0
	 * means success and opens the confirmation dialog with the entered value and mode, what 1
	 * means a server error, and any other value comes from `onFault`.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			dismissMPdDialog();
			switch (msg.what){
				case 0:
					if(msg.arg1 == 1){
						UserCenterManager.getInstance().showBindUserConfirmDialog(instance,bindNum,type);
						dismiss();
					}else{
						UserCenterManager.getInstance().showBindUserConfirmDialog(instance,bindNum,type);
						dismiss();
					}
					break;
				case 1:
					// A server code of 23 (arg1 3) closes the progress dialog without a toast.
					if(msg.arg1 == 3){
					}else{
						Toast.makeText(instance,msg.obj.toString(),Toast.LENGTH_SHORT).show();

					}
					break;
				default:
					// `arg1` goes to the int overload of `makeText`, which treats it as a string
					// resource id.
					Toast.makeText(instance, msg.arg1, Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	@Override
	public void onFinished(int type, String data) {
		LogUtil.d(TAG,data);
		try {
			JSONObject jsonObj = new JSONObject(data);
			int code = jsonObj.getInt("code");
			Message message = new Message();
			if (code == 200) {
				if(type == 23){
					message.what = 0;
					message.arg1 = 1;
				}else if(type == 7){
					message.what = 0;
					message.arg1 = 2;
				}else{
					// Successful results for other request kinds are ignored, and the progress
					// dialog stays open.
					return;
				}
				handler.sendMessage(message);
			}else {
				message.what = 1;
				if(code == 23){
					message.arg1 = 3;
				}else{
					message.arg1 = 4;

					message.obj = jsonObj.getString("error_msg");
				}
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			// A response that cannot be parsed posts no message, so `handler` never runs for it.
			e.printStackTrace();
		}
	}

	@Override
	public void onFault(int type,int data) {
		Message message = new Message();
		message.what = 2;
		message.arg1 = data;
		handler.sendMessage(message);
	}
}
