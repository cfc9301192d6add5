/*
 * Shows a payment page in a full-screen WebView and turns the page's outcome into a call on the
 * registered pay callback. The page reports back through the JavaScript bridge method onResult. An
 * empty message starts a server order query whose answer arrives in onFinished or onFault; any
 * other message counts as a failure. Links matched by parseScheme go to an external app instead of
 * loading in the page. The floating window is hidden while this screen is up and shown again in
 * onDestroy.
 */
package com.zy.sdk.payinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.baseview.BaseActivity;
import com.zy.sdk.manager.SDKGamesManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class PayWebActivity extends BaseActivity implements IDispatcherCallback {
	/*
	 * webView 支付进入H5提交支付后返回
	 */
	public static final String TAG = PayWebActivity.class.getName();

	private Activity instance;
	private String newUrl = "";
	private ProgressBar progressBar;
	private String url = "";
	private WebView browser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Layout and view ids are resolved by name at run time rather than through R, so these
		// resource names must exist in the package.
		setContentView(getResources().getIdentifier("webview", "layout",
				getPackageName()));
		instance = this;

		SDKGamesManager.getInstance().dismissFloat();
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		initViews();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	protected void initViews() {
		browser = (WebView) this.findViewById(getResources().getIdentifier(
				"webView", "id", getPackageName()));
		progressBar = (ProgressBar) this.findViewById(getResources().getIdentifier(
				"progressbar", "id", getPackageName()));

		// Exposes this activity to page scripts under the name zhangyu. The page reaches onResult
		// through it, so the name must match what the page calls.
		browser.addJavascriptInterface(this, "zhangyu");

		browser.setWebViewClient(webViewClient);
		browser.setWebChromeClient(webChromeClient);

		WebSettings webSettings = browser.getSettings();
		webSettings.setJavaScriptEnabled(true);
		browser.getSettings().setDomStorageEnabled(true);
		browser.loadUrl(url);

		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 取消Cache
		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);

	}

	@SuppressWarnings("deprecation")
	private WebViewClient webViewClient = new WebViewClient() {

		// 页面开始
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);

		}

		// 拦截
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("paylog", "拦截url:" + url);
			// Returning true stops the WebView from loading the URL, so this one fixed address is
			// silently swallowed.
			if (url.equals("http://www.google.com/")) {
				return true;
			}
			// A matching URL is parsed into an Intent and started outside the WebView. Clearing
			// the component and adding the browsable category keeps the link from naming an
			// explicit target. If the parse or launch fails, the exception is only logged and the
			// URL is still consumed.
			if (parseScheme(url)) {
				try {
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					startActivity(intent);
				} catch (Exception e) {
					Log.i("ZYSDK",e.toString());

				}
				return true;
			}

			return false;
		}

		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(View.GONE);

		}

		@SuppressLint("NewApi")
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {

			return super.shouldInterceptRequest(view, url);
		}

	};

	private WebChromeClient webChromeClient = new WebChromeClient() {
		@Override
		public boolean onJsAlert(WebView webView, String url, String message,
				final JsResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					webView.getContext());
			builder.setMessage(message).setPositiveButton("确定", null);
			builder.setCancelable(false);
			builder.create().show();
			// The alert is confirmed at once, so the page's script carries on without waiting for
			// the user to close the dialog.
			result.confirm();
			return true;

		}

		// 获取Web页中的title用来设置自己界面中的title
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			Log.i("paylog", "网页标题:" + title);
		}

		// 当加载的网页进度发生变化
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
		}

	};

	private boolean parseScheme(String url) {
		// Matches by substring anywhere in the URL, not just the scheme. A query parameter
		// containing either marker also triggers the external launch.
		if (url.contains("weixin:") || url.contains("platformapi/start")) {
			return true;
		}
		return false;
	}

	// 按返回键操作并且不退出webview程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("paylog", "是否有上一个页面:" + browser.canGoBack());
		// Back first walks the WebView history. Only when there is no earlier page does the key
		// fall through and close the activity.
		if (browser.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			browser.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Called from page script on a WebView background thread, not the UI thread. The listener is
	 * registered before the query so that the reply reaches onFinished.
	 */
	@JavascriptInterface
	public void onResult(String msg) {

		if (msg == null || msg.equals("")) {// 页面报已支付：向服务器查询订单，结果见 onFinished
			SDKGamesManager.addSDKListener(this);
			SDKGamesManager.getInstance().getOrderManager().queryOrderInfo(
					SDKGamesManager.getInstance().getParamBean().getGameOrderId());
		} else {
			SDKGamesManager.getInstance().getSdkManager().getPayCallBack()
					.payFail(0);
			finish();
		}
	}

	@Override
	public void onFinished(int type, String data) {
		// Only replies of type 22 concern this screen; other events delivered to the listener are
		// ignored.
		if (type != 22) {
			return;
		}
		// If the reply is not JSON or lacks code, code stays 0 and the payment is reported as
		// failed.
		int code = 0;
		try {
			code = new JSONObject(data).getInt("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (code == 200) {// 服务器确认已支付
			finish();
			SDKGamesManager.getInstance().getSdkManager().getPayCallBack()
					.paySuccess();
			SDKGamesManager.getInstance().showFloat();
		} else {
			SDKGamesManager.getInstance().getSdkManager().getPayCallBack()
					.payFail(0);
			finish();
		}
	}

	@Override
	public void onFault(int type, int data) {
		if (type == 22) {
			SDKGamesManager.getInstance().getSdkManager().getPayCallBack()
					.payFail(0);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		browser.destroy();
		browser = null;
		SDKGamesManager.getInstance().showFloat();
	}
}
