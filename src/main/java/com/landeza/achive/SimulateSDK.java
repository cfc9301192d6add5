/*
 * Simulates a channel SDK as a process-wide singleton: each operation opens a spinner dialog
 * through LoginTask with a type code, waits about a second, then reports success, failure or
 * cancel through an SdkResultCallback. initSDK must run first; it shows the init dialog, registers
 * an ActivityCallback and fills floatItems, which that callback turns into the floating menu on
 * resume. payParams and setDataParams are stored by pay and setData for the callback to read on
 * success. loginFailOrCancel records whether the last dialog ended through one of its buttons.
 */
package com.landeza.achive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.landeza.achive.floatbar.FloatItem;
import com.landeza.achive.floatbar.FloatLogoMenu;
import com.landeza.achive.floatbar.customDailog.BaseFloatDailog;
import com.landeza.achive.simulateactivity.SimulateLoginActivity;
import com.landeza.achive.simulateactivity.SimulateLoginCallBack;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.BindZoneParams;
import com.landeza.integrate.bean.InviteParams;
import com.landeza.integrate.bean.PariseParams;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.bean.SDKConfigData;
import com.landeza.integrate.bean.ShareParams;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.helper.UserManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SimulateSDK {

    /**
     * Created on the first getInstance call and then shared by every adapter.
     */
    private static SimulateSDK instance;
    /**
     * Reset to false as each LoginTask starts and set to true when either dialog button is
     * pressed.
     */
    private boolean loginFailOrCancel;
    PayParams payParams;
    SubmitExtraDataParams setDataParams;

    private SimulateSDK() {}

    public void setLoginFailOrCancel(boolean loginFailOrCancel) {
        this.loginFailOrCancel = loginFailOrCancel;
    }

    public static SimulateSDK getInstance() {
        if (instance == null) {
            instance = new SimulateSDK();
        }
        return instance;
    }

    /**
     * Order matters: the init dialog starts, the lifecycle callback is registered, and only then
     * is currentActivity recorded for ActivityCallback's resource lookups.
     */
    public void initSDK(Activity context, SDKConfigData data) {
        parseSDKParams(context, data);
        initSDK(context);
        currentActivity=context;
        // Two icons match the two entries of menuTitles; the loop indexes menuTitles by icon
        // position, so adding an icon without a title throws.
        // A second init (the activity recreated) builds the items afresh rather than adding them again.
        floatItems.clear();
        itemIcons=new int[]{context.getResources().getIdentifier("yw_menu_account", "drawable", currentActivity.getPackageName()),context.getResources().getIdentifier("yw_menu_msg", "drawable", currentActivity.getPackageName())};
        for (int i = 0; i < itemIcons.length; i++) {
            // Each item gets its title, its decoded icon and its 1-based position as a string,
            // e.g. index 0 gives "首页" with "1".
            floatItems.add(new FloatItem(menuTitles[i],0x99000000,0x99000000, BitmapFactory.decodeResource(context.getResources(), itemIcons[i]),String.valueOf(i+1)));
        }

    }
    public void initSDK(Activity context){
        createActivityListener(context);
    }

    public void parseSDKParams(Activity context, SDKConfigData data) {
        // No fields are read from data; its text is only shown in a type 0 dialog, whose normal
        // end reports init success.
        showDialog(context, "正在初始化", data.toString(), 0, null, null);
    }

    public void createActivityListener(Activity context) {
        // A new ActivityCallback is bound to this activity on every call.
        SDKZY.getInstance().setActivityCallback(new ActivityCallback(this, context));
    }

    /**
     * Set by initSDK and cleared by destroyFloat; ActivityCallback reads it when building the
     * menu.
     */
    Activity currentActivity;
    public void login(Activity context) {
        // Login and account switch open the same activity and show no dialog here.
        context.startActivity(new Intent(context, SimulateLoginActivity.class));

    }

    public void pay(Activity context, PayParams payParams) {
        // Kept for the pay success, which uploads this payment.
        this.payParams = payParams;
        showDialog(context, "正在支付", payParams.toString(), 3, null, null);
    }

    public void switchAccount(Activity context) {
        context.startActivity(new Intent(context, SimulateLoginActivity.class));
    }

    public void exit(Activity context) {
        showDialog(context, "正在退出", "", 8, null, null);
    }

    public void submitExtraData(Activity context, SubmitExtraDataParams submitExtraDataParams) {
        showDialog(context, "向渠道服务器提交数据", "提交的数据为：" + submitExtraDataParams.toString(), 9, null, null);
    }

    public void setData(Activity context, SubmitExtraDataParams submitExtraDataParams) {
        this.setDataParams = submitExtraDataParams;
        showDialog(context, "提交额外数据", "提交的数据为：" + submitExtraDataParams.toString(), 10, null, null);
    }

    public void share(Activity context, ShareParams shareParams) {
        showDialog(context, "正在分享", "分享的数据为：" + shareParams.toString(), 4, null, null);
    }

    public void parise(Activity context, PariseParams pariseParams) {
        showDialog(context, "正在点赞", "点赞的数据为：" + pariseParams.toString(), 5, null, null);
    }

    public void invite(Activity context, InviteParams inviteParams) {
        showDialog(context, "模拟邀请好友", "邀请好友的数据：" + inviteParams.toString(), 6, null, null);
    }

    public void bindZone(Activity context, BindZoneParams bindZoneParams) {
        // Type 7 reports through the submit-data helpers, the same as submitExtraData.
        showDialog(context, "正在绑定区服", "绑定区服的数据：" + bindZoneParams.toString(), 7, null, null);
    }


    private int[] itemIcons;

    public void setFloatVisible(Activity activity,boolean isShow) {
        // Only shows a toast; the floating menu is neither shown nor hidden.
        Toast.makeText(activity,"setFloatVisible == > "+isShow,Toast.LENGTH_SHORT).show();
    }

    public void showDialog(final Activity context, String title, String content, final int type, String uid, String pwd) {
        // Each call runs a new task with its own callback of the same type; the "" argument to
        // execute is never read.
        new LoginTask(context, title, content, type, uid, pwd, new SdkResultCallback(this, type)).execute("");
    }

    final class LoginTask extends AsyncTask {

        ProgressDialog progressDialog;
        Activity context;
        String title;
        String content;
        int type;
        String uid;
        String pwd;
        SimulateLoginCallBack callback;
        /**
         * Starts true and is cleared by either button, deciding whether onPostExecute reports
         * success.
         */
        boolean success = true;

        public LoginTask(Activity context, String title, String content, int type, String uid, String pwd, SimulateLoginCallBack callback) {
            this.context = context;
            progressDialog = new ProgressDialog(context);
            this.title = title;
            this.content = content;
            this.type = type;
            this.callback = callback;
            this.uid = uid;
            this.pwd = pwd;
        }

        @Override
        protected final void onPreExecute() {
            SimulateSDK.this.setLoginFailOrCancel(false);

            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(title);
            progressDialog.setIndeterminate(false);
            // Not cancelable, so the dialog closes only through a button or onPostExecute.
            progressDialog.setCancelable(false);
            // The positive button reports failure and the negative one cancel; both handlers and
            // onPostExecute run on the main thread, so the success flag they share is read in
            // step.
            progressDialog.setButton("失败的回调", new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    callback.finishFail();
                    SimulateSDK.this.setLoginFailOrCancel(true);
                    // Clearing success stops onPostExecute from also sending a success callback,
                    // except for login types.
                    success = false;
                }
            });
            progressDialog.setButton2("取消的回调", new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int which) {
                    callback.cancel();
                    SimulateSDK.this.setLoginFailOrCancel(true);
                    success = false;
                }
            });
            progressDialog.show();
            super.onPreExecute();
        }


        private String performLogin() {
            // The one-second pause is the window in which a button press can replace the success
            // report.
            SystemClock.sleep(1000);
            // For login types the uid and pwd go to UserManager.login as a JSON string on this
            // background thread; if building the JSON throws, that login call is skipped.
            if (type == 1 || type == 2) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uid", uid);
                    jsonObject.put("pwd", pwd);
                    UserManager.getInstance().login(context,jsonObject.toString());
                } catch (JSONException e) {
                }
            }
            // The result is always null and onPostExecute does not use it.
            return null;
        }

        @Override
        protected final Object doInBackground(Object... params) {
            return performLogin();
        }

        @Override
        protected final void onPostExecute(Object result) {
            progressDialog.dismiss();

            // Example: pay with no button pressed closes after about one second and calls
            // finished, which reports paySuccess with payParams. Pressing the failure button first
            // reports payFail at once and skips this call; login types call finished either way,
            // and it does nothing for them.
            if (success || type == 1 || type == 2) {
                callback.finished();
            }
            if (type == 2) {
                // Type 2 also closes the activity that started the task.
                context.finish();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Dismissed by ActivityCallback.onDestroy when it is set.
     */
    BaseFloatDailog floatDialog;

    /**
     * Built in ActivityCallback.onResume while null and set back to null by destroyFloat.
     */
    FloatLogoMenu floatMenu;
    ArrayList<FloatItem> floatItems = new ArrayList<>();

    String homeTitle = "首页";
    String switchAccountTitle = "切换账号";


    /**
     * Filled from the two title fields when the object is created, so later changes to those
     * fields do not reach the menu.
     */
    String[] menuTitles=new String[] {homeTitle,switchAccountTitle};
    /**
     * Sets the dot count to "8" on any item titled "我的" and pushes the list to the menu; floatMenu
     * must already exist.
     */
    public void refreshDot() {
        for (FloatItem item : floatItems) {
            if (TextUtils.equals(item.getTitle(), "我的")) {
                item.dotNum = "8";
            }
        }
        floatMenu.setFloatItemList(floatItems);
    }

    public void hideFloat() {
        if (floatMenu != null) {
            floatMenu.hide();
        }
    }

    /**
     * Clearing both fields lets the next resume build a fresh menu; ActivityCallback calls this
     * from onDestroy.
     */
    public void destroyFloat() {
        if (floatMenu != null) {
            floatMenu.destroyFloat();
        }
        floatMenu = null;
        currentActivity = null;

    }
    public boolean isLoginFailOrCancel() {
        return loginFailOrCancel;
    }
}
