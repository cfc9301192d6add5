/*
 * Shows a dialog where the user types a verification code to finish binding a phone number (type
 * 0) or e-mail address (type 1) to the logged-in account. On create it hides the floating bar,
 * registers itself as the SDK callback and starts a countdown that keeps the resend button locked.
 * The two buttons send code requests or code checks through the user manager. Results come back in
 * onFinished or onFault, are turned into small message codes and handled by a Handler, which shows
 * a toast and, on success, reopens the user center. bindNum and type survive re-creation through
 * the saved-instance bundle.
 */
package com.zy.sdk.adialog.userinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.manager.SDKGamesManager;
import com.zy.sdk.thread.TimeCutDown;
import com.landeza.integrate.util.ChannelUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.widget.CustomProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ZBindUserConfirmDialog extends DialogFragment implements IDispatcherCallback {
    public static final String TAG = "ZBindUserConfirmDialog";

    private Button btnConfirm;
    private Button btnGetVer;
    private TextView txtAccount;
    private TextView txtNumber;
    private TextView txtDes;
    private EditText edtVer;

    private String bindNum;
    /**
     * Seconds left on the resend countdown; reset to 60 on each resend click and handed to each
     * new countdown thread.
     */
    private int lessTime = 60;
    /**
     * 0 means phone and 1 means e-mail. The Builder always overwrites this default, using 0 when
     * setType was never called.
     */
    private int type = 1;
    private CustomProgressDialog vPdDialog;

    /**
     * Created in onCreate before startThread, because the countdown thread posts to it.
     */
    private Handler verHandler;
    private Activity instance;

    /**
     * The Builder uses this constructor; onAttach sets instance again for dialogs the framework
     * re-creates.
     */
    public ZBindUserConfirmDialog(Context context) {
        this.instance = (Activity) context;
    }

    /** For the framework, which re-creates the dialog after a configuration change or process restore. */
    public ZBindUserConfirmDialog() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        instance = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created dialog is built with the no-argument constructor and never goes through the
        // Builder, so bindNum and type must be read back from the bundle.
        if (savedInstanceState != null) {
            bindNum = savedInstanceState.getString("bindNum");
            type = savedInstanceState.getInt("type");
        }
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceUtil.getStyleId(instance, "dialog"));

        // Hides the floating bar while the dialog is up; the close button and Back show it again
        // for logged-in users.
        SDKGamesManager.getInstance().dismissFloat();
        dismissMPdDialog();
        // Registers for server results; onDestroy lets go of them.
        SDKGamesManager.addSDKListener(this);

        // Updates the "get code" button with the remaining countdown seconds
        verHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Reads msg.what as the remaining seconds. A negative value ends the countdown and
                // makes the button clickable again with its normal background.
                if (msg.what < 0) {
                    btnGetVer.setClickable(true);
                    btnGetVer.setText(ResourceUtil.getStringId(instance, "ui_get_verification"));
                    btnGetVer.setBackgroundResource(ResourceUtil.getDrawableId(instance, "get_var_normal"));
                } else {
                    btnGetVer.setClickable(false);
                    // getResources needs the fragment to be attached, so ticks that arrive after
                    // detach leave the text unchanged.
                    if (isAdded()) {
                        btnGetVer.setText(msg.what + getResources().getString(ResourceUtil.getStringId(instance, "ui_cutdown_sce")));
                    }
                }
            }
        };
        // Starts counting at once, which matches the locked button set up in onCreateView.
        startThread();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("bindNum", bindNum);
        outState.putInt("type", type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if this dialog is still the registered callback, so it does not remove
        // a listener that a newer dialog has put in place.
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
        final int ORIENTATION_LANDSCAPE = 0;
        final int ORIENTATION_PORTRAIT = 1;
        // A square screen counts as landscape. For example, 1920×1080 gives 1536×972 (80% × 90%),
        // and portrait 1080×1920 gives 972×1641 (90% × 85.5%, truncated).
        int orientation = windowSize.x >= windowSize.y ? ORIENTATION_LANDSCAPE : ORIENTATION_PORTRAIT;
        if (orientation == ORIENTATION_LANDSCAPE) {
            float size_x = 0.8f;
            float size_y = 0.900f;

            window.getAttributes().width = (int) (windowSize.x * size_x);
            window.getAttributes().height = (int) (windowSize.y * size_y);
        } else {
            float size_x = 0.9f;
            float size_y = 0.855f;

            window.getAttributes().width = (int) (windowSize.x * size_x);
            window.getAttributes().height = (int) (windowSize.y * size_y);
        }
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(instance, "bf_bindphone_two_activity_por"), container, false);

        TextView titleTv = (TextView) view.findViewById(ResourceUtil.getId(instance, "bf_tv_title"));
        titleTv.setText("绑定账号");
        FrameLayout backImt = (FrameLayout) view.findViewById(ResourceUtil.getId(instance, "bf_back_acc_head"));
        backImt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back reopens the user center before this dialog closes.
                UserCenterManager.getInstance().showUserCenterDialog(instance);
                ZBindUserConfirmDialog.this.dismiss();
            }
        });
        View closeImt = view.findViewById(ResourceUtil.getId(instance, "bf_close_btn"));
        closeImt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZBindUserConfirmDialog.this.dismiss();
                if (SDKGamesManager.getInstance().getGameBarManager().isLogin()) {
                    SDKGamesManager.getInstance().showFloat();
                }
            }
        });

        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(instance, "cg_changic_login"));
        // An empty listener makes the panel clickable, so taps on it are used up here.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        String account = SDKGamesManager.getInstance().getUserManager().getUserBean().getUserName();
        txtAccount = (TextView) view.findViewById(ResourceUtil.getId(instance, "bind_account"));
        txtNumber = (TextView) view.findViewById(ResourceUtil.getId(instance, "bind_num"));
        txtDes = (TextView) view.findViewById(ResourceUtil.getId(instance, "bind_phone_dex_tx"));
        edtVer = (EditText) view.findViewById(ResourceUtil.getId(instance, "cg_bind_verfication_et"));
        btnConfirm = (Button) view.findViewById(ResourceUtil.getId(instance, "cg_password_btn"));
        btnGetVer = (Button) view.findViewById(ResourceUtil.getId(instance, "cg_get_btn"));

        String accountLabel = getResources().getString(ResourceUtil.getStringId(instance, "ui_find_pwd_account"));
        String cutdownSuffix = getResources().getString(ResourceUtil.getStringId(instance, "ui_cutdown_sce"));
        btnGetVer.setText(lessTime + cutdownSuffix);
        txtAccount.setText(accountLabel + account);
        edtVer.setHint(ResourceUtil.getStringId(instance, "ui_hint_input_ver"));
        // The text and input type depend on type; a type other than 0 or 1 leaves these views as
        // the layout set them.
        if (type == 0) {
            String bindDes = getResources().getString(ResourceUtil.getStringId(instance, "ui_send_phone_msg"));
            String waitBind = getResources().getString(ResourceUtil.getStringId(instance, "ui_wite_bind_phone"));
            txtNumber.setText(waitBind + bindNum);
            txtDes.setText(bindDes);
            edtVer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else if (type == 1) {
            String waitBind = getResources().getString(ResourceUtil.getStringId(instance, "ui_wite_bind_email"));
            String bindDes = getResources().getString(ResourceUtil.getStringId(instance, "ui_send_email_msg"));
            txtNumber.setText(waitBind + bindNum);
            txtDes.setText(bindDes);
            edtVer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String verVal = edtVer.getText().toString().trim();
                // Input that is empty after trimming only shows the hint as a toast and sends
                // nothing.
                if (verVal.equals("")) {
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "ui_hint_input_ver"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The progress dialog stays up until a result or fault comes back through the
                // handler.
                showMPdDialog();
                int userId = SDKGamesManager.getInstance().getUserManager().getUserBean().getUserId();
                // Phone codes are checked with a channel looked up from the Activity, with
                // "900008" as the fallback argument; e-mail codes are checked with userId, address
                // and code.
                if (type == 0) {
                    SDKGamesManager.getInstance().getUserManager().checkVerification(userId, verVal, bindNum, ChannelUtil.getChannel(instance, "900008"));
                } else if (type == 1) {
                    SDKGamesManager.getInstance().getUserManager().verifEmailCode(userId, bindNum, verVal);
                }
            }
        });
        btnGetVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMPdDialog();
                // The button is locked again before the request goes out, so the user cannot send
                // a second request while the 60-second countdown runs.
                lessTime = 60;
                btnGetVer.setClickable(false);
                btnGetVer.setText(lessTime + getResources().getString(ResourceUtil.getStringId(instance, "ui_cutdown_sce")));
                btnGetVer.setBackgroundResource(ResourceUtil.getDrawableId(instance, "get_var_pressed"));
                int userId = SDKGamesManager.getInstance().getUserManager().getUserBean().getUserId();
                // Type 1 sends the code by e-mail; any other type asks for an SMS code.
                if (type == 1) {
                    SDKGamesManager.getInstance().getUserManager().bindEmail(userId, bindNum);
                } else {
                    SDKGamesManager.getInstance().getUserManager().getVerificationCode(userId, bindNum, 1, ChannelUtil.getChannel(instance, "900008"));
                }
                // Each click starts a new countdown thread that feeds the same verHandler.
                startThread();
            }
        });

        // The initial code is treated as already sent, so the button starts locked with the
        // pressed background.
        btnGetVer.setClickable(false);
        btnGetVer.setBackgroundResource(ResourceUtil.getDrawableId(instance, "get_var_pressed"));
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                // Back closes the dialog and restores the floating bar for logged-in users;
                // returning true stops the default handling. Other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    ZBindUserConfirmDialog.this.dismiss();
                    if (SDKGamesManager.getInstance().getGameBarManager().isLogin()) {
                        SDKGamesManager.getInstance().showFloat();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        return view;
    }

    /**
     * TimeCutDown gets the current lessTime, so it counts down from 60 after onCreate or after a
     * resend click.
     */
    private void startThread() {
        new TimeCutDown(lessTime, verHandler).start();
    }

    public void setBindNum(String bindNum) {
        this.bindNum = bindNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void showMPdDialog() {
        // Created once and then reused; setCancelable(false) stops a touch outside from closing
        // it.
        if (vPdDialog == null) {
            vPdDialog = CustomProgressDialog.createDialog(instance);
            vPdDialog.setCancelable(false);
        }
        // Set on every call; the callback returns false, so the dialog still passes the key on
        // after closing itself.
        vPdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back closes the progress dialog even though it is not cancelable.
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        // Showing only when it is hidden makes repeated calls, such as a confirm click during a
        // request, do nothing.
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
     * Created when the fragment is constructed, so messages from onFinished and onFault run on
     * that thread's Looper. Every message, including -1, takes the progress dialog down first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissMPdDialog();
            switch (msg.what) {
                // Success: show a toast, reopen the user center, then close this dialog.
                case 0:
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "ui_bind_success"), Toast.LENGTH_SHORT).show();
                    UserCenterManager.getInstance().showUserCenterDialog(instance);
                    ZBindUserConfirmDialog.this.dismiss();
                    break;
                case 1:
                    Toast.makeText(instance, ResourceUtil.getStringId(instance, "error_207_card_unknown_error"), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // arg1 comes from onFault and is passed to Toast as a string resource id, so
                    // fault data must be a valid one.
                    Toast.makeText(instance, msg.arg1, Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    // Server code 113 gives a phone-error text for type 0 and an e-mail-error text
                    // for any other type.
                    if (type == 0) {
                        Toast.makeText(instance, ResourceUtil.getStringId(instance, "error_113_phone_error"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(instance, ResourceUtil.getStringId(instance, "error_113_mail_error"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onFinished(int type, String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            int code = jsonObj.getInt("code");
            LogUtil.d(TAG, jsonObj.toString());
            // A type 24 result decides the bind: 200 succeeds, 113 maps to message 5, and any
            // other code maps to message 1.
            if (type == 24) {
                // Takes the progress dialog down; the mapped message below does the rest.
                handler.sendEmptyMessage(-1);
                if (code == 200) {
                    // Stores the new number or address in the cached user record so the user
                    // center shows it when it reopens.
                    if (this.type == 0) {
                        SDKGamesManager.getInstance().getUserManager().getUserBean().setPhoneNumber(bindNum);
                    } else if (this.type == 1) {
                        SDKGamesManager.getInstance().getUserManager().getUserBean().setEmail(bindNum);
                    }
                    // Clears the game bar's update flag after a successful bind.
                    SDKGamesManager.getInstance().getGameBarManager().setUpdate(false);
                    handler.sendEmptyMessage(0);
                } else if (code == 113) {
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } else if (type == 23 || type == 7) {
                // A successful code request (SMS or e-mail) only takes the progress dialog down;
                // the countdown already running is the feedback.
                if (code != 200) {
                    if (code == 113) {
                        handler.sendEmptyMessage(5);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    handler.sendEmptyMessage(-1);
                }
            }
        } catch (JSONException e) {
            // If data is not JSON with an integer "code", only the stack trace is printed and no
            // message is sent, so the progress dialog stays up.
            e.printStackTrace();
        }
    }

    @Override
    public void onFault(int type, int data) {
        // Takes the progress dialog down at once on the calling thread, before the toast message
        // is queued.
        dismissMPdDialog();
        Message message = new Message();
        message.what = 2;
        message.arg1 = data;
        handler.sendMessage(message);
    }

    /**
     * Collects bindNum and type before the fragment exists. show is the only public way to get a
     * dialog from it.
     */
    public static class Builder {

        private String mmBindNum;
        private int mmType;

        public Builder setBindNum(String mmBindNum) {
            this.mmBindNum = mmBindNum;
            return this;
        }

        public Builder setType(int mmType) {
            this.mmType = mmType;
            return this;
        }

        /**
         * Always calls setType, so an unset mmType gives type 0 (phone) instead of the field
         * default of 1.
         */
        private ZBindUserConfirmDialog create(final Context context) {
            ZBindUserConfirmDialog dialog = new ZBindUserConfirmDialog(context);
            dialog.setBindNum(mmBindNum);
            dialog.setType(mmType);
            return dialog;
        }

        public ZBindUserConfirmDialog show(final Context context, final FragmentManager fm) {
            // Without a fragment manager it only logs and returns null, and no dialog is created.
            if (fm == null) {
                Log.e(TAG, "show error : fragment manager is null.");
                return null;
            }

            final ZBindUserConfirmDialog dialog = create(context);
            dialog.show(fm, TAG);
            return dialog;
        }
    }
}
