package com.landeza.integrate.callback;

/**
 * 插件消息传递接口
 * 此接口用以实现SDK与其他插件的交互。
 */
public interface SDKPluginMessCallBack {
	/**
	 * @param mess 消息体
	 */
	public void onPluginMessage(String mess);
}
