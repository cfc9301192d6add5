/*
 * Runs a payment page inside a web view and returns the payment outcome to the calling activity.
 * onCreate registers this activity as an SDK listener and, when a user is signed in, asks the
 * order manager for a web card-pay order; replies arrive through onFinished or onFault and are
 * posted to mHandler, which handles them on the UI thread. A type 15 reply carries the URL loaded
 * into the browser. A type 22 reply's code becomes a "success", "cancel" or "fail" result set
 * before finishing. The close button, the back key and result-page URLs lead to an order query.
 */
package com.zy.sdk.payinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.baseview.BaseActivity;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.bean.param.PayParamBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.zy.sdk.util.LayoutUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.widget.AlertDialog;
import com.zy.sdk.widget.CustomerWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class ZPayWebActivity extends BaseActivity implements IDispatcherCallback {

    public static final String TAG = ZPayWebActivity.class.getName();
    /**
     * Same object as instance, but available from construction, while instance is only set in
     * onCreate.
     */
    private Activity activity = this;
    private Activity instance;
    private View vCloseImv;

    private PayParamBean paramBean;
    private CustomerWebView browser;
    private int channel;
    /**
     * Last URL intercepted by shouldOverrideUrlLoading; starts empty so the equals check there
     * never meets null.
     */
    private  String newUrl = "";
    private View mLoadingView;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.instance = this;
        LayoutUtil.setFullScreen(this.instance);
        LayoutUtil.setContentView(this.instance, "bf_cardpay_webview",
                "bf_cardpay_webview");
        LayoutUtil.setTitle(this.instance, "支付中心");
        // Order parameters from the caller's "gameBean" extra; its game order id is read for every
        // order query and for logging below.
        this.paramBean = (PayParamBean) getIntent().getSerializableExtra("gameBean");
        // Payment channel from the intent, 0 when the caller passed none; sent unchanged with the
        // web order request.
        this.channel = getIntent().getIntExtra("channel", 0);
        initViews();
        initEvents();



        SDKGamesManager.addSDKListener(this);
        SDKGamesManager.getInstance().dismissFloat();
        UserInfoBean userBean = SDKGamesManager.getInstance().getUserManager().getUserBean();
        // With no signed-in user nothing is requested, so no URL is ever loaded and the page stays
        // empty.
        if (userBean != null) {
            showMPdDialog();
            mLoadingView.setVisibility(View.VISIBLE);

            LogUtil.d(TAG, "param :::" + paramBean.getGameOrderId()+"channel :::: "+channel);
            SDKGamesManager.getInstance().getOrderManager()
                    .cardPayByWebView(userBean.getUserId(), paramBean, channel);
        }
    }

    @Override
    protected void initViews() {

        // Panel shown in place of the browser when the order request fails or onFault reports an
        // error.
        this.loadFailRl =  (RelativeLayout)this.findViewById(ResourceUtil
              .getId(this.activity, "bf_failLoad_rl"));
       mLoadingView=findViewById(ResourceUtil.getId(instance,"baseweb_loading_indicator"));

        LayoutUtil.hideBackButton(this.instance);

        browser = (CustomerWebView)findViewById(ResourceUtil
                .getId(this.activity, "bf_card_pay_webview"));
        browser.setProgressStyle(CustomerWebView.Circle);
        browser.setBarHeight(8);
        browser.setClickable(true);
        browser.setUseWideViewPort(true);
        browser.setSupportZoom(true);// 设置可以支持缩放
        browser.setBuiltInZoomControls(true);// 设置出现缩放工具
        browser.setJavaScriptEnabled(true);
        // Payment pages are always fetched from the network rather than the web view cache.
        browser.setCacheMode(WebSettings.LOAD_NO_CACHE);
        vCloseImv = findViewById(ResourceUtil.getId(this, "bf_close_btn"));
        // The close button does not finish directly; its one-button dialog's OK starts an order
        // query, and the result decides how the screen closes.
        vCloseImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBackDialog("提示","      正在为您充值中....              ","确定");

            }
        });



    }

    /**
     * Two-button confirmation; only the positive button runs code here, the negative listener is
     * empty.
     */
    private void initBackDialog(String title, String content, String positiveBtn, String negativeBtn) {

        AlertDialog alertDialog=  new AlertDialog(instance).builder();
        alertDialog.setTitle(title);
        alertDialog.setMsg(content);
        alertDialog.setNegativeButton(negativeBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        alertDialog.setPositiveButton(positiveBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays up until mHandler handles the next message, because
                // handleMessage dismisses it first for every message.
                showMPdDialog();
                SDKGamesManager.getInstance().getOrderManager().queryOrderInfo(paramBean.getGameOrderId());
            }
        });
        alertDialog.show();
    }

    /**
     * One-button variant used by the close button, with the same query-on-OK behaviour.
     */
    private void initBackDialog(String title, String content, String positiveBtn) {

        AlertDialog alertDialog=  new AlertDialog(instance).builder();
        alertDialog.setTitle(title);
        alertDialog.setMsg(content);
        alertDialog.setPositiveButton(positiveBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMPdDialog();
                SDKGamesManager.getInstance().getOrderManager().queryOrderInfo(paramBean.getGameOrderId());
            }
        });
        alertDialog.show();
    }

    protected void initEvents() {
        browser.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(TAG, "url ::::::: " + url);
                newUrl = url;
                // Every navigation is loaded in this same browser, and returning true below stops
                // the web view from loading it a second time.
                browser.loadUrl(url);
                // The confirm-page test runs first, so a URL containing both "showTxConfirmPage"
                // and "showPayResult" only disables the close button and sends no query. Any other
                // URL without "showPayResult" makes the button clickable again.
                if (!newUrl.equals("") && newUrl.contains("showTxConfirmPage")) {
                    vCloseImv.setClickable(false);
                } else  if (url.contains("showPayResult")){
                    showMPdDialog();
                    SDKGamesManager.getInstance().getOrderManager().queryOrderInfo(paramBean.getGameOrderId());
                } else {
                    vCloseImv.setClickable(true);
                }

                return true;
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled, so the page does not appear.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading indicator is shown when each page starts and hidden again in
                // onPageFinished.
                showProgress();
            }

            private void showProgress(){
                mLoadingView.setVisibility(View.VISIBLE);
            }



            private void dismissProgress(){
                mLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgress();

            }
        });
    }
    /**
     * Declared here but assigned in initViews, so it is only set once onCreate has run.
     */
    private RelativeLayout loadFailRl;



    /**
     * 加载webveiw
     */

    private void openWebView( String url) {

        browser.loadUrl(url);



    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the browser's history; only when no earlier page is left does it ask
        // whether to cancel.
        if((keyCode==KeyEvent.KEYCODE_BACK )&&browser.canGoBack()){
            browser.goBack();
            return true;
        }


        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Confirming does not finish the activity; it queries the order so the result dialog
            // path decides the outcome.
            initBackDialog("提示","     您确定取消充值吗？            ","确定","取消");
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onFinished(int type, String data) {
        JSONObject jsonObj = null;
        Message message = null;
        try {
            // A reply body that is not JSON or has no "code" field is answered as a failure
            // (what=1), which also closes the loading dialog.
            jsonObj = new JSONObject(data);
            LogUtil.d(TAG, jsonObj.toString());
            int code = jsonObj.getInt("code");
            if (type == 15) {
                if (code == 200) {
                    message =new Message();
                    message.what = 0;
                    message.arg1 = type;
                    // The parsed reply travels with the success message so the handler can read
                    // the payment URL from it.
                    message.obj = jsonObj;
                    mHandler.sendMessage(message);
                } else {
                    message =new Message();
                    message.what = 1;
                    message.arg1 = type;
                    mHandler.sendMessage(message);
                }
            }
            if(type==22){
                if (code == 200) {
                    message =new Message();
                    message.what = 0;
                    message.arg1 = type;
                    mHandler.sendMessage(message);
                } else {
                    message =new Message();
                    message.what = 1;
                    message.arg1 = type;
                    // The server code is kept in arg2 so the handler can tell code 206 apart from
                    // other failures.
                    message.arg2 = code;
                    mHandler.sendMessage(message);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            // what=1, arg1=type, arg2=0; for type 22 the zero arg2 is not 206, so the result
            // becomes "fail".
            mHandler.sendMessage(mHandler.obtainMessage(1, type, 0));
        }

    }
    Handler mHandler = new Handler(){
        // Runs on the UI thread, so browser and view changes are made here rather than in the
        // callbacks.
        public void handleMessage(Message msg) {
            dismissMPdDialog();
            switch (msg.what){
                case 0:
                    if (msg.arg1 == 15) {
                        try {
                            JSONObject jsonObj = (JSONObject)msg.obj;
                            // Expects a reply shaped like {"data":{"url":...}}; if either key is
                            // missing the exception is caught and no page is loaded.
                            String paymentUrl = jsonObj.getJSONObject("data").getString("url");
                            LogUtil.d(TAG, "paymentUrl ::::: "+paymentUrl);
                            openWebView(paymentUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(msg.arg1==22){
                        // The intent only carries the result back through setResult;
                        // ZPaymentActivity is not started here.
                        Intent intent = new Intent(instance,ZPaymentActivity.class);
                        String passString = "success";
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("gameBean", paramBean);
                        intent.putExtra("pay_result", passString);
                        intent.putExtras(bundle);
                        // Result code 1 is set for success, cancel and fail alike; callers tell
                        // them apart by the "pay_result" extra.
                        setResult(1, intent);
                        finish();

                    }


                    break;
                case 1:

                    if (msg.arg1 == 15) {
                        loadFailRl.setVisibility(View.VISIBLE);
                        browser.setVisibility(View.GONE);
                        Toast.makeText(instance, getString(ResourceUtil.getStringId(instance, "hint_order_fail")),Toast.LENGTH_SHORT ).show();
                    }
                    if(msg.arg1==22){

                        String passString="";
                        // Example: a type 22 reply with code 206 returns "cancel"; code 500 or a
                        // parse failure returns "fail".
                        if(msg.arg2==206){
                            passString = "cancel";
                        }else{
                            passString = "fail";
                        }
                        Intent intent = new Intent(instance,ZPaymentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("gameBean", paramBean);
                        intent.putExtra("pay_result", passString);
                        intent.putExtras(bundle);
                        setResult(1, intent);
                        finish();

                    }
                    break;
                // Reached through onFault's what=2 messages; shows the failure panel and a network
                // error toast for any type.
                default:
                    loadFailRl.setVisibility(View.VISIBLE);
                    browser.setVisibility(View.GONE);
                    Toast.makeText(instance, getString(ResourceUtil.getStringId(instance, "error_net_not_connected")), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    @Override
    public void onFault(int type, int data) {
        // what=2 falls through to the handler's default branch, with the failing type and value in
        // arg1 and arg2.
        Message message = new Message();
        message.what = 2;
        message.arg1 = type;
        message.arg2 = data;
        mHandler.sendMessage(message);
    }



}
