/*
 * Central singleton that the game calls into for every SDK operation: initSDK builds the helper
 * managers, and the login, pay, bind-zone, switch-account and logout calls each store their
 * caller's callback in SDKManager before handing work to a manager or starting an activity. The
 * shared Handler turns string replies posted by helpers into activity launches or init callbacks,
 * based on the message's what code. The stored Activity, the pay parameters and the switch-account
 * flag are shared state that later calls and handler messages read back. initSDK must run before
 * any other instance method, because until then the context and managers are null.
 */
package com.zy.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.zy.sdk.account.AutoLoginActivity;
import com.zy.sdk.account.LoginActivity;
import com.zy.sdk.account.LoginSuccessView;
import com.zy.sdk.analysis.DataAnalysis;
import com.zy.sdk.api.ConfigManager;
import com.zy.sdk.api.OrderManager;
import com.zy.sdk.api.UserManager;
import com.zy.sdk.api.callback.GameBindZoneCallBack;
import com.zy.sdk.api.callback.IDispatcherCallback;
import com.zy.sdk.api.callback.InitCallBack;
import com.zy.sdk.api.callback.LoginCallBack;
import com.zy.sdk.api.callback.LogoutCallBack;
import com.zy.sdk.api.callback.PayCallBack;
import com.zy.sdk.api.callback.SwitchCallback;
import com.zy.sdk.bean.PropertiesBean;
import com.zy.sdk.bean.UserInfoBean;
import com.zy.sdk.bean.UserInfoModel;
import com.zy.sdk.bean.param.PayParamBean;
import com.zy.sdk.payinfo.PayWebActivity;
import com.zy.sdk.payinfo.ZPayWebActivity;
import com.zy.sdk.floatbar.ToolBarManager;
import com.landeza.integrate.util.DateUtil;
import com.zy.sdk.util.ReadProperties;
import com.zy.sdk.util.encrypt.RSAUtils;
import com.zy.sdk.util.string.LogUtil;
import com.zy.sdk.widget.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK单例类（运行管理器)
 * 
 */
public class SDKGamesManager {
    /**
     * Lazily created in getInstance; the same object serves every caller in the process.
     */
    private static SDKGamesManager bfGamesInstance;
    public final static String TAG = SDKGamesManager.class.getName();
    private Activity context;
    private SDKManager sdkManager;
    private UserManager userManager;
    private OrderManager orderManager;
    public DataAnalysis dataAnalysis;
    private ConfigManager configManager;
    private ToolBarManager gameBarManager;
    private LoginSuccessView loginSuccessView;
    private PropertiesBean propertiesBean;
    private PayParamBean paramBean;
    /**
     * Static single slot: addSDKListener overwrites it, and removeSDKListener and destroySDK clear
     * it.
     */
    public static IDispatcherCallback sdkCallbacks;
    /**
     * Set to true by switchAccount and false by logout, in each case before the logout request
     * starts, so the value is already in place when that request runs.
     */
    private boolean isSwitchAccount;// 判断是否切换账号
    /**
     * A Handler built with no Looper binds to the thread that creates the singleton, so
     * getInstance must first run on a thread that has a Looper. Every branch reads context and
     * sdkManager, so messages must not arrive before initSDK.
     */
    private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Expects a JSON string such as {"data":{"url":"..."}}. The url is put into the
			// PayWebActivity intent under "url". If the string cannot be parsed, the pay callback
			// gets payFail(0).
			case 15:
				String res = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(res);
					String paymentUrl = json.getJSONObject("data").getString("url");
					LogUtil.d(TAG, "paymentUrl ::::: " + paymentUrl);
					Intent intent = new Intent(context,
							PayWebActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("url", paymentUrl);
					intent.putExtras(bundle);
					context.startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
					sdkManager.getPayCallBack().payFail(0);
				}
				break;
			// Reads data.isAppPay from the reply. If true, the pay parameters that startPay stored
			// earlier go to ZPayWebActivity as "gameBean". If false, web card payment is requested
			// with what code 15, the value the case above handles. A parse failure here only
			// prints the stack trace and fires no callback.
			case 42:
				String responseInfo = (String) msg.obj;
				try {
					boolean openChannelPay = new JSONObject(responseInfo)
							.getJSONObject("data").getBoolean("isAppPay");
					if (openChannelPay) {
						Intent payIntent = new Intent(context,
								ZPayWebActivity.class);
						Bundle payBundle = new Bundle();
						payBundle.putSerializable("gameBean", paramBean);
						payIntent.putExtras(payBundle);
						context.startActivity(payIntent);
					} else {
						UserInfoBean userInfoBean = SDKGamesManager.getInstance().getUserManager().getUserBean();
						PayParamBean payBean = SDKGamesManager.getInstance().getParamBean();
						SDKGamesManager.getInstance().getOrderManager().cardPayByWebView(userInfoBean.getUserId(), payBean, 15);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Cases 11 and 7 both just report initSuccess to the init callback.
			case 11:
				sdkManager.getInitCallBack().initSuccess();
				break;
			case 7:
				sdkManager.getInitCallBack().initSuccess();
				break;
			// msg.obj holds a download URL. Init is reported as failed only when the user taps the
			// positive button, which first opens that URL with ACTION_VIEW. Closing the dialog any
			// other way fires no init callback.
			case 33:
				final String downLoadUrl = (String) msg.obj;
				AlertDialog alertDialog = new AlertDialog(context).builder();
				alertDialog.setTitle("提示");
				alertDialog.setMsg("您当前的游戏版本不是最新版本，请前往更新。");
				alertDialog.setPositiveButton("前往更新", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(downLoadUrl);
						intent.setData(content_url);
						context.startActivity(intent);
						sdkManager.getInitCallBack().initFail();
					}
				});
				alertDialog.show();
				break;
			}
		}
	};
    
    /**
     * 获取SDK对象实例
     */
    public static SDKGamesManager getInstance() {
        // Double-checked creation: the outer test skips locking after the first call, and the
        // inner test stops two racing threads from each building an instance.
        if (bfGamesInstance == null) {
            synchronized (SDKGamesManager.class) {
                if (bfGamesInstance == null) {
                    bfGamesInstance = new SDKGamesManager();
                }
            }
        }
        return bfGamesInstance;
    }

    // --------------------------------------------------------------------SDK接口----------------------------------------------------------------

    /**
     * 初始化SDK的方法
     * 
     * @param activity activity上下文
     */
    public SDKGamesManager initSDK(Activity activity, InitCallBack initCallBack) {
        // SDKManager 数据类
        this.context = activity;
        // A fresh SDKManager is created on every initSDK call, so callbacks registered before a
        // second init are dropped, and every manager is rebuilt against the new activity.
        sdkManager = new SDKManager();
        sdkManager.setInitCallBack(initCallBack);

        // DataAnalysis 数据分析类
        dataAnalysis = new DataAnalysis(context);

        // 获取Properties文件
        propertiesBean = ReadProperties.load(context);

        // UserManager 用户标识类
        userManager = new UserManager(context);

        // OrderManager 订单标识类
        orderManager = new OrderManager(context);

        // ConfigManager 配置信息
        configManager = new ConfigManager(context);

        // GameBarManager 游戏工具类
        gameBarManager = new ToolBarManager(context);

        // LoginSuccessView 登陆成功悬浮窗
        loginSuccessView = new LoginSuccessView(context);
        // Returning this lets the game chain calls, as in getInstance().initSDK(a,
        // cb).showLogin(lcb).
        return this;
    }

    /**
     * 显示登录
     */
    public void showLogin(LoginCallBack loginCallBack) {
        // The callback is stored before the activity starts so that it is already in place when
        // the login screen reports a result.
        sdkManager.setLoginCallBack(loginCallBack);
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 自动登陆
     */
    public void autoLogin(LoginCallBack loginCallBack){
    	// Reads the saved account list, a Gson-serialised UserInfoModel. If nothing is stored (the
    	// "" default) or the list is empty, the manual login screen is shown instead.
    	SharedPreferences preferences = context.getSharedPreferences("istorm_account", Context.MODE_PRIVATE);
		String userInfo = preferences.getString("userInfo", "");
		if(userInfo.equals("")){
			showLogin(loginCallBack);
			return;
		}
		Gson gson = new Gson();
		UserInfoModel userInfoModel = gson.fromJson(userInfo, UserInfoModel.class);
		if(userInfoModel.getUserInfoBeans().size()==0){
			showLogin(loginCallBack);
			return;
		}
	    // Only the first saved account is used. Its stored password goes through
	    // RSAUtils.rsaDecode, and the result is passed to AutoLoginActivity as an intent extra
	    // together with the account type, user name and user type.
	    UserInfoBean userInfoBean = userInfoModel.getUserInfoBeans().get(0);
	    int accountType = userInfoBean.getAccountType();
		String password = RSAUtils.rsaDecode(userInfoBean.getUserPassword());
		String userName = userInfoBean.getUserName();
		int userType = userInfoBean.getUserType();
		sdkManager.setLoginCallBack(loginCallBack);
		Intent intent = new Intent(context, AutoLoginActivity.class);
		intent.putExtra("accountType", accountType);
		intent.putExtra("password", password);
		intent.putExtra("userName", userName);
		intent.putExtra("userType", userType);
		context.startActivity(intent);
    }
    
    /**
     * 游戏充值
     */
    public void startPay(PayParamBean gameInfo, PayCallBack payCallBack){
    	// paramBean is stored so that handler case 42 can read it later. A logged-in user bean is
    	// required here because its id is read directly.
    	sdkManager.setPayCallBack(payCallBack);
    	paramBean = gameInfo;
    	UserInfoBean userInfoBean = SDKGamesManager.getInstance().getUserManager().getUserBean();
		// The 15 passed here is the same what value as the handler case that opens PayWebActivity.
		getInstance().getOrderManager().cardPayByWebView(userInfoBean.getUserId(), gameInfo, 15);
    }

    /**
     * 切换账号
     */
    public void switchAccount(SwitchCallback switchCallback) {
        // 切换账号先调登出接口
    	getInstance().setSwitchAccount(true);
    	sdkManager.setSwitchCallback(switchCallback);
        calculateOnlineTime();
    }

    /**
     * 绑定区服
     */
    public void bindZone(GameBindZoneCallBack gameBindZoneCallBack, int submitType, String gameZone, String gameZoneName,  String gameRoleId,
            String gameRoleName, String gameRoleGrade, String vipGrade) {
        // Binding and submitting role info both use the bind-zone callback slot, so a later call
        // replaces the callback an earlier one stored.
        sdkManager.setBindZoneCallBack(gameBindZoneCallBack);
        getInstance().getUserManager().bindZone(submitType, gameZone, gameZoneName, gameRoleId, gameRoleName, gameRoleGrade, vipGrade);
    }
    
    /**
     * 提交游戏用户信息
     */
    public void submitGameUserInfo(GameBindZoneCallBack gameBindZoneCallBack, String gameRoleId,
            String gameRoleName, String roleBalance, String gameRoleGrade,
            String vipGrade, String gameZone, String gameZoneName,
            String unionName, int submitType) {
    	sdkManager.setBindZoneCallBack(gameBindZoneCallBack);
    	// The argument order differs from this method's parameter order: zone and zone name come
    	// after the grades here, and submitType comes last.
    	getInstance().getUserManager().submitGameUserInfo(gameRoleId, gameRoleName, roleBalance, gameRoleGrade, vipGrade, 
    			gameZone, gameZoneName, unionName, submitType);
    }

    /**
     * 显示悬浮球
     */
    public void showFloat( ) {
        // Both float methods pass straight to the ToolBarManager built in initSDK.
        gameBarManager.show();
    }

    /**
     * 隐藏悬浮球
     */
    public void dismissFloat( ) {
        gameBarManager.dismiss();
    }

    /**
     * SDK 退出（注销）
     */
    public void logout(LogoutCallBack logoutCallBack) {
    	getInstance().setSwitchAccount(false);
    	sdkManager.setLogoutCallBack(logoutCallBack);
        calculateOnlineTime();
    }
    
    /**
     * 计算在线时长
     */
    public void calculateOnlineTime(){
    	// loginDate is read with a default of 0 when no login time was ever saved.
    	// DateUtil.calLastedTime turns that value into the whole-number online time that is sent
    	// as a string.
    	SharedPreferences preferences = context.getSharedPreferences("istorm_account", Context.MODE_PRIVATE);
	    long startDate = preferences.getLong("loginDate", 0);
	    System.out.println("startDate ::: " + startDate);
	    int onlineTime = DateUtil.calLastedTime(startDate);
	    System.out.println("onlineTime :::: " + onlineTime);
	    UserInfoBean userInfoBean = SDKGamesManager.getInstance().getUserManager().getUserBean();
		// With no logged-in user, no logout request is made, so a switch or logout callback
		// registered just before is never triggered from here.
		if (userInfoBean != null) {
			SDKGamesManager.getInstance().getUserManager()
					.logOut(userInfoBean.getUserId(), String.valueOf(onlineTime), userInfoBean.getAccountType(), userInfoBean.getThirdPartyId(), userInfoBean.getUserType(), 0);
		}
    }

    /**
     * 清除游戏资源
     */
    public void destroySDK() {
        // Clears the static listener, hides the float bar and drops the user bean. The context,
        // the managers and the stored callbacks are kept, so the instance still points at the old
        // activity.
        removeSDKListener();
        getInstance().dismissFloat();
        userManager.setUserBean(null);
        LogUtil.e("destroy ... ");
    }

    /**
     * 添加监听
     */
    public static void addSDKListener(IDispatcherCallback listener) {
        // Only one listener is kept. Registering a second replaces the first rather than adding to
        // it.
        sdkCallbacks = listener;
    }

    /**
     * 移除监听
     */
    public static void removeSDKListener() {
        sdkCallbacks = null;
    }

    // --------------------------------------------------------------------Getter AND Setter----------------------------------------------------------------

    public void setPropertiesBean(PropertiesBean propertiesBean) {
        this.propertiesBean = propertiesBean;
    }

    public void setSdkManager(SDKManager sdkManager) {
        this.sdkManager = sdkManager;
    }

    public void setUserManager(UserManager userManager) {
        this.userManager = userManager;
    }

    public void setOrderManager(OrderManager orderManager) {
        this.orderManager = orderManager;
    }

    public void setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
    }

    public void setGameBarManager(ToolBarManager gameBarManager) {
        this.gameBarManager = gameBarManager;
    }

    public void setLoginSuccessView(LoginSuccessView loginSuccessView) {
        this.loginSuccessView = loginSuccessView;
    }

    public void setSwitchAccount(boolean isSwitchAccount) {
        this.isSwitchAccount = isSwitchAccount;
    }

    /**
     * Replacing the handler affects only callers that fetch it afterwards through getmHandler.
     * Code that already holds the old handler keeps posting to it.
     */
    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }
    
    public void setDataAnalysis(DataAnalysis dataAnalysis) {
		this.dataAnalysis = dataAnalysis;
	}
    
    /**
     * Overwrites the pay parameters that handler case 42 forwards, in the same way startPay does.
     */
    public void setParamBean(PayParamBean paramBean) {
		this.paramBean = paramBean;
	}
    
    public ConfigManager getConfigManager() {
        return configManager;
    }

    public DataAnalysis getDataAnalysis() {
        return dataAnalysis;
    }

    public ToolBarManager getGameBarManager() {
        return gameBarManager;
    }

    public LoginSuccessView getLoginSuccessView() {
        return loginSuccessView;
    }

    public OrderManager getOrderManager() {
        return orderManager;
    }
    
    public PayParamBean getParamBean() {
		return paramBean;
	}

    public PropertiesBean getPropertiesBean() {
        return propertiesBean;
    }

    public SDKManager getSdkManager() {
		return sdkManager;
	}

    public UserManager getUserManager() {
        return userManager;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    /**
     * Reports the mode set by the last switchAccount or logout call. It is false until either has
     * run.
     */
    public boolean isSwitchAccount() {
        return isSwitchAccount;
    }
}
