/*
 * Shows a payment-center screen for the one product passed in the launching intent, and turns
 * server replies to pay requests into payment launches and result dialogs. onCreate reads the
 * shared product list from the config manager; if it is empty it asks for the payment config,
 * whose reply reaches onFinished as type 12, fills channels and products, and posts message 12 so
 * the handler can check the product and show the first fragment. Replies of types 30, 31, 40 and
 * 42 become handler messages with what 0 and arg1 28, 32, 39 or 41, which start Alipay, the H5 pay
 * plugin or prepay-id parsing. All screen work runs in mHandler, which closes the progress dialog
 * before handling any message. Results from other screens come back through onActivityResult, and
 * the Alipay result comes back as an SDK_PAY_FLAG message.
 */
package com.zy.sdk.payinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.zy.sdk.api.alipay.AlipayHelper;
import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.baseview.BaseFragmentActivity;
import com.zy.sdk.bean.param.ConfigBean;
import com.zy.sdk.bean.param.PayParamBean;
import com.zy.sdk.bean.param.PaymentBean;
import com.zy.sdk.bean.param.ProductInfoBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.zy.sdk.util.CommonUtil;
import com.zy.sdk.util.LayoutUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;
import com.zy.sdk.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 支付页面，主要显示支付金额等
 */
public class ZPaymentActivity extends BaseFragmentActivity implements
		IDispatcherCallback {
	private static String TAG = ZPaymentActivity.class.getName();

	/**
	 * True only when paramBean's product id appears in the config manager's product list; worked
	 * out again in onCreate and on message 12.
	 */
	private boolean productAudited;

	/**
	 * Filled from a type-12 reply, leaving out channel "6001", then handed to the config manager;
	 * entries are appended, never cleared here.
	 */
	private List<PaymentBean> channels = new ArrayList<PaymentBean>();
	/**
	 * Reassigned to the config manager's list in onCreate and productIsAudit, so a type-12 reply
	 * appends to whichever list this field holds at that moment.
	 */
	private List<ProductInfoBean> products = new ArrayList<ProductInfoBean>();
	private ConfigBean configBean;

	/**
	 * Read from the "gameBean" extra and passed on to every fragment; initViews and productIsAudit
	 * dereference it, so the extra has to be present.
	 */
	private PayParamBean paramBean;

	private final String mMode = "00";

	private Gson gson = new Gson();

	/**
	 * Handler bound to the thread that builds the activity; every screen update from onFinished
	 * and onFault goes through it.
	 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			dismissMPdDialog();

			switch(msg.what){
			case 0:
				//支付请求成功
				if(msg.arg1 == 28){
					JSONObject reply = (JSONObject) msg.obj;
					try {
						JSONObject data = reply.getJSONObject("data");
						String paymentUrl = data.getString("url");
						LogUtil.d(TAG, "paymentUrl ::::: " + paymentUrl);
						AlipayHelper.pay(instance, paymentUrl, mHandler);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// arg1 32 comes from a type-31 reply; here the url is only logged.
				if(msg.arg1 == 32){
					JSONObject reply = (JSONObject) msg.obj;
					try {
						JSONObject data = reply.getJSONObject("data");
						String paymentUrl = data.getString("url");
						LogUtil.d(TAG, "paymentUrl ::::: " + paymentUrl);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// arg1 39 comes from a type-40 reply; the url is used as the token id of a WX WAP
				// trade for PayPlugin.unifiedH5Pay.
				if(msg.arg1 == 39){
					JSONObject reply = (JSONObject) msg.obj;
					try {
						JSONObject data = reply.getJSONObject("data");
						String paymentUrl = data.getString("url");
						LogUtil.d(TAG, "paymentUrl ::::: " + paymentUrl);

						RequestMsg payMsg = new RequestMsg();
						payMsg.setTokenId(paymentUrl);
						payMsg.setTradeType(MainApplication.PAY_WX_WAP);

						PayPlugin.unifiedH5Pay(instance, payMsg);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// arg1 41 comes from a type-42 reply, and the url is read as a query string.
				if(msg.arg1 == 41){
					JSONObject reply = (JSONObject) msg.obj;
					try {
						JSONObject data = reply.getJSONObject("data");
						String paymentUrl = data.getString("url");
						LogUtil.d(TAG, "paymentUrl ::::: " + paymentUrl);

						// Each '&' part containing "prepay_id=" sets prepay_id to the text after
						// its last "prepay_id="; for "a=1&prepay_id=wx12&b=2" this gives "wx12".
						// If several parts match, the last one wins.
						String[] param = paymentUrl.split("&");
						for(String item : param) {
							if (item.contains("prepay_id=")) {
								prepay_id = item.substring(
										item.lastIndexOf(
												"prepay_id=") + "prepay_id=".length(), item.length());
							}
						}
						ZWX_isPaying = true;

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 1:
				//支付请求失败
				if(msg.arg2 == 9){
					Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(instance, "支付配置初始化失败", Toast.LENGTH_SHORT).show();
				}
				break;
			// onFault's message; it only closes the progress dialog.
			case 2:
				break;
			case 6://商品未上架
				StringUtil.initBackDialog(instance, "提示", "    此商品在商城还未生效。     ", "确定");
				break;
			// Posted once the config reply is stored, so the product check runs against the new
			// list.
			case 12:
				productAudited = productIsAudit();
				if(productAudited){
					initViews();
					instance.proceedFragment(1);
				} else {
					mHandler.sendEmptyMessage(6);
				}
				break;
			case 1000:
				// Only a null or empty String obj shows the network dialog; any other obj just
				// closes the progress dialog.
				if (msg.obj == null || ((String) msg.obj).length() == 0) {
					StringUtil.initBackDialog(instance, "错误提示", "   网络连接失败,请重试!    ", "确定");
					break;
				}
				break;
			case AlipayHelper.SDK_PAY_FLAG:
				String result = (String) msg.obj;
				LogUtil.d(TAG, "result :::: " + result);
				// "9000" means success and "8000" means the result is still pending; any other
				// value, null included, is shown as a user cancellation.
				if (TextUtils.equals(result, "9000")) {
					StringUtil.initBackDialog(instance, "支付结果通知", "     恭喜你，支付成功!    ", "确定");
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(result, "8000")) {
						Toast.makeText(instance, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						StringUtil.initBackDialog(instance, "支付结果通知 ", "      用户取消了支付.     ", "确定");
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// instance has to be set first, because the handler and every later call here use it.
		instance = this;
		//设置全屏
		LayoutUtil.setFullScreen(instance);

		LayoutUtil.setContentView(instance, "bf_pay_center_activity", "bf_pay_center_activity_por");

		paramBean = (PayParamBean) instance.getIntent().getSerializableExtra("gameBean");
		// The listener is added on every create and resume, so this activity receives onFinished
		// and onFault callbacks; it is released at destroy.
		SDKGamesManager.addSDKListener(this);
		products = SDKGamesManager.getInstance().getConfigManager().getProducts();
		// An empty list means the config isn't loaded yet; the progress dialog stays open until a
		// handler message for the config reply arrives.
		if(products.size() == 0){
			showMPdDialog();
			SDKGamesManager.getInstance().getConfigManager().initPaymentConfig();
		} else{
			productAudited = productIsAudit();
			if(productAudited){
				initViews();
				instance.proceedFragment(1);
			} else {
				mHandler.sendEmptyMessage(6);
			}
		}
	}

	@Override
	protected void initViews() {
		LayoutUtil.closeActivity(instance);
		LayoutUtil.hideBackButton(instance);
		LayoutUtil.setTitle(instance, "支付中心");
		CommonUtil.callCustomer(instance);

		findViewById(ResourceUtil.getId(instance, "pay_left")).setVisibility(View.VISIBLE);
		findViewById(ResourceUtil.getId(instance, "customer_left")).setVisibility(View.GONE);

		TextView txt_account = (TextView) findViewById(ResourceUtil.getId(this, "txt_account"));
		TextView txt_product = (TextView) findViewById(ResourceUtil.getId(this, "txt_product"));
		TextView txt_pay = (TextView) findViewById(ResourceUtil.getId(this, "txt_pay"));

		txt_account.setText(SDKGamesManager.getInstance().getUserManager().getUserBean().getUserName());
		txt_product.setText(paramBean.getProductName());
		txt_pay.setText(paramBean.getMoney());

		TextView customerPh = (TextView) findViewById(ResourceUtil.getId(instance, "txt_customer"));
		if(SDKGamesManager.getInstance().getConfigManager() != null){
			customerPh.setText(SDKGamesManager.getInstance().getConfigManager().getCustomerPhone());
		}
	}

	@Override
	protected int fragmentLayout() {
		return ResourceUtil.getId(this, "center_layout");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Rebuilds the id list from the config manager's products and checks paramBean's id with
	 * List.contains, so matching uses equals; it also reassigns the products field.
	 */
	private boolean productIsAudit() {
		products = SDKGamesManager.getInstance().getConfigManager().getProducts();
		List<String> productIds = new ArrayList<String>();
		for(int i=0; i<products.size(); i++){
			productIds.add(products.get(i).getProductId());
		}
		System.out.println("productIds.contains(paramBean.getProductId()) ::: " + productIds.contains(paramBean.getProductId()));
		if(productIds.contains(paramBean.getProductId())){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Indexes 1 to 4 pick a fragment; any other index leaves fragment null, and setArguments then
	 * throws a NullPointerException.
	 */
	@Override
	protected Fragment createFragment(int index) {

		Fragment fragment = null;

		switch (index) {
		case 1:
			fragment = new ZPayMainFragement();
			break;
		case 2:
			fragment = new ZPayRechargeCardFragment();
			break;
		case 3:
			fragment = new ZPayCardFragment();
			break;
		case 4:
			fragment = new ZPayFourFragment();
			break;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("gameBean", paramBean);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * type selects the request kind. For 30, 31, 40 and 42 a response code of 200 means success,
	 * and a missing "code" or "data.url" ends in the JSONException branch, which posts a failure
	 * (message 1) so that the progress dialog closes.
	 */
	@Override
	public void onFinished(int type, String data) {
		LogUtil.d(TAG, "data ::: " + data);
		try {
			JSONObject jsonObj = new JSONObject(data);
			// For type 12 and unknown types this message keeps what 0 and arg1 0 and is still
			// sent, so in the handler it matches no branch and only closes the dialog.
			Message message = new Message();

			if(type == 30){
				int code = jsonObj.getInt("code");
				if(code == 200){
					String url = jsonObj.getJSONObject("data").getString("url");
					LogUtil.d(TAG, "url ::: " + url);
					// The login flag is set on the game bar before the success message is posted.
					SDKGamesManager.getInstance().getGameBarManager().setLogin(true);
					message.what = 0;
					message.arg1 = 28;
					message.obj = jsonObj;
				}else{
					message.what = 1;
					// The server code rides in arg1, and arg2 9 selects the "支付失败" toast.
					message.arg1 = code;
					message.arg2 = 9;
				}
			}

			else if(type == 31){
				int code = jsonObj.getInt("code");
				if(code == 200){
					String url = jsonObj.getJSONObject("data").getString("url");
					LogUtil.d(TAG, "url ::: " + url);
					SDKGamesManager.getInstance().getGameBarManager().setLogin(true);
					message.what = 0;
					message.arg1 = 32;
					message.obj = jsonObj;
				}else{
					message.what = 1;
					message.arg1 = code;
					message.arg2 = 9;
				}
			}

			else if(type == 40){
				int code = jsonObj.getInt("code");
				if(code == 200){
					String url = jsonObj.getJSONObject("data").getString("url");
					LogUtil.d(TAG, "url ::: " + url);
					SDKGamesManager.getInstance().getGameBarManager().setLogin(true);
					message.what = 0;
					message.arg1 = 39;
					message.obj = jsonObj;
				}else{
					message.what = 1;
					message.arg1 = code;
					message.arg2 = 9;
				}
			}

			else if(type == 42){
				int code = jsonObj.getInt("code");
				if(code == 200){
					String url = jsonObj.getJSONObject("data").getString("url");
					LogUtil.d(TAG, "url ::: " + url);
					SDKGamesManager.getInstance().getGameBarManager().setLogin(true);
					message.what = 0;
					message.arg1 = 41;
					message.obj = jsonObj;
				}else{
					message.what = 1;
					message.arg1 = code;
					message.arg2 = 9;
				}
			}

			else if(type == 12){
				// The whole reply is mapped to ConfigBean, and the two arrays are read separately
				// into the bean lists.
				configBean = gson.fromJson(jsonObj.toString(), ConfigBean.class);
				JSONArray paymentsArr = jsonObj.getJSONArray("payments");
				JSONArray productsArr = jsonObj.getJSONArray("productInfos");

				for(int i=0; i<paymentsArr.length();i++){
					// A payment without "channel" throws JSONException, which ends in message 1
					// with arg2 0.
					if(!paymentsArr.getJSONObject(i).getString("channel").equals("6001")){
						JSONObject payment = paymentsArr.getJSONObject(i);
						PaymentBean paymentBean = gson.fromJson(payment.toString(), PaymentBean.class);
						channels.add(paymentBean);
					}
				}

				for(int i=0; i< productsArr.length();i++){
					JSONObject jsonObject = productsArr.getJSONObject(i);
					ProductInfoBean productInfoBean = gson.fromJson(jsonObject.toString(), ProductInfoBean.class);
					products.add(productInfoBean);
				}
				SDKGamesManager.getInstance().getConfigManager().setConfigBean(configBean);
				SDKGamesManager.getInstance().getConfigManager().setChannels(channels);
				SDKGamesManager.getInstance().getConfigManager().setProducts(products);
				// Queued ahead of the empty message sent below, so the product check runs first.
				mHandler.sendEmptyMessage(12);
			}else{
				// An unknown type shows the config failure toast, because an empty message has
				// arg2 0.
				mHandler.sendEmptyMessage(1);
			}
			mHandler.sendMessage(message);

		} catch (JSONException e) {
			e.printStackTrace();
			// A type-12 parse error gives arg2 0, the config failure toast; any other type gives
			// 9, the pay failure toast.
			mHandler.sendMessage(mHandler.obtainMessage(1, 0, type == 12 ? 0 : 9));
		}
	}

	@Override
	public void onFault(int type, int data) {
		// The fault type is dropped and data goes in arg1; case 2 in the handler only closes the
		// dialog.
		Message message = new Message();
		message.what = 2;
		message.arg1 = data;
		mHandler.sendMessage(message);
	}

	/**
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            结果码
	 * @param data
	 *            Intent
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 支付页面返回处理
		if (data == null) {
			// With no Intent, neither a dialog nor super.onActivityResult runs.
			return;
		}
		// 获取支付结果
		String msg = "";
		// "pay_result" and "resultCode" are matched case-insensitively; a pay_result other than
		// success, fail or cancel leaves msg empty.
		String payResult = data.getExtras().getString("pay_result");
		String respCode = data.getExtras().getString("resultCode");
		/** 支付结果回调处理 **/
		if (!TextUtils.isEmpty(payResult)) {
			/** 支付成功 **/
			if (payResult.equalsIgnoreCase("success")) {
				msg = "支付成功！";
				SDKGamesManager.getInstance().getDataAnalysis().onPaySuccess(instance);
			}
			/** 支付失败 **/
			else if (payResult.equalsIgnoreCase("fail")) {
				SDKGamesManager.getInstance().getDataAnalysis().onPayFail(instance);
				msg = "支付失败！";
			}
			/** 取消 **/
			else if (payResult.equalsIgnoreCase("cancel")) {
				SDKGamesManager.getInstance().getDataAnalysis().onPayFail(instance);
				msg = "用户取消了支付";
			}
		}

		// Checked after pay_result, so when both extras are present resultCode sets the final msg,
		// and both analytics calls can fire. Any value other than "success" counts as failure.
		if (!TextUtils.isEmpty(respCode)) {
			/** 支付成功 **/
			if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
				msg = "支付成功！";
				SDKGamesManager.getInstance().getDataAnalysis().onPaySuccess(instance);
			}
			/** 支付失败 **/
			else {
				msg = "支付失败！";
				SDKGamesManager.getInstance().getDataAnalysis().onPayFail(instance);
			}
		}

		// Shown even when msg is still empty because neither extra matched.
		StringUtil.initBackDialog(instance, "         支付结果通知                          ", msg, "确定");

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// back on top (e.g. from the web pay screen, which took the listener): take it again
		SDKGamesManager.addSDKListener(this);
	}

	/**
	 * Set by handler message 41, after which ZWX_isPaying becomes true; neither is reset in this
	 * class.
	 */
	String prepay_id;
	boolean ZWX_isPaying = false;
}
