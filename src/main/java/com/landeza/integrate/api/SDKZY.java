/*
 * A single entry point for the game. It holds the config, the current activity, the login result,
 * the pay params and a listener manager of game callbacks, and it routes each request to the user,
 * pay or share component. initSDK must run first, because it creates the listener manager and
 * loads the config that the other calls read. Most requests are wrapped in small Runnable classes
 * and posted to the activity's UI thread. A payment flows from startPay through OrderCallback, pay
 * and PayRunnable to PayMessageHandler. Lifecycle calls are passed on to an optional activity
 * listener.
 */
package com.landeza.integrate.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.landeza.integrate.ComponentFactory;
import com.landeza.integrate.adapter.ActivityListenerAdapter;
import com.landeza.integrate.bean.InviteParams;
import com.landeza.integrate.bean.LoginResult;
import com.landeza.integrate.bean.PariseParams;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.bean.SDKConfigData;
import com.landeza.integrate.bean.ShareParams;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.callback.GameAntiAddictionCallBack;
import com.landeza.integrate.callback.GameExitCallBack;
import com.landeza.integrate.callback.GameInitCallBack;
import com.landeza.integrate.callback.GameInviteCallBack;
import com.landeza.integrate.callback.GameLoginCallBack;
import com.landeza.integrate.callback.GameNewPayCallBack;
import com.landeza.integrate.callback.GamePariseCallBack;
import com.landeza.integrate.callback.GamePayCallBack;
import com.landeza.integrate.callback.GameSetDataBack;
import com.landeza.integrate.callback.GameShareCallBack;
import com.landeza.integrate.callback.GameSubmitDataCallBack;
import com.landeza.integrate.callback.IActivityListener;
import com.landeza.integrate.callback.SDKChangeAccCallBack;
import com.landeza.integrate.callback.SDKPluginMessCallBack;
import com.landeza.integrate.helper.UploadServer;
import com.landeza.integrate.manager.PayComponent;
import com.landeza.integrate.manager.SDKListenerManager;
import com.landeza.integrate.manager.ShareComponent;
import com.landeza.integrate.manager.UserComponent;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.ChannelUtil;
import com.landeza.integrate.util.ConstantUtil;
import com.landeza.integrate.util.CryptogramUtil;
import com.landeza.integrate.util.DateUtil;
import com.landeza.integrate.util.DeviceUtil;
import com.landeza.integrate.util.LogUtil;
import com.landeza.integrate.util.NetWorkUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKZY {

	private static SDKZY instance;

	/**
	 * Creates the instance on the first call and returns that same object afterwards; building it
	 * also builds the main-looper pay handler in mHandler.
	 */
	public static SDKZY getInstance() {
		if (instance == null) {
			instance = new SDKZY();
		}
		return instance;
	}
	/** 登录结果对象 */
	private LoginResult loginResult;
	
	/**
	 * Must be called after login and before startPay, which reads the user id from this result.
	 */
	public void setLoginResult(LoginResult loginResult)
	  {
	    this.loginResult = loginResult;
	  }
	final private String TAG = "sdk";
	private SDKConfigData sdkConfigData;//参数信息；
	/**
	 * The activity used for UI-thread posts, toasts, dialogs and device queries; set by initSDK
	 * and setContext.
	 */
	Activity context;
	/**
	 * The params of the payment in progress: written by PayRunnable and read by PayMessageHandler
	 * when the pay-way result arrives.
	 */
	PayParams payParams;
	/**
	 * Holds the game's callbacks. Each initSDK creates a new one, so callbacks registered earlier
	 * are dropped, and any call that uses it before initSDK fails on null.
	 */
	SDKListenerManager listenerManager;
    private  Application application;
    public void setApplication(Application application)
    {
      this.application = application;
    }
    
	/**
	 * activity回调监听器
	 */
	private IActivityListener activityListener;

	/**
	 * 初始化SDK
	 * 
	 * @param activity
	 */
	public void initSDK(Activity activity, String gameVersion,
			GameInitCallBack initCallBack) {
		LogUtil.e("initSDK");
		this.context = activity;
		// The new manager holds only the init callback until the other calls register theirs.
		this.listenerManager = new SDKListenerManager();
		this.listenerManager.setInitCallBack(initCallBack);
		// Stored so that getSDKParams, getCurrChannel and startPay can read it later.
		this.sdkConfigData = ComponentFactory.getInstance().getSDKConfigData(
				activity);
		ComponentFactory.getInstance().init(activity);
		UserComponent.getInstance().init();
		PayComponent.getInstance().init();
		ShareComponent.getInstance().init();
		// A non-empty game version sends init through the server version check, and user init runs
		// only after the reply. Otherwise user init is posted to the UI thread at once.
		if (gameVersion != null && !"".equals(gameVersion)) {
			checkVersion(activity, gameVersion, initCallBack);
			return;
		}
		activity.runOnUiThread(new InitRunnable(this, activity));
	}
	public String getCurrChannel()
	  {
	    // Before any config is loaded, the channel is reported as "0".
	    if (this.sdkConfigData == null) {
	      return "0";
	    }
	    return this.sdkConfigData.getValue("SDK_Channel");
	  }

	/**
	 * 检查游戏版本是否更新
	 * 
	 * @param activity
	 */
	public void checkVersion(Activity activity, String gameVersion,
			GameInitCallBack initCallBack){
		// This is the same empty-version test as in initSDK. If this method is called directly
		// with no version, user init runs at once on the calling thread.
		if ((gameVersion != null) && ( !"".equals(gameVersion))) {
		  SDKConfigData configData = ComponentFactory.getInstance().getSDKConfigData(activity);
		  
		  String logUrlStr = configData.getValue("logUrl");
		  
		  StringBuffer url = new StringBuffer(logUrlStr).append("api/versionVerify");
		  
		  String advChannel = configData.getValue("advChannel");
		  
		  String key = configData.getValue("logKey");
		  
		  String version = configData.getValue("sdkVersion");
		  
		  Map<String, Object> paramsMap = new HashMap();
		  
		  // 0 means WiFi and 1 means any other connection state.
		  paramsMap.put("network", NetWorkUtil.isWifiConnect(activity) ? 0 : 1);
		  paramsMap.put("model", Build.MODEL);
		  paramsMap.put("source", 1);
		  paramsMap.put("operatorOs", "android" + Build.VERSION.RELEASE);
		  paramsMap.put("deviceNo", DeviceUtil.getDeviceId(activity));
		  paramsMap.put("apkVersion", DeviceUtil.getVersion(activity));
		  paramsMap.put("sdkVersion", version);
		  paramsMap.put("gameVersion", gameVersion);
		  paramsMap.put("device", DeviceUtil.getLocalMacAddress(activity) + "#" + DeviceUtil.getAndroidId(activity));
		  // The client's local time, as text in the pattern given.
		  paramsMap.put("clientTime", DateUtil.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
		  paramsMap.put("appKey", key);
		  paramsMap.put("advChannel", advChannel);
		  paramsMap.put("advSubChannel", ChannelUtil.getChannel(activity));
		  
		  // The sign is the MD5 of the game version, the ad channel and the log key joined with no
		  // separator. With version "1.2" and channel "7", the hashed text is "1.27" followed by
		  // the key.
		  StringBuffer sign = new StringBuffer();
		  sign.append(gameVersion).append(advChannel).append(key);
		  paramsMap.put("sign", CryptogramUtil.encryptMD5(sign.toString()));
		  
		  LogUtil.d(TAG + paramsMap.toString());
		  // An async POST; VersionCheckCallback decides from the reply whether to prompt for an
		  // update or to continue init.
		  HttpConnectionUtil.asyncConnect(url.toString(), 
				  paramsMap, HttpConnectionUtil.HttpMethod.POST, 
				  null, new VersionCheckCallback(this, activity, 
				  initCallBack));
			return;
		}
		UserComponent.getInstance().init(activity);
	}

	/**
	 * 不更新游戏，继续初始化
	 */
	static void continueInit(SDKZY sdk, Activity activity, GameInitCallBack initCallBack) {
		// Runs the activity-bound user init, the same step taken when no update is needed.
		UserComponent.getInstance().init(activity);
	}

	/**
	 * 登录接口
	 */
	public void login(Activity activity, String extraData,
			GameLoginCallBack loginCallBack) {

		// The work happens in LoginTask on the activity's UI thread, so this call returns before
		// login starts.
		activity.runOnUiThread(new LoginTask(this, loginCallBack,
				 activity, extraData));
	}
	
	public void switchAccount(Activity activity, GameLoginCallBack loginCallBack) {

		activity.runOnUiThread(new SwitchAccountTask(this, loginCallBack, activity));
	}
	/**
	 * 账号切换返回接口
	 */
	public void changeAccListener(Activity activity,
			SDKChangeAccCallBack changeAccCallBack) {
		// Needs the listener manager that initSDK creates.
		listenerManager.setChangeAccountCallBack(changeAccCallBack);
	}

	/**
	 * 提交角色信息
	 */
	public void submitExtraData(Activity activity, SubmitExtraDataParams data) {
		// Runs on the caller's thread, unlike the calls around it that are posted to the UI
		// thread.
		UploadServer.enterGame(activity, data);
	}
	
	public void setData(Activity activity, SubmitExtraDataParams data, GameSetDataBack setBack) {

		activity.runOnUiThread(new SetDataTask(this, setBack, activity,
				data));
	}

	/**
	 * 退出游戏
	 * 
	 * @param exitCallBack
	 */
	public void exit(Activity activity, GameExitCallBack exitCallBack) {
		activity.runOnUiThread(new ExitTask(this, exitCallBack, activity));
	}

	/**
	 * @param payParams
	 * @param payCallBack
	 */
	public void pay(Activity activity, PayParams payParams,
			GamePayCallBack payCallBack) {
		// Also reached from OrderCallback after a successful order, with the order id and channel
		// fields already filled in.
		activity.runOnUiThread(new PayRunnable(this, payParams, payCallBack));
	}

	/**
	 * 支付接口
	 * 
	 * @param activity
	 * @param params
	 * @param orderCallBack
	 */
	public synchronized void startPay(final Activity activity,
			final PayParams params, final GameNewPayCallBack orderCallBack) {
		// Creates a server order before paying by posting user, product, role, money and device
		// data with a sign; OrderCallback continues to pay on success. Because the method is
		// synchronized on the instance, two calls never build their requests at the same time.
		try {
			
			// Reads the config through the shared instance, which is null until initSDK runs.
			SDKConfigData configData = getInstance().getSDKParams();
			// 充值地址
			String logUrlStr = configData.getValue("logUrl");
			
			StringBuffer buffer = new StringBuffer(logUrlStr);
			buffer.append("api/order");
			
			//sdk对应平台key
			String sdkId = configData.getValue("logKey");
			//MD5混淆秘钥
			String key = configData.getValue("logSecret");
			//渠道号
			String channel = configData.getValue("advChannel");
			
			Map<String, Object> paramsMap = new HashMap();
			// loginResult must already be set through setLoginResult.
			paramsMap.put("userId", this.loginResult.getUserId());
			paramsMap.put("productId", params.getProductId());
			paramsMap.put("gameZoneId", params.getServerId());
			paramsMap.put("gameZoneName", params.getServerName());
			paramsMap.put("roleId", params.getRoleId());
			paramsMap.put("roleName", params.getRoleName());
			paramsMap.put("roleLevel", params.getRoleLevel());
			paramsMap.put("money", params.getMoney());
			paramsMap.put("appKey", sdkId);
			paramsMap.put("channel", channel);
			// The device fields come from the stored context, not from the activity argument, so
			// the context must already be set.
			paramsMap.put("device", DeviceUtil.getLocalMacAddress(this.context) + "#" + 
					DeviceUtil.getAndroidId(this.context));
			paramsMap.put("deviceNo", DeviceUtil.getDeviceId(this.context));
			paramsMap.put("gameOrderId", params.getOrderId());
			paramsMap.put("cpPrivateInfo", params.getrExInfo());
			// exInfo is a JSON string that repeats the product name and the role and server
			// fields, for example
			// {"goods_name":...,"role_name":...,"roleId":...,"roleLevel":...,"serverId":...}.
			paramsMap.put("exInfo", 
			new JSONObject().put("goods_name", params.getProductName()).put("role_name", params.getRoleName())
			.put("roleId", params.getRoleId()).put("roleLevel", params.getRoleLevel())
			.put("serverId", params.getServerId()).toString());
			paramsMap.put("notifyUrl", params.getNotifyUrl());
			
			// The hashed text is the user id, product id, channel, server id, role id, game order
			// id, money, app key and secret, joined in that order with no separators.
			StringBuffer paySign = new StringBuffer();
			paySign.append(this.loginResult.getUserId()).append(params.getProductId())
			.append(channel).append(params.getServerId())
			.append(params.getRoleId()).append(params.getOrderId())
			.append(params.getMoney()).append(sdkId)
			.append(key);
			paramsMap.put("sign", CryptogramUtil.encryptMD5(paySign.toString()));
			LogUtil.w(TAG + params.toString());
			LogUtil.e(TAG + buffer.toString());
			 HttpConnectionUtil.asyncConnect(buffer.toString(), 
					 paramsMap, HttpConnectionUtil.HttpMethod.POST, 
					 null, new OrderCallback(this, orderCallBack, params));
		} catch (JSONException e) {
		}

	}

	/**
	 * 防沉迷
	 * 
	 * @param antiAddictionCallBack
	 */
	public void antiAddiction(Activity activity,
			GameAntiAddictionCallBack antiAddictionCallBack) {
		activity.runOnUiThread(new AntiAddictionRunnable(this,
				antiAddictionCallBack, activity));
	}

	/**
	 * 插件信息
	 * 
	 * @param activity
	 * @param message
	 * @param pluginMessCallBack
	 */
	public void onPluginMess(Activity activity, String message,
			SDKPluginMessCallBack pluginMessCallBack) {
		activity.runOnUiThread(new PluginMessRunnable(this,
				pluginMessCallBack, activity, message));
	}

	/**
	 * 设置浮标是否可见
	 * 
	 * @param visible
	 */
	public void setFloatVisible(boolean visible) {
		// Uses the stored context, not an activity argument, so initSDK or setContext must run
		// first.
		context.runOnUiThread(new FloatVisibleRunnable(this, visible));
	}

	/**
	 * 分享接口
	 * 
	 * @param activity
	 * @param shareParams
	 * @param shareCallBack
	 */
	public void share(Activity activity, ShareParams shareParams,
			GameShareCallBack shareCallBack) {
		// Share, parise and invite register their callback and then run on the caller's thread
		// without being posted.
		listenerManager.setShareCallBack(shareCallBack);
		ShareComponent.getInstance().share(activity, shareParams);
	}

	/**
	 * 点赞接口
	 * 
	 * @param activity
	 * @param pariseParams
	 * @param pariseCallBack
	 */
	public void parise(Activity activity, PariseParams pariseParams,
			GamePariseCallBack pariseCallBack) {
		listenerManager.setPariseCallBack(pariseCallBack);
		ShareComponent.getInstance().parise(activity, pariseParams);
	}

	/**
	 * 邀请接口
	 * 
	 * @param activity
	 * @param inviteParams
	 * @param inviteCallBack
	 */
	public void invite(Activity activity, InviteParams inviteParams,
			GameInviteCallBack inviteCallBack) {
		listenerManager.setInviteCallBack(inviteCallBack);
		ShareComponent.getInstance().invite(activity, inviteParams);
	}

	/**
	 * activity返回
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		// A pay-OK result needs no action here. A cancel result calls payCancel on the pay
		// callback that pay registered. Every result is then passed on to the activity listener.
		if (resultCode == ConstantUtil.PAY_RESULT_OK) {
		} else if (resultCode == ConstantUtil.PAY_RESULT_CANCEL) {
			listenerManager.getPayCallBack().payCancel();
		}

		// This method and each lifecycle method below pass the call on only when
		// setActivityCallback has registered a listener; otherwise they do nothing.
		if (activityListener != null)
			activityListener.onActivityResult(
					requestCode, resultCode, data);
	}

	/**
	 * Activity返回监听;
	 */
	public void onBackPressed() {

		if (activityListener != null)
			activityListener.onBackPressed();
	}

	/**
	 * 游戏在Oncreate中调用;
	 * 
	 * @param savedInstanceState
	 */
	public void onCreate(Bundle savedInstanceState) {

		if (activityListener != null)
			activityListener.onCreate(savedInstanceState);
	}

	/**
	 * 游戏在onPause中调用
	 */
	public void onPause() {

		if (activityListener != null)
			activityListener.onPause();
	}

	public void onSaveInstanceState(Bundle outState) {
		
		if (activityListener != null)
			activityListener.onSaveInstanceState(outState);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		
		if (activityListener != null)
			activityListener.onConfigurationChanged(newConfig);
	}

	/**
	 * 游戏在onResume中调用
	 */
	public void onResume() {
	
		if (activityListener != null)
			activityListener.onResume();
	}

	/**
	 * 游戏在onStart中调用;
	 */
	public void onStart() {
		
		if (activityListener != null)
			activityListener.onStart();
	}

	/**
	 * 游戏在onRestart中调用;
	 */
	public void onRestart() {
		
		if (activityListener != null)
			activityListener.onRestart();
	}

	/**
	 * 游戏在onNewIntent中调用;
	 * 
	 * @param intent
	 */
	public void onNewIntent(Intent intent) {

		if (activityListener != null)
			activityListener.onNewIntent(intent);
	}

	/**
	 * 游戏在onStop中调用;
	 */
	public void onStop() {
		
		if (activityListener != null)
			activityListener.onStop();
	}

	/**
	 * 游戏在onDestroy中调用;
	 */
	public void onDestroy() {
	
		if (activityListener != null)
			activityListener.onDestroy();
	}
	
	/**
	 * 设置Activity对象
	 * 
	 * @param activity
	 */
	public final void setContext(Activity context) {
		// Replaces the activity used by setFloatVisible, startPay, OrderCallback and
		// PayMessageHandler.
		this.context = context;
	}
	
	/**
	 * 设置activity回调监听器
	 * 
	 * @param activityListenerAdapter
	 */
	public final void setActivityCallback(
			ActivityListenerAdapter activityListenerAdapter) {
		this.activityListener = activityListenerAdapter;
	}
	/**
	 * @return the 防沉迷回调接口
	 */
	public GameAntiAddictionCallBack getAntiAddictionCallBack() {
		// This getter and the callback getters below read the listener manager, so they throw
		// NullPointerException if called before initSDK.
		return listenerManager.getAntiAddictionCallBack();
	}

	/**
	 * @return the 账号切换回调接口
	 */
	public SDKChangeAccCallBack getChangeAccountCallBack() {
		return listenerManager.getChangeAccountCallBack();
	}

	public final Activity getContext() {
		return context;
	}

	/**
	 * @return the 退出回调接口
	 */
	public GameExitCallBack getExitCallBack() {
		return listenerManager.getExitCallBack();
	}

	/**
	 * @return the 初始化回调接口
	 */
	public GameInitCallBack getInitCallBack() {
		return listenerManager.getInitCallBack();
	}

	/**
	 * @return the 邀请成功回调接口
	 */
	public GameInviteCallBack getInviteCallBack() {
		return listenerManager.getInviteCallBack();
	}

	/**
	 * @return the 登陆回调接口
	 */
	public GameLoginCallBack getLoginCallBack() {
		return listenerManager.getLoginCallBack();
	}

	/**
	 * 获得用戶登录对象
	 * 
	 * @return
	 */
	public LoginResult getLoginResult() {
		return this.loginResult;
	}

	/**
	 * @return 点赞成功回调接口
	 */
	public GamePariseCallBack getPariseCallBack() {
		return listenerManager.getPariseCallBack();
	}

	public GamePayCallBack getPayCallBack() {
		return listenerManager.getPayCallBack();
	}

	/**
	 * @return the 插件信息回调接口
	 */
	public SDKPluginMessCallBack getPluginMessCallBack() {
		return listenerManager.getSdkPluginMessCallBack();
	}

	/**
	 * Null until initSDK loads the config.
	 */
	public final SDKConfigData getSDKParams() {
		return sdkConfigData;
	}

	/**
	 * @return the 设置数据回调接口
	 */
	public GameSetDataBack getSetDataCallBack() {
		return listenerManager.getSetDataBack();
	}

	/**
	 * @return the 分享成功回调接口
	 */
	public GameShareCallBack getShareCallBack() {
		return listenerManager.getShareCallBack();
	}

	/**
	 * @return the 提交数据回调接口
	 */
	public GameSubmitDataCallBack getSubmitDataCallBack() {
		return listenerManager.getSubmitDataCallBack();
	}

	/**
	 * Bound to the main looper, so pay-way results posted from any thread are handled on the UI
	 * thread; PayRunnable passes this handler to PayManager.
	 */
	final  Handler mHandler = new PayMessageHandler(this, Looper.getMainLooper());
	
	
}
