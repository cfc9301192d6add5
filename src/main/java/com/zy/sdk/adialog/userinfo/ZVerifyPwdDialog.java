/*
 * Asks the user to re-enter the current password before binding an account. A tap on the next
 * button sends the encoded password and the user id through the user manager. The reply reaches
 * this dialog, registered as the SDK callback in onCreate, and is turned into a Message for the
 * handler. Success for callback type 5 opens the bind-user dialog and dismisses this one. A
 * non-200 code shows the server's error_msg, and a fault shows the string resource it carries. The
 * header button returns to the user center, while close and back restore the float only when a
 * login is reported.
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
import android.view.Display;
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
import com.zy.sdk.manager.SDKGamesManager;
import com.landeza.integrate.util.CryptogramUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZVerifyPwdDialog extends DialogFragment implements IDispatcherCallback {

    private Activity instance;
    public static final String TAG = "ZVerifyPwdDialog";

    public ZVerifyPwdDialog(Context context) {
        instance = (Activity) context;
    }

    /** For the framework, which re-creates the dialog after a configuration change or process restore. */
    public ZVerifyPwdDialog() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        instance = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, ResourceUtil.getStyleId(instance, "dialog"));
        SDKGamesManager.getInstance().dismissFloat();
        // Replaces whatever callback the static slot in SDKGamesManager held, so the verifyPwd
        // reply reaches this dialog.
        SDKGamesManager.addSDKListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only while this dialog still owns the slot, leaving a later dialog's
        // registration intact.
        if (SDKGamesManager.sdkCallbacks == this) {
            SDKGamesManager.removeSDKListener();
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        //根据手机屏幕的大小来设置
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        //直接设置控件的长度
        WindowManager.LayoutParams params = window.getAttributes();

        Point windowSize = new Point();
        float size_x, size_y;
        display.getSize(windowSize);
        // Landscape takes 80% by 90%, so 1920x1080 gives 1536x972; portrait takes 90% by 85.5%, so
        // 1080x1920 gives 972x1641 after truncation.
        if (windowSize.x >= windowSize.y) {//横屏时的设置
            size_x = 0.8f;
            size_y = 0.9f;
            params.width = (int) (windowSize.x * size_x);
            params.height = (int) (windowSize.y * size_y);
        } else {
            size_x = 0.9f;
            size_y = 0.855f;
            params.width = (int) (windowSize.x * size_x);
            params.height = (int) (windowSize.y * size_y);
        }
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Kept in fields so the click listener can read the input and the button after onCreateView
     * returns.
     */
    private EditText passwordEx;
    private Button nextButton;

    private String password;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(ResourceUtil.getLayoutId(instance, "bf_verify_pwd_activity"), container, false);
        ((TextView) view.findViewById(ResourceUtil.getId(instance, "bf_tv_title"))).setText("验证密码");
        FrameLayout backImt = (FrameLayout) view.findViewById(ResourceUtil.getId(instance, "bf_back_acc_head"));
        backImt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenterManager.getInstance().showUserCenterDialog(instance);
                dismiss();
            }
        });

        View closeImt = view.findViewById(ResourceUtil.getId(instance, "bf_close_btn"));
        closeImt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (SDKGamesManager.getInstance().getGameBarManager().isLogin()) {
                    SDKGamesManager.getInstance().showFloat();
                }
            }
        });

        passwordEx = (EditText) view.findViewById(ResourceUtil.getId(instance, "bf_bind_pwd_et"));
        // Resets the typeface, since a password input type can switch the field to a monospace
        // font.
        passwordEx.setTypeface(Typeface.DEFAULT);//密码框使用默认字体
        nextButton = (Button) view.findViewById(ResourceUtil.getId(instance, "bf_bind_btn"));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so a field holding only spaces counts as empty; it sends
                // no request and shows no message.
                password = passwordEx.getText().toString().trim();


                if (password != null && !password.equals("")) {
                    // The trimmed password goes through CryptogramUtil.encryptMD5 and is sent with
                    // the logged-in user's id; the reply arrives in onFinished or onFault.
                    SDKGamesManager.getInstance().getUserManager().verifyPwd(CryptogramUtil.encryptMD5(password), SDKGamesManager.getInstance().getUserManager().getUserBean().getUserId());
                }
            }
        });

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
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

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Only arg1 1, set for type 5 in onFinished, opens the bind dialog. A
                    // successful reply of another type arrives as what 0 with arg1 0 and changes
                    // nothing.
                    if (msg.arg1 == 1) {
                        //正确关闭当前界面
                        UserCenterManager.getInstance().showBindUserDialog(instance);
                        dismiss();
                    }
                    break;
                case 1:
                    // Messages built in onFinished leave arg1 at 0, so every failed code from
                    // there shows the error_msg toast.
                    if (msg.arg1 != 3) {
                        Toast.makeText(instance, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    // The int overload of makeText treats arg1 as a string resource id, the one
                    // onFault passed in.
                    Toast.makeText(instance, msg.arg1, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onFinished(int type, String result) {
        LogUtil.d(TAG, result);
        try {
            JSONObject jsonObj = new JSONObject(result);
            int code = jsonObj.getInt("code");
            Message message = new Message();
            if (code == 200) {
                // The message is sent even when type is not 5; it then carries what 0 and arg1 0.
                if (type == 5) {
                    message.what = 0;
                    message.arg1 = 1;
                }
                handler.sendMessage(message);
            } else {
                message.what = 1;
                // getString throws if error_msg is missing; the catch below only prints the
                // exception, so no toast appears.
                message.obj = jsonObj.getString("error_msg");
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFault(int type, int resId) {
        Message message = new Message();
        message.what = 2;
        message.arg1 = resId;
        handler.sendMessage(message);
    }

    public static class Builder {
        private ZVerifyPwdDialog create(Context context) {
            return new ZVerifyPwdDialog(context);
        }

        //显示对话框
        public ZVerifyPwdDialog show(Context context, FragmentManager fm) {
            // Returns null without showing anything when fm is null.
            if (fm == null) {
                Log.e(TAG, "show error : fragment manager is null.");
                return null;
            }
            ZVerifyPwdDialog dialog = create(context);
            dialog.show(fm, TAG);
            return dialog;
        }
    }
}
