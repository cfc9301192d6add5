/*
 * Mutable holder for per-channel SDK settings, namely two app ids, an app key and a server
 * address, each set and read through plain accessors with no checks.
 */
package com.landeza.integrate.bean;

public class ChannelSDKParams
{
  private String appId;
  private String appKey;
  private String channelServerAddr;
  private String facebookAppId;

  public void setFacebookAppId(String facebookAppId)
  {
    this.facebookAppId = facebookAppId;
  }

  public void setChannelServerAddr(String channelServerAddr)
  {
    this.channelServerAddr = channelServerAddr;
  }

  public void setAppId(String appId)
  {
    this.appId = appId;
  }

  public void setAppKey(String appKey)
  {
    this.appKey = appKey;
  }

  @Override
  public String toString()
  {
    // Every field is written even when unset, appearing as "null", in the order facebookAppId,
    // channelServerAddr, appId, appKey, separated by semicolons.
    StringBuffer buffer = new StringBuffer();
    buffer.append("facebookAppId:" + this.facebookAppId);
    buffer.append(";channelServerAddr:" + this.channelServerAddr);
    buffer.append(";appId:" + this.appId);
    buffer.append(";appKey:" + this.appKey);
    return buffer.toString();
  }

  public String getAppId()
  {
    return this.appId;
  }

  public String getAppKey()
  {
    return this.appKey;
  }

  public String getChannelServerAddr()
  {
    return this.channelServerAddr;
  }

  public String getFacebookAppId()
  {
    return this.facebookAppId;
  }
}
