/*
 * Collects the values returned to the game after a login and serialises them to JSON. Both
 * constructors fill channel, channel name, sub-channel, app id and SDK version from SDKZY's
 * configuration, so SDKZY must already hold its SDK params when one is built. User id, token,
 * extra info and third-party app id start as empty strings until their setters are called.
 * toJsonString reads the current field values into a JsonUtil login object.
 */
package com.landeza.integrate.bean;

import android.content.Context;

import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.helper.DeviceInfo;
import com.landeza.integrate.util.JsonUtil;

public class LoginResult
{
  private int channel;
  private String channelName;
  private String channelAppId;
  private String channelUserId;
  private DeviceInfo deviceInfo;
  private String exInfo;
  private String appId;
  private String sdkVersion;
  private String subChannel;
  private String token;
  private String userId;

  public LoginResult()
  {
	this.userId = "";
    this.token = "";
    this.exInfo = "";
    
    this.channelAppId = "";
    
    // Uses DeviceInfo's no-argument constructor; the Context overload below differs only at this
    // step.
    this.deviceInfo = new DeviceInfo();

    SDKConfigData sdkParams = SDKZY.getInstance().getSDKParams();
    // Integer.parseInt throws NumberFormatException if advChannel is missing (getValue then gives
    // null) or not a decimal number, so construction fails; with advChannel=12, channel becomes 12
    // and subChannel "12".
    this.channel = Integer.parseInt(sdkParams.getValue("advChannel"));
    this.channelName = sdkParams.getValue("channelName");
    this.subChannel = sdkParams.getValue("advChannel");
    this.appId = sdkParams.getValue("appId");
    this.sdkVersion = sdkParams.getValue("sdkVersion");
  }
  
  public LoginResult(Context context) {
    this.userId = "";
    this.token = "";
    this.exInfo = "";

    this.channelAppId = "";

    this.deviceInfo = new DeviceInfo(context);

    SDKConfigData sdkParams = SDKZY.getInstance().getSDKParams();
    this.channel = Integer.parseInt(sdkParams.getValue("advChannel"));
    this.channelName = sdkParams.getValue("channelName");
    this.subChannel = sdkParams.getValue("advChannel");
    this.appId = sdkParams.getValue("appId");
    this.sdkVersion = sdkParams.getValue("sdkVersion");
  }

  public String toJsonString()
  {
    // Device data comes from JsonUtil.getDeviceSimpleJson rather than the deviceInfo field, and
    // channelUserId and subChannel are not written; channelAppId goes out under thirdAppId and
    // channel as an int under advChannel.
    return JsonUtil.getLoginJson().setValue("appId", this.appId).setValue("advChannel", this.channel).setValue("channelName", this.channelName).setValue("userId", this.userId).setValue("token", this.token).setValue("sdkVersion", this.sdkVersion).setValue("exInfo", this.exInfo).setValue("deviceInfo", JsonUtil.getDeviceSimpleJson()).setValue("thirdAppId", this.channelAppId).toString();
  }

  public void setToken(String token)
  {
    this.token = token;
  }

  public void setUserId(String userId)
  {
    this.userId = userId;
  }

  public void setExInfo(String exInfo)
  {
    this.exInfo = exInfo;
  }

  public void setThirdAppId(String channelAppId)
  {
    this.channelAppId = channelAppId;
  }

  public void setAppId(String appId)
  {
    this.appId = appId;
  }

  public void setThirdAccoutId(String channelUserId)
  {
    this.channelUserId = channelUserId;
  }

  /**
   * Changes only what getSubChannel returns; toJsonString never carries this value.
   */
  public void setSubChannel(String subChannel)
  {
    this.subChannel = subChannel;
  }

  public int getAdvChannel()
  {
    return this.channel;
  }

  public String getAppId()
  {
    return this.appId;
  }

  public String getChannelName()
  {
    return this.channelName;
  }

  public DeviceInfo getDeviceInfo()
  {
    return this.deviceInfo;
  }

  public String getExInfo()
  {
    return this.exInfo;
  }

  public String getSdkVersion()
  {
    return this.sdkVersion;
  }

  public String getSubChannel()
  {
    return this.subChannel;
  }

  public String getThirdAccoutId()
  {
    return this.channelUserId;
  }

  public String getThirdAppId()
  {
    return this.channelAppId;
  }

  public String getToken()
  {
    return this.token;
  }

  public String getUserId()
  {
    return this.userId;
  }
}
