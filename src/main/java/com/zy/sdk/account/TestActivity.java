/*
 * Demo host screen that starts the SDK and calls its main entry points from buttons. initSDK
 * reports success by posting message 0 to a handler, and that message starts an auto-login; the
 * auto-login button posts the same message. Other buttons open the login UI, start a payment with
 * fixed test values, bind a zone and switch the account, and the switch callback reopens the login
 * UI. Pressing back asks for confirmation, then logs out and finishes the activity.
 */
package com.zy.sdk.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zy.sdk.api.ZGamesSDKApi;
import com.zy.sdk.api.callback.GameBindZoneCallBack;
import com.zy.sdk.api.callback.InitCallBack;
import com.zy.sdk.api.callback.LoginCallBack;
import com.zy.sdk.api.callback.LogoutCallBack;
import com.zy.sdk.api.callback.PayCallBack;
import com.zy.sdk.api.callback.SwitchCallback;
import com.zy.sdk.baseview.BaseActivity;
import com.zy.sdk.bean.param.PayParamBean;
import com.zy.sdk.util.LayoutUtil;
import com.zy.sdk.util.RandomUtil;
import com.landeza.integrate.util.CryptogramUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.widget.AlertDialog;

public class TestActivity extends BaseActivity {
    private Button openLogin;
    private Button openPayment;
    private Button hideFloat;
    private Button showFloat;
    private Button autoLogin;
    /**
     * Self-reference used as the Context inside the anonymous callbacks.
     */
    private Activity instance;
    public static final String TAG = TestActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        LayoutUtil.setFullScreen(instance);
        // The layout is resolved by its resource name before initViews looks up the buttons.
        setContentView(ResourceUtil.getLayoutId(instance, "test"));

        System.out.println("privateKey ::::" + CryptogramUtil.encryptMD5("YOUR_APP_KEY#YOUR_APP_SECRET"));
        ZGamesSDKApi.initSDK(this, new InitCallBack() {
            @Override
            public void initSuccess() {
                // Posting to the handler moves the auto-login onto the handler's thread instead of
                // running it inside the init callback.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void initFail() {
                // The toast is posted through runOnUiThread, so this callback can arrive off the
                // UI thread.
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(instance,"初始化失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void switchAccount() {
                //切换账号
                ZGamesSDKApi.showLogin(new LoginCallBack() {
                    @Override
                    public void loginSuccess(String token) {
                        LogUtil.d(TAG,"login success");
                    }

                    @Override
                    public void loginFail() {
                        LogUtil.d(TAG,"login fail...");
                    }
                });
            }
        });
        initViews();
        System.out.println("OnCreate..");
    }


    /**
     * Created while the activity is being constructed, so it binds to that thread's looper; only
     * what 0 is handled, and it starts an auto-login whose results are ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                ZGamesSDKApi.autoLogin(new LoginCallBack() {
                    @Override
                    public void loginSuccess(String token) {

                    }

                    @Override
                    public void loginFail() {

                    }
                });
            }
        }
    };


    @Override
    protected void initViews() {
        openLogin = (Button) findViewById(ResourceUtil.getId(instance,"login_view_btn"));
        autoLogin = (Button) findViewById(ResourceUtil.getId(instance,"login_btn"));
        openPayment = (Button) findViewById(ResourceUtil.getId(instance,"pay_btn"));
        openPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             PayParamBean bean = new PayParamBean();
                // A new order id is generated on every click; the zone, level, product, role and
                // amount are fixed values.
                bean.setGameOrderId(RandomUtil.genRandomNum(5));
                bean.setGameZoneId("222");
                bean.setLevel("99");
                bean.setProductId("1108");
                bean.setProductName("蜀国大礼包");
                bean.setRoleId("2001");
                bean.setMoney("6");
                // Success and failure are reported as toasts, with the failure code appended to
                // the failure message.
                ZGamesSDKApi.startPay(bean, new PayCallBack() {
                    @Override
                    public void paySuccess() {
                        Toast.makeText(instance,"支付成功",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void payFail(int failCode) {
                        Toast.makeText(instance,"支付失败"+failCode,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        openLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZGamesSDKApi.showLogin(new LoginCallBack() {
                    @Override
                    public void loginSuccess(String token) {
                        LogUtil.d(TAG,"login success");
                    }

                    @Override
                    public void loginFail() {
                        LogUtil.d(TAG,"login fail...");
                    }
                });
            }
        });
        autoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the handler path that initSuccess triggers, so a manual auto-login
                // behaves the same way.
                handler.sendEmptyMessage(0);
            }
        });

        showFloat = (Button) findViewById(ResourceUtil.getId(instance,"show_float"));
        showFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Despite the button's name, this calls bindZone with fixed positional arguments
                // and reports the result through runOnUiThread toasts.
                ZGamesSDKApi.bindZone(new GameBindZoneCallBack() {
                    @Override
                    public void bindSuccess() {
                        instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(instance,"绑定成功",Toast.LENGTH_LONG).show();
                            }
                        });

                    }

                    @Override
                    public void bindFail() {
                        instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(instance,"绑定shibai",Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                },1,"12","d","1","testrole","333","v12");
            }
        });

        hideFloat = (Button) findViewById(ResourceUtil.getId(instance,"hide_float"));
        hideFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Despite the button's name, this requests an account switch; the SDK's
                // onSwitchAccount then opens the login UI with empty callbacks.
                ZGamesSDKApi.switchAccount(new SwitchCallback() {
                    @Override
                    public void onSwitchAccount() {
                        LogUtil.e("切换账号...");
                        ZGamesSDKApi.showLogin(new LoginCallBack() {
                            @Override
                            public void loginSuccess(String token) {

                            }

                            @Override
                            public void loginFail() {

                            }
                        });
                    }
                });
            }
        });



    }

    /**
     * The lifecycle overrides below only log each transition after calling the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG,"onDestroy。。。。。");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d(TAG,"onPause。。。。。");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG,"onResume。。。。。");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d(TAG,"onStop。。。。。");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the activity closes only through the
        // dialog's confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final AlertDialog alertDialog = new AlertDialog(instance).builder();
            alertDialog.setTitle("提示");
            alertDialog.setMsg("         您确定退出游戏?       ");
            alertDialog.setNegativeButton("取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
            alertDialog.setPositiveButton("确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ZGamesSDKApi.logout(new LogoutCallBack() {
                                @Override
                                public void closePrograme() {
                                    LogUtil.e("退出了...");
                                }
                            });
                            // The activity finishes immediately after logout is requested, without
                            // waiting for closePrograme.
                            instance.finish();
                        }
                    });
            alertDialog.show();
            return true;
        }
        // Returning false for the other keys lets the system carry on with its default handling.
        return false;
    }
}
