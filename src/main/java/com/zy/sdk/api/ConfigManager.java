/*
 * Sends the SDK start-up request and the payment-config request to the game server, and holds
 * configuration that other code pushes in through setters. The constructor reads the shared
 * properties bean from SDKGamesManager and fires the init request at once, so those properties
 * must already be loaded. Both requests run asynchronously with this object as the callback. The
 * single operator field records which request was started last, and onComplete uses it to choose
 * how to handle a reply: a successful init posts message 11 to the manager's handler, and other
 * replies go to the global sdkCallbacks.
 */
package com.zy.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.zy.sdk.bean.PropertiesBean;
import com.zy.sdk.bean.param.ConfigBean;
import com.zy.sdk.bean.param.PaymentBean;
import com.zy.sdk.bean.param.ProductInfoBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.landeza.integrate.util.ChannelUtil;
import com.landeza.integrate.util.DateUtil;
import com.landeza.integrate.util.DeviceUtil;
import com.landeza.integrate.util.CryptogramUtil;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.NetWorkUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置管理
 */
public class ConfigManager implements HttpConnectionUtil.HttpConnectionCallback {

	public final static String TAG = ConfigManager.class.getName();
	
	private Activity context;
	private ConfigBean configBean;
	/**
	 * Both lists start empty, so their getters return an empty list rather than null until a
	 * setter replaces them.
	 */
	private List<PaymentBean> channels = new ArrayList<PaymentBean>();
	private List<ProductInfoBean> products = new ArrayList<ProductInfoBean>();
	private String customerPhone;
	private String isAddAnalysis;
	
	private PropertiesBean gameBean;
	
	/**
	 * Code of the most recently started request; onComplete and onFault read it when a reply
	 * arrives, so it reflects the last request sent, not the one being answered.
	 */
	private int operator;
	
	public ConfigManager(Context context) {
		// The cast fails with ClassCastException if the caller passes a Context that is not an
		// Activity.
		this.context = (Activity) context;
		gameBean = SDKGamesManager.getInstance().getPropertiesBean();
		initSdk();
	}
	
	public void setConfigBean(ConfigBean configBean) {
		this.configBean = configBean;
	}
	
	public void setChannels(List<PaymentBean> channels) {
		this.channels = channels;
	}
	
	/**
	 * SDK初始化
	 */
	public void initSdk(){
		// Set before sending so that onComplete handles the reply as an init result.
		operator=11;
		StringBuffer urlSb = new StringBuffer(gameBean.getUrl());
		urlSb.append("user/submitInit");//initial

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appKey", gameBean.getAppKey());
		map.put("source", 1);
		map.put("advChannel", gameBean.getAdvChannel());
		map.put("advSubChannel", ChannelUtil.getChannel(context, "900008"));
		// Sends 0 on Wi-Fi and 1 on any other connection.
		map.put("network", NetWorkUtil.isWifiConnect(context) ? 0 : 1);
		map.put("model", Build.MODEL);
		map.put("operatorOs", "android" + Build.VERSION.RELEASE);
		map.put("deviceNo", DeviceUtil.getDeviceId(context));
		map.put("version", DeviceUtil.getVersion(context));
		map.put("sdkVersion", gameBean.getSdkVersion());
		map.put("device", DeviceUtil.getLocalMacAddress(context));
		map.put("clientTime", DateUtil.getTimeStringFormat(new Date(),"yyyy-MM-dd HH:mm:ss"));

		// The sign is the MD5 of appId, source, advChannel and appKey joined with no separators,
		// in that order. For example, appId "a", advChannel "b" and appKey "k" give the MD5 of
		// "a1bk". The appId is only part of the sign and is not sent as its own field.
		StringBuffer md5Str = new StringBuffer();
		md5Str.append(gameBean.getAppId());
		md5Str.append(map.get("source"));
		md5Str.append(map.get("advChannel"));
		md5Str.append(gameBean.getAppKey());
		map.put("sign", CryptogramUtil.encryptMD5(md5Str.toString()));

		// No custom object is passed, because this class routes replies by the operator field.
		HttpConnectionUtil.asyncConnect(urlSb.toString(), map, HttpConnectionUtil.HttpMethod.POST, null,this);
	}
	
	/**
	 * 初始化支付配置
	 */
	public void initPaymentConfig(){
		// Any code other than 11 or 33 is forwarded unchanged, so this reply reaches
		// sdkCallbacks.onFinished(12, result). Unlike init, this request carries no sign.
		operator=12;
		StringBuffer urlSb = new StringBuffer(gameBean.getUrl());
		urlSb.append("order/payConfig");//payConfig
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appKey", String.valueOf(gameBean.getAppKey()));
		params.put("version", DeviceUtil.getVersion(context));
		params.put("sdkVersion", gameBean.getSdkVersion());
		params.put("os", 1);
		params.put("advChannel", gameBean.getAdvChannel());
		params.put("advSubChannel", ChannelUtil.getChannel(context, "900008"));
		HttpConnectionUtil.asyncConnect(urlSb.toString(), params, HttpConnectionUtil.HttpMethod.POST,null, this);
	}

	
	@Override
	public void onComplete(String result, Object custom) {
		LogUtil.d(TAG, result);
		// An empty or null body is reported the same way as a transport failure.
		if (result == null || result.equals("")) {
			if (SDKGamesManager.sdkCallbacks != null) {
				SDKGamesManager.sdkCallbacks.onFault(operator, ResourceUtil
						.getStringId(context, "error_net_not_connected"));
			}
			return;
		}
		// A reply is dropped silently when operator is 33.
		if (operator != 33) {
			if(operator==11){
				try{
					JSONObject jsonObject=new JSONObject(result);
					// getInt throws if "code" is missing. That exception is caught below, so
					// neither the handler nor initFail is called.
					int code=jsonObject.getInt("code");
					if(code==200){
						SDKGamesManager.getInstance().getmHandler().sendEmptyMessage(11);
					}else{
						SDKGamesManager.getInstance().getSdkManager().getInitCallBack().initFail();
					}
					// The phone number is read even when code is not 200, and is null when the key
					// is absent. If "data" is missing, the exception comes after the success or
					// fail callback has already fired.
					setCustomerPhone(jsonObject.getJSONObject("data").optString("customerPhone", null));
				}catch(JSONException e){
					e.printStackTrace();
				}
			}else{
				if (SDKGamesManager.sdkCallbacks != null) {
					SDKGamesManager.sdkCallbacks.onFinished(operator, result);
				}
			}
		}
	}

	@Override
	public void onFault() {
		if (SDKGamesManager.sdkCallbacks != null) {
			SDKGamesManager.sdkCallbacks.onFault(operator, ResourceUtil
					.getStringId(context, "error_net_not_connected"));
		}
	}

	public void setProducts(List<ProductInfoBean> products) {
		this.products = products;
	}
	
	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}
	
	public void setIsAddAnalysis(String isAddAnalysis) {
		this.isAddAnalysis = isAddAnalysis;
	}
	
	public List<PaymentBean> getChannels() {
		return channels;
	}
	
	public void getMessages() {
	}
	
	public ConfigBean getConfigBean() {
		return configBean;
	}
	
	public List<ProductInfoBean> getProducts() {
		return products;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public String getIsAddAnalysis() {
		return isAddAnalysis;
	}
}
