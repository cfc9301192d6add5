/*
 * Shared integer and string constants for result codes, access limits, app types, pay methods,
 * game actions and message types. Values repeat across groups (1001 is both PAY_RESULT_CANCEL and
 * APP_BAIDU; 1 is HANDLE_FAIL, PAY_BY_WAP_MODE, ENTER_GAME and TYPE_PAY), so a code means
 * something only within its own group.
 */
package com.landeza.integrate.util;

public class ConstantUtil {

	public static final int HANDLE_SUCCESS = 0;
	public static final int HANDLE_FAIL = 1;
	// 定义包名
	public static final String WX_PACKAGE_NAME = "com.tencent.mm";
	// 支付结果常量定义
	public static final int PAY_RESULT_OK = 1000;
	public static final int PAY_RESULT_CANCEL = 1001;

	// 权限控制字段
	public static final int ACCESS_CONFINE_USER_ACCOUNT = 1032;
	public static final int ACCESS_CONFINE_DEVICE_NO = 1030;
	public static final int ACCESS_CONFINE_IP_ADDRESS = 1031;

	public static final int APP_BAIDU = 1001;
	public static final int APP_UC=1002;

	

	// 支付方式（渠道）
	// 支付方式是支付宝
	public final static int PAY_BY_ALIPAY = 6005;
	// 银联支付
	public final static int PAY_BY_UNIONPAY = 6007;
	/**
	 * Log tag used by every LogUtil method.
	 */
	public final static String TAG = "INTEGRATESDK";
	
	//PAY相关常量信息
	public final static int PAY_BY_WAP_MODE = 1;
	public final static int PAY_BY_WXPAY = 6008;
	//行为抽象
	public static final int ENTER_GAME = 1;
	public static final int CREATE_ROLE = 2;
	public static final int LEVEL_UP = 3;
	public static final int EXIT = 4;
	
	//网络请求异常
	public static final int HANDLER_NETWORK_ERROR = 2;
	
	public static final int TYPE_USER = 0;
	public static final int TYPE_PAY = 1;
	public static final int TYPE_SHARE = 2;
}
