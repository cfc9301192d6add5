/*
 * Builds JSON objects limited to a fixed list of allowed keys. A factory method creates a JsonUtil
 * with its key list, setValue calls chained on it add only keys from that list, and toString or
 * the json field gives the result. The device methods fill five device fields from a new
 * DeviceInfo.
 */
package com.landeza.integrate.util;

import com.landeza.integrate.helper.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * Allowed keys; setValue checks against this array by linear search.
	 */
	private String[] keys;
	private JSONObject json;
	/**
	 * Label used only in the log message for a rejected key.
	 */
	private String sourceName;
	
	public static final String CHANNELNAME = "channelName";
	public static final String USERID = "userId";
	public static final String TOKEN = "token";
	public static final String APPID = "appId";
	public static final String SDKVERSION = "sdkVersion";
	public static final String EXINFO = "exInfo";
	public static final String DEVICEINFO = "deviceInfo";
	public static final String ADVCHANNEL = "advChannel";
	public static final String THIRDAPPID = "thirdAppId";
	
	
	/**
	 * 构造器，json初始化
	 * @param keys String[] json键数组
	 * @param sourceName json所代表的功能
	 */
	private JsonUtil(String[] keys, String sourceName){
		this.keys = keys;
		this.sourceName = sourceName;
		this.json = new JSONObject();
	}
	
	/**
	 * 获取JsonUtil
	 * @param key String json键
	 * @param value Object json值
	 * @return JsonUtil
	 */
	public JsonUtil setValue(String key, Object value){
		// Keys not in the list are logged and left out of the JSON instead of throwing; a
		// JSONException from put is swallowed, and this is returned either way so chains continue.
		try {
			boolean isHave = false;
			for(String ks : keys){
				if(!ks.equals(key))continue;
				isHave = true;
				break;
			}
			if(isHave){
				json.put(key, value);
			}
			else {
				LogUtil.e("" + key + " } is not support in { " + sourceName + " } json !");
			}
		} catch (JSONException e) {
		}
		return this;
	}
	
	/**
	 * 获取初始化后的loginJson
	 * @return JsonUtil
	 */
	public static JsonUtil getLoginJson(){
		// Allowed keys for the login payload; anything else passed to setValue is dropped.
		String [] keys = new String[]{
			ADVCHANNEL,CHANNELNAME,USERID,TOKEN,APPID
			,SDKVERSION,EXINFO,DEVICEINFO,THIRDAPPID
		};
		return new JsonUtil(keys,"getLoginJson");
	}
	
	/**
	 * 获取设备信息简洁的JSONObject
	 * @return JSONObject 设备信息简洁的JSONObject
	 */
	public static JSONObject getDeviceSimpleJson(){
		String [] keys = new String[]{
				"model","operatorOs","deviceNo","localMac","androidId"
			};
		JsonUtil ju = new JsonUtil(keys,"getDeviceSimpleJson");
		
		DeviceInfo  di = new DeviceInfo();
		ju.setValue("model", di.getModel()).setValue("operatorOs", di.getOperatorOs())
		.setValue("deviceNo", di.getDeviceNo())
		.setValue("localMac", di.getLocalMac())
		.setValue("androidId", di.getAndroidId());
		// Returns the JSONObject itself rather than the wrapper, so the caller cannot add keys
		// through the key check afterwards.
		return ju.json;
	}
	
	
	/**
	 * 获取设备信息详细的JSONObject
	 * @return JSONObject 设备信息详细的JSONObject
	 */
	public static JSONObject getDeviceDetailJson(){
		
		// Same five keys and DeviceInfo calls as getDeviceSimpleJson, so both methods produce the
		// same fields.
		String []keys = new String[]{
				"model","operatorOs","deviceNo","localMac","androidId"
			};
		JsonUtil ju = new JsonUtil(keys,"getDeviceSimpleJson");
		DeviceInfo  di = new DeviceInfo();
		ju.setValue("model", di.getModel()).setValue("operatorOs", di.getOperatorOs())
		.setValue("deviceNo", di.getDeviceNo())
		.setValue("localMac", di.getLocalMac())
		.setValue("androidId", di.getAndroidId());
		return ju.json;
	}

	@Override
	public String toString() {
		return this.json.toString();
	}
	
	
	
}
