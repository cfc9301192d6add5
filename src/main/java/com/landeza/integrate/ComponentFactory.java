/*
 * Reads the SDK's developer settings and builds its plugin objects from asset files.
 * loadComponentInfo maps plugin types to class names from plugin_config.xml, or fills three fixed
 * simulate classes if that fails. initComponent then constructs the mapped class reflectively with
 * SDKZY's Activity. Both methods read SDKZY's context, so it must be set first, and
 * loadComponentInfo must run before initComponent or every lookup returns null.
 */
package com.landeza.integrate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.SDKConfigData;
import com.landeza.integrate.util.ConstantUtil;
import com.landeza.integrate.util.Encrypt;
import com.landeza.integrate.util.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParser;

public class ComponentFactory {
	/**
	 * Holds the types parsed from plugin_config.xml; whenever it is non-empty it is the only
	 * source consulted.
	 */
	private Map<Integer, String> pluginClassMap = new HashMap<Integer, String>();
	private Map<Integer, String> defaultPluginClasses = new HashMap<Integer, String>();
	private static ComponentFactory sInstance;

    @SuppressLint("UseSparseArrays")
	private ComponentFactory() {
    }

	/**
	 * Creates the shared instance on the first call, checking again inside the lock so that racing
	 * threads create only one.
	 */
	public static ComponentFactory getInstance() {
		if (sInstance == null) {
			synchronized (ComponentFactory.class) {
				if (sInstance == null) {
                    sInstance = new ComponentFactory();
				}
			}
		}
		return sInstance;
	}
	

	/**
	 * The Activity argument is not used; loading reads SDKZY's context instead.
	 */
	public void init(Activity context) {
		// 加载配置文件信息
		loadComponentInfo();
	}
	/**
	 * 判断是否支持某个插件类型，未加载到插件配置时视为支持
	 * 
	 * @param pluginType
	 * @return true：支持
	 */
	private boolean isPluginSupported(int pluginType) {
        // Returns true when no plugin config was loaded or the type is listed; for example, with
        // entries only for type 1, type 2 is rejected.
        return !(!pluginClassMap.isEmpty() && !pluginClassMap.containsKey(pluginType));
    }

	/** 
	 *获得配置文件
	 * @param context
	 * @return
	 */
	public SDKConfigData getSDKConfigData(Context context) {
		Properties properties = new Properties();
		BufferedReader bufferedReader = null;
		try {
			InputStream inputStream = context.getAssets().open("developer_config.properties");
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);  
			bufferedReader = new BufferedReader(inputStreamReader);
			String line = "";
			String info = "";

			while((line = bufferedReader.readLine()) != null) {
				// Every line is decrypted on its own and rejoined with a newline, so each
				// encrypted line must hold one whole property line.
				info += Encrypt.decrypt(line) + "\n";
			}
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(info.getBytes("utf-8"));
			properties.load(byteArrayInputStream);
		} catch (Exception e) {
			// Any failure, from a missing asset to a bad line, lands here, and the fixed values
			// are set on top of whatever was already loaded.
			LogUtil.e("TAG" + "get developer_config.properties wrong");
			//给个默认值
			properties.setProperty("appId","10143");
			properties.setProperty("isDebug","1");
			properties.setProperty("logOpen","0");
			properties.setProperty("sdkVersion","1.0.2");
			properties.setProperty("advChannel","900049");
			properties.setProperty("channelName","ceshi");
		} finally {
			closeQuietly(bufferedReader);
		}

		return new SDKConfigData(properties);
	}

	/**
	 * 	获得插件
	 * @return
	 */
	@SuppressWarnings("unchecked")
    public Object initComponent(int type) {
		// 如果连接配置文件后此插件已不存在，返回空
		if (!isPluginSupported(type)) {
			LogUtil.e("The config of channel is not support plugin type:" + type);
			return null;
		}
		String className = null;
		if (isPluginSupported(type)) {
			// While the XML map is non-empty the defaults are never consulted, even if a failed
			// parse also filled them. An unmapped type gives a null name, which makes
			// Class.forName throw into the generic catch below.
			className = pluginClassMap.isEmpty() ? defaultPluginClasses.get(type) : pluginClassMap.get(type);
		}
		LogUtil.e("TAG" + "Class.forName ====> " + className);
		try {
			Class<Object> entityClass = (Class<Object>) Class.forName(className);
			// The plugin class needs a public constructor that takes exactly one Activity;
			// anything else ends in a catch and returns null.
			return entityClass.getDeclaredConstructor(Activity.class).newInstance(SDKZY.getInstance().getContext());
		} catch (ClassNotFoundException e) {
			LogUtil.e("TAG" + "plugin class not found ====> " + className);
			return null;
		} catch (Exception e) {
			LogUtil.e("TAG" + "plugin " + className + " not created ====> " + e);
			return null;
		}
	}
	/** 
	 * 读取插件配置，读取失败时使用默认插件
	 */
	public void loadComponentInfo() {
		XmlPullParser parser = Xml.newPullParser();
		AssetManager assetManager = SDKZY.getInstance().getContext().getAssets();
		InputStream configStream = null;
		try {
			configStream = assetManager.open("plugin_config.xml");
			parser.setInput(configStream, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("plugin".equals(parser.getName())) {
						// Attributes are read by position, class name first and numeric type
						// second. A non-numeric type sends the whole parse to the fallback, and a
						// repeated type keeps the last class read.
						String className = parser.getAttributeValue(0);
						String attr = parser.getAttributeValue(1);
						int pluginType = Integer.parseInt(attr);
						pluginClassMap.put(pluginType, className);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			LogUtil.e("Exception ===> " + e);
			defaultPluginClasses.put(ConstantUtil.TYPE_USER, "com.landeza.achive.SimulateUser");
			defaultPluginClasses.put(ConstantUtil.TYPE_PAY, "com.landeza.achive.SimulatePay");
			defaultPluginClasses.put(ConstantUtil.TYPE_SHARE, "com.landeza.achive.SimulateShare");
		} finally {
			closeQuietly(configStream);
		}

	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
