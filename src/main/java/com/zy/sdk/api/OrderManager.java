/*
 * Builds and sends the charge, order-query, pay-way and order-list requests to the game server and
 * routes their replies. Each request method sets the operator field and passes a {operator,
 * channel} array as the custom tag of the async call. onComplete reads the codes from that tag
 * rather than from the fields, so later calls cannot change how an earlier reply is routed.
 * Replies for operator 42, and for operator 15 with channel 15, go to SDKGamesManager's handler as
 * messages; all others go to sdkCallbacks.onFinished.
 */
package com.zy.sdk.api;

import android.app.Activity;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import com.zy.sdk.bean.PropertiesBean;
import com.zy.sdk.bean.param.CardChargeByWebFormBean;
import com.zy.sdk.bean.param.PayParamBean;
import com.zy.sdk.manager.SDKGamesManager;
import com.landeza.integrate.util.ChannelUtil;
import com.landeza.integrate.util.DateUtil;
import com.landeza.integrate.util.DeviceUtil;
import com.landeza.integrate.util.CryptogramUtil;
import com.zy.sdk.util.encrypt.RSAUtils;
import com.landeza.integrate.network.HttpConnectionUtil;
import com.landeza.integrate.util.NetWorkUtil;
import com.zy.sdk.util.string.LogUtil;
import com.landeza.integrate.util.ResourceUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付的API
 */
public class OrderManager implements HttpConnectionUtil.HttpConnectionCallback{

	public static String TAG = OrderManager.class.getName();
	private Activity context;
	private PropertiesBean gameBean;
	
	/**
	 * Only onFault reads this field, so a failure is reported with the code of the last request
	 * started.
	 */
	private int operator;
	/**
	 * Set only by cardPayByWebView. The other requests put whatever channel the last charge used
	 * into their tag, or 0 if no charge has been made.
	 */
	private int channel;

	public OrderManager(Activity context) {
		this.context = context;
		gameBean = SDKGamesManager.getInstance().getPropertiesBean();
	}
	
	public void cardPayByWebView(int userId,PayParamBean payParams, int channel) {
		// Maps the pay channel to a reply code: 4→30, 5→31, 6002→40, 6004→42, and anything
		// else→15. Channel 6004 therefore shares code 42 with getPayway, and its reply goes to
		// handler message 42. Channel 15 gives operator 15, the one pair that goes to handler
		// message 15.
		if (channel == 4) { 
			operator = 30;
		} else if (channel == 5) { 
			operator = 31;
		} else if (channel == 6002) {
			operator = 40;
		} else if (channel == 6004) {
			operator = 42;
		} else {
			operator = 15;
		}
		this.channel = channel;
		
		StringBuffer urlSb = new StringBuffer(gameBean.getUrl());
		urlSb.append("order/charge");
		CardChargeByWebFormBean bean = new CardChargeByWebFormBean();
		bean.setMoney(payParams.getMoney());
		bean.setAppKey(gameBean.getAppKey());
		bean.setUserId(userId);
		bean.setGameOrderId(payParams.getGameOrderId());
		bean.setGameZoneId(payParams.getGameZoneId());
		bean.setProductId(payParams.getProductId());
		bean.setSource(1);
		bean.setChannel(channel);
		// Integer.parseInt throws NumberFormatException if advChannel or the sub-channel is not
		// numeric, and no request is sent.
		bean.setAdvChannel(Integer.parseInt(gameBean.getAdvChannel()));
		bean.setAdvSubChannel(Integer.parseInt(ChannelUtil.getChannel(context, "900008")));
		bean.setDeviceNo(DeviceUtil.getDeviceId(context));
		bean.setDevice(DeviceUtil.getLocalMacAddress(context));
		bean.setNetwork(NetWorkUtil.isWifiConnect(context) ? 0 : 1);
		bean.setModel(Build.MODEL);
		bean.setOperatorOs("android" + Build.VERSION.RELEASE);
		bean.setRoleId(payParams.getRoleId());
		bean.setLevel(payParams.getLevel());
		bean.setVersion(DeviceUtil.getVersion(context));
		bean.setSdkVersion(gameBean.getSdkVersion());
		bean.setClientDate(DateUtil.getTimeStringFormat(new Date(),"yyyy-MM-dd HH:mm:ss"));
		bean.setExInfo(gameBean.getIsOfficial());
		// Enumerates the network interfaces on the calling thread.
		bean.setIpAddress(getIpAddress());
		bean.setAppName(ChannelUtil.getAppName(context));
		bean.setPackageName(context.getPackageName());
		// The notify URL is the only field that is RSA-encoded here; the rest go as plain values
		// through getParamMaps.
		bean.setNotifyUrl(RSAUtils.rsaEncode(payParams.getNotifyUrl()));
		// The array copies the current operator and channel, so a later request cannot change how
		// this reply is routed.
		HttpConnectionUtil.asyncConnect(urlSb.toString(), bean.getParamMaps(gameBean.getAppId()), HttpConnectionUtil.HttpMethod.POST, new int[] { operator, channel }, this);
	}	

	
	/**
	 * 查询订单
	 */
	public void queryOrderInfo(String gameOrderId){
		operator = 22;
		StringBuffer urlSb = new StringBuffer(gameBean.getUrl());
		urlSb.append("order/queryOrderInfo");

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appKey", gameBean.getAppKey());
		map.put("gameOrderId", gameOrderId);

		// The sign order is gameOrderId, appKey, appId. Each request uses its own order, and it
		// must match what the server expects.
		StringBuffer md5Str = new StringBuffer();
		md5Str.append(gameOrderId);
		md5Str.append(gameBean.getAppKey());
		md5Str.append(gameBean.getAppId());
		map.put("sign", CryptogramUtil.encryptMD5(md5Str.toString()));

		HttpConnectionUtil.asyncConnect(urlSb.toString(), map, HttpConnectionUtil.HttpMethod.POST, new int[] { operator, channel }, this);
	}
	
	
	public void getPayway(final int userId){
		// Shares code 42 with a channel-6004 charge, so both replies are delivered to the handler
		// as message 42.
		operator = 42;
		StringBuffer urlSb = new StringBuffer(gameBean.getUrl());
		urlSb.append("order/checkChannelPay");
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userId);
		map.put("appKey", gameBean.getAppKey());
		map.put("advChannel", Integer.parseInt(gameBean.getAdvChannel()));
		
		// The sign order is userId, appId, appKey.
		StringBuffer md5Str = new StringBuffer();
		md5Str.append(userId);
		md5Str.append(gameBean.getAppId());
		md5Str.append(gameBean.getAppKey());
		map.put("sign", CryptogramUtil.encryptMD5(md5Str.toString()));
		
		HttpConnectionUtil.asyncConnect(urlSb.toString(), map, HttpConnectionUtil.HttpMethod.POST, new int[] { operator, channel }, this);
	}
	
	/**
	 * 获取订单列表
	 */
	public void orderList(int userId,int pageNumber){
		operator = 8;
		StringBuffer urlSb = new StringBuffer(gameBean.getUrl());
		urlSb.append("order/getOrderList");
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appKey", gameBean.getAppKey());
		map.put("userId", userId);
		// pageNumber is sent but is not part of the sign.
		map.put("pageNumber", pageNumber);
		StringBuffer md5Str = new StringBuffer();
		// The sign order is userId, appKey, appId.
		md5Str.append(userId);
		md5Str.append(gameBean.getAppKey());
		md5Str.append(gameBean.getAppId());
		map.put("sign", CryptogramUtil.encryptMD5(md5Str.toString()));
		
		HttpConnectionUtil.asyncConnect(urlSb.toString(), map, HttpConnectionUtil.HttpMethod.POST, new int[] { operator, channel }, this);
	}
	
	/**
	 * 回调
	 */
	@Override
	public void onComplete(String result, Object custom) {
		LogUtil.d(TAG, result);
		// the operator and channel of the request this reply answers
		int operator = ((int[]) custom)[0];
		int channel = ((int[]) custom)[1];
		if(operator == 42){
			
			final Message message=new Message();
			message.what=42;
			message.obj = result;
			SDKGamesManager.getInstance().getmHandler().sendMessage(message);
			
		}else if(operator == 15 && channel == 15){ // the game's own pay (startPay); a cashier channel's reply goes to its ZPayWebActivity
			Message message=new Message();
			message.what=15;
			message.obj = result;
			SDKGamesManager.getInstance().getmHandler().sendMessage(message);
		}else if (SDKGamesManager.sdkCallbacks != null) {
			SDKGamesManager.sdkCallbacks.onFinished(operator, result);
		}
	}

	@Override
	public void onFault() {
		if (SDKGamesManager.sdkCallbacks != null) {
			SDKGamesManager.sdkCallbacks.onFault(operator, ResourceUtil
					.getStringId(context, "error_net_not_connected"));
		}
	}
	
	
	/**获取ip地址*/
	public String getIpAddress() {    
	    // Returns the first address that is neither loopback nor link-local. Depending on the
	    // enumeration order, that address may be IPv4 or IPv6.
	    try {    
	        for (Enumeration<NetworkInterface> en = NetworkInterface    
	                .getNetworkInterfaces(); en.hasMoreElements();) {    
	            NetworkInterface intf = en.nextElement();    
	            for (Enumeration<InetAddress> enumIpAddr = intf    
	                    .getInetAddresses(); enumIpAddr.hasMoreElements();) {    
	                InetAddress inetAddress = enumIpAddr.nextElement();    
	                if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {  
	                    return inetAddress.getHostAddress();    
	                }    
	            }    
	        }    
	    } catch (SocketException ex) {    
	        Log.e("WifiPreference IpAddress", ex.toString());    
	    }    
	    // The fallback value used when no such address exists or the enumeration throws
	    // SocketException.
	    return "127.0.0.1";    
	} 
}
