/*
 * Screen that shows one web page in a full-window WebView, taking its title and address from the
 * "title" and "url" Intent extras.
 */
package com.zy.sdk.account;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zy.sdk.baseview.BaseActivity;

/**
 * 网页界面（如用户注册协议），Intent 参数 url、title
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // initViews must run before loadUrl because it is what creates webView.
        initViews();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initViews() {
        webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
    }
}
