/*
 * Takes a one-time snapshot of device identity values when it is built: model, OS string, device
 * number, MAC address and Android ID. The getters return these stored values and never query the
 * device again.
 */
package com.landeza.integrate.helper;

import android.content.Context;
import android.os.Build;

import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.util.DeviceUtil;

/**
 * 设备信息类
 */
public class DeviceInfo {

    private String androidId;
    private String localMac;
    private String deviceNo;
    private String model;
    private Context context;
    private String operatorOs;

    /**
     * Uses the context held by the SDKZY singleton, so that context must be set before this
     * constructor runs; the other constructor takes the context directly.
     */
    public DeviceInfo() {
        context = SDKZY.getInstance().getContext();
        model = android.os.Build.MODEL;
        // For example, a device on release 9 yields the string android9.
        operatorOs = "android" + Build.VERSION.RELEASE;
        deviceNo = DeviceUtil.getDeviceId(context);
        localMac = DeviceUtil.getLocalMacAddress(context);
        androidId = DeviceUtil.getAndroidId(context);
    }

    public DeviceInfo(Context context) {
        this.context = context;
        model = android.os.Build.MODEL;
        operatorOs = "android" + Build.VERSION.RELEASE;
        deviceNo = DeviceUtil.getDeviceId(context);
        localMac = DeviceUtil.getLocalMacAddress(context);
        androidId = DeviceUtil.getAndroidId(context);
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getLocalMac() {
        return localMac;
    }

    public String getModel() {
        return model;
    }

    public String getOperatorOs() {
        return operatorOs;
    }
}
