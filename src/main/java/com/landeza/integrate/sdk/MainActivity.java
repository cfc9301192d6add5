/*
 * A demo game screen that drives the integration layer's static ZYSDK calls. It loads a
 * full-screen layout found by resource name, then wires seven buttons and initialises the SDK once
 * the permission helper reports that every permission is held. Each button fills a parameter bean
 * with fixed sample values and passes it to one ZYSDK call, whose callback reports the outcome
 * through the Toast helper. Lifecycle events and activity results are forwarded to ZYSDK, and the
 * back key is routed into the SDK's exit flow instead of finishing the activity directly.
 */
package com.landeza.integrate.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.landeza.integrate.ZYSDK;
import com.landeza.integrate.bean.InviteParams;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.bean.PariseParams;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.bean.ShareParams;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.callback.GameExitCallBack;
import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.callback.GameInviteCallBack;
import com.landeza.integrate.callback.GameLoginCallBack;
import com.landeza.integrate.callback.GameNewPayCallBack;
import com.landeza.integrate.callback.GamePariseCallBack;
import com.landeza.integrate.callback.GameSetDataBack;
import com.landeza.integrate.callback.GameShareCallBack;
import com.landeza.integrate.callback.SDKChangeAccCallBack;
import com.zy.sdk.util.permission.PermissionHelper;

public class MainActivity extends Activity {

    /**
     * Created in onCreate and kept for the activity's whole life, because
     * onRequestPermissionsResult must pass results back to this same instance.
     */
    PermissionHelper mPermissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws once
        // content has been added; the flags then hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is looked up by name through getIdentifier rather than through R, so a layout
        // with this exact name must exist in the app's package; getIdentifier returns 0 when it
        // does not.
        setContentView(getResources().getIdentifier("cg_test_activity", "layout", getPackageName()));

        //判断运行时权限
        mPermissionHelper = new PermissionHelper(this);

        // Views and SDK are set up only once all permissions are held; otherwise they wait for the
        // listener below, so neither the buttons nor initSDK are touched before then.
        if (mPermissionHelper.hasPermissions()) {
            initView();
            initSDK();
        } else {
            mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
                @Override
                public void onAfterApplyAllPermission() {

                    initView();
                    initSDK();
                }
            });
            // Before M, permissions are granted at install, so no runtime request is made there;
            // the request is also skipped when the helper already sees every requested permission
            // granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mPermissionHelper.isAllRequestedPermissionGranted()) {
                mPermissionHelper.applyPermissions();
            }
        }

        // Runs on every create, whichever permission branch was taken above, so it can come before
        // initSDK.
        ZYSDK.onCreate(savedInstanceState, this);
    }

    /**
     * Registers two callbacks with ZYSDK: the init result, shown as a toast, and a switch request,
     * which starts ZYSDK.changeAccount with the same login handling as the switch-account button.
     */
    private void initSDK() {
        //初始化SDK
        ZYSDK.initSDK(MainActivity.this, "", new GameInitCallBack() {
            @Override
            public void initSuccess() {
                // This code does not fix the thread the init callback runs on, so the toast is
                // posted through runOnUiThread, as the Toast helper does.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "初始化成功！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void initFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "初始化失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        //切换账号
        ZYSDK.sdkChangeAccListener(MainActivity.this, new SDKChangeAccCallBack() {
            @Override
            public void doSwitch() {
                ZYSDK.changeAccount(MainActivity.this, new GameLoginCallBack() {
                    @Override
                    public void loginSuccess(LoginResult result) {
                        Toast("切换账号成功！");
                        // Success prints the token and sub-channel to standard output; fail and
                        // cancel only show a toast.
                        System.out.println(
                                "token  ::::::: " + result.getToken() + "subChannel :::::" + result
                                        .getSubChannel());
                    }

                    @Override
                    public void loginFail() {
                        Toast("切换账号失败！");
                    }

                    @Override
                    public void loginCancel() {
                        Toast("login cancel");
                    }
                });
            }
        });
    }

    /**
     * Each button is looked up by resource name, so the layout must define all seven ids;
     * findViewById returns null for a missing id, and setOnClickListener on that null would throw.
     */
    public void initView() {
        Button showLoginBtn = (Button) findViewById(
                getResources().getIdentifier("login_view_btn", "id", getPackageName()));
        Button autoLoginBtn = (Button) findViewById(
                getResources().getIdentifier("login_btn", "id", getPackageName()));
        Button payBtn = (Button) findViewById(
                getResources().getIdentifier("pay_btn", "id", getPackageName()));
        Button bindBtn = (Button) findViewById(
                getResources().getIdentifier("bind_zone", "id", getPackageName()));
        Button pariseBtn = (Button) findViewById(
                getResources().getIdentifier("parise", "id", getPackageName()));
        Button shareBtn = (Button) findViewById(
                getResources().getIdentifier("share", "id", getPackageName()));
        Button inviteBtn = (Button) findViewById(
                getResources().getIdentifier("invite", "id", getPackageName()));
        //点击按钮切换账号弹出面板
        showLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same call and handling as the doSwitch listener in initSDK, but here the
                // user starts it instead of the SDK.
                ZYSDK.changeAccount(MainActivity.this, new GameLoginCallBack() {
                    @Override
                    public void loginSuccess(LoginResult result) {
                        Toast("切换账号成功！");
                        System.out.println(
                                "token  ::::::: " + result.getToken() + "subChannel :::::" + result
                                        .getSubChannel());
                    }

                    @Override
                    public void loginFail() {
                        Toast("切换账号失败！");
                    }

                    @Override
                    public void loginCancel() {
                        Toast("login cancel");
                    }
                });
            }
        });
        //点击按钮进行登录
        autoLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loginCancel is empty, so a cancelled login shows the player no message, unlike
                // the switch flow.
                ZYSDK.login(MainActivity.this, "", new GameLoginCallBack() {

                    @Override
                    public void loginSuccess(LoginResult result) {
                        Toast("账号登录成功！");
                    }

                    @Override
                    public void loginFail() {
                        Toast("账号登录失败！");
                    }

                    @Override
                    public void loginCancel() {

                    }
                });
            }
        });
        //调用支付接口
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayParams param = new PayParams();
                // Math.random() gives a new value in [0, 1) on each click, such as "0.4172…", so
                // each payment carries its own order id string.
                param.setOrderId("" + Math.random());
                param.setServerId("3");    //服务器ID
                param.setRoleId("1100");    //角色ID
                param.setRoleLevel("99");    //角色等级
                param.setRoleName("oppoRoleName");  //角色名称
                // Money is a string of yuan, such as "6" or "6.5".
                param.setMoney("6");        //价格
                param.setCoinType("人民币");    //货币类型
                param.setProductId("1179");    //商品ID
                param.setProductName("大礼包");  //商品名称
                param.setProductDesc("");    //商品描述
                param.setrExInfo("");        //透传信息
                param.setCount(1);
                param.setNotifyUrl("123456");
                // The callback only shows toasts; payTransactionId receives a transaction id, but
                // this code ignores it.
                ZYSDK.startPay(MainActivity.this, param, new GameNewPayCallBack() {
                    @Override
                    public void paySuccess() {
                        Toast("支付成功！");
                    }

                    @Override
                    public void payFail() {
                        Toast("支付失败！");
                    }

                    @Override
                    public void payCancel() {
                        Toast("取消支付！");
                    }

                    @Override
                    public void payTransactionId(String transactionId) {

                    }
                });
            }
        });

        //上传账户信息
        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Role data with fixed sample values; both result callbacks of setData are empty,
                // so this button gives no feedback.
                SubmitExtraDataParams params = new SubmitExtraDataParams();
                params.setRoleLevel("99");    //角色等级
                params.setRoleId("lyss");    //角色ID
                params.setServerName("天涯过客");    //服务器名称
                params.setRoleName("ss");  //角色名称
                params.setSubmitType(3);
                params.setRoleVIPLevel("34");
                params.setrExInfo("");        //透传信息
                ZYSDK.setData(MainActivity.this, params, new GameSetDataBack() {
                    @Override
                    public void setDataSuccess() {

                    }

                    @Override
                    public void setDataFail() {

                    }
                });
            }
        });

        pariseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the page URL is set before the bean goes to ZYSDK.parise; each of the three
                // outcomes maps to one toast.
                PariseParams param = new PariseParams();
                param.setMainFaceUrl("https://www.facebook.com/examplegamepage");
                ZYSDK.parise(MainActivity.this, param, new GamePariseCallBack() {
                    @Override
                    public void pariseSuccess() {
                        Toast("点赞成功！");
                    }

                    @Override
                    public void pariseFail() {
                        Toast("点赞失败！");
                    }

                    @Override
                    public void pariseCancel() {
                        Toast("取消点赞！");
                    }
                });
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareParams param = new ShareParams();

                // The bitmap is decoded from the drawable named logo again on every click before
                // it goes into the share bean.
                Bitmap bm = BitmapFactory
                        .decodeResource(getResources(), getResources().getIdentifier("logo",
                                "drawable", getPackageName()));
                param.setShareBitmap(bm);
                param.setShareChannel(1);
                ZYSDK.share(MainActivity.this, param, new GameShareCallBack() {
                    @Override
                    public void shareSuccess() {
                        Toast("分享成功！");
                    }

                    @Override
                    public void shareFail() {
                        Toast("分享失败！");
                    }

                    @Override
                    public void shareCancel() {
                        Toast("取消分享！");
                    }
                });
            }
        });

        inviteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel, image URL and target link are fixed samples; each outcome maps to
                // one toast.
                InviteParams param = new InviteParams();
                param.setInviteChannel(1);
                param.setInviteImageUrl("http://i2.tietuku.com/7f22c5643f755944.png");
                param.setInviteUrl("https://fb.me/APP_LINK_ID");
                ZYSDK.invite(MainActivity.this, param, new GameInviteCallBack() {
                    @Override
                    public void inviteSuccess() {
                        Toast("邀请好友成功！");
                    }

                    @Override
                    public void inviteFail() {
                        Toast("邀请好友失败");
                    }

                    @Override
                    public void inviteCancel() {
                        Toast("取消邀请好友！");
                    }
                });
            }
        });
    }

    /**
     * 游戏退出
     */
    private void exit() {
        // The SDK's exit callback decides whether the game exits: didExit passes control to
        // ZYSDK.onBackPressed, and cancelExit does nothing.
        ZYSDK.exit(this, new GameExitCallBack() {
            @Override
            public void didExit() {
                ZYSDK.onBackPressed();
            }

            @Override
            public void cancelExit() {

            }
        });
    }

    /**
     * Lets SDK callbacks show a short toast from any thread. runOnUiThread runs the Runnable at
     * once when called on the UI thread and queues it there from any other thread. msg is final so
     * the anonymous Runnable can capture it.
     */
    public void Toast(final String msg) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //===================游戏不用关注的方法===================
    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle override calls super first and then the matching ZYSDK hook.
        ZYSDK.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZYSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZYSDK.onPause();
    }

    @Override
    protected void onDestroy() {
        // Here the SDK is notified before super.onDestroy, the reverse of the order used in
        // onResume and onPause.
        ZYSDK.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The exit flow decides whether the game finishes, so the framework's back handling,
        // which would finish it at once, is not called.
        exit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a press opens the exit flow. Auto-repeat events while the
        // key is held have a non-zero count and fall through to super, as do all other keys.
        // Returning true marks the press as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results must reach the helper for onAfterApplyAllPermission to fire and run the
        // deferred initView/initSDK.
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
