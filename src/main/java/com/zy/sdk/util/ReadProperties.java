/*
 * Loads the SDK settings from a properties file in the app's assets and copies seven keys into a
 * PropertiesBean.
 */
package com.zy.sdk.util;

import android.app.Activity;

import com.zy.sdk.bean.PropertiesBean;
import com.zy.sdk.util.string.LogUtil;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 assets 下的 SDK 配置文件 zy_sdk_config.properties（明文）
 */
public class ReadProperties {

    public static final String FILE_NAME = "zy_sdk_config.properties";

    public static PropertiesBean load(Activity context) {
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open(FILE_NAME);
            properties.load(in);
            in.close();
        } catch (Exception e) {
            LogUtil.e("读取 " + FILE_NAME + " 错误: " + e);
        }
        PropertiesBean bean = new PropertiesBean();
        bean.setUrl(properties.getProperty("url"));
        bean.setAppKey(properties.getProperty("appKey"));
        bean.setAppId(properties.getProperty("appId"));
        bean.setAdvChannel(properties.getProperty("advChannel"));
        bean.setSubChannel(properties.getProperty("subChannel"));
        bean.setSdkVersion(properties.getProperty("sdkVersion"));
        // isOfficial stays the raw string from the file; no key is converted or checked here.
        bean.setIsOfficial(properties.getProperty("isOfficial"));
        return bean;
    }
}
