/*
 * Mutable bean the game fills through setters; channel pay code reads it through getters. toString
 * joins all sixteen fields as name:value pairs separated by semicolons. Unset strings print as
 * null and an unset count as 0.
 */
package com.landeza.integrate.bean;

/**
 * Payment request from the game; oExInfo is the order's extra info that the log server returns, rExInfo the game's own pass-through value.
 */
public class PayParams
{
  /**
   * Identifiers and amounts are kept as the exact strings the game passed; nothing here trims or
   * validates them.
   */
  private String orderId;
  private String serverId;
  private String serverName;
  private String roleId;
  private String roleName;
  private String roleLevel;
  /**
   * Text only; no numeric check or unit conversion is applied.
   */
  private String money;
  private String coinType;
  private String productId;
  private String productName;
  private String productDesc;
  /**
   * A primitive, so it is 0 when never set, unlike the string fields, which stay null.
   */
  private int count;
  private String notifyUrl;
  private String oExInfo;
  private String rExInfo;
  private String channelProductId;

  public void setOrderId(String orderId)
  {
    this.orderId = orderId;
  }

  public void setServerId(String serverId)
  {
    this.serverId = serverId;
  }

  public void setRoleId(String roleId)
  {
    this.roleId = roleId;
  }

  public void setRoleLevel(String roleLevel)
  {
    this.roleLevel = roleLevel;
  }

  public void setRoleName(String roleName)
  {
    this.roleName = roleName;
  }

  public void setMoney(String money)
  {
    this.money = money;
  }

  public void setCoinType(String coinType)
  {
    this.coinType = coinType;
  }

  public void setProductId(String productId)
  {
    this.productId = productId;
  }

  public void setProductName(String productName)
  {
    this.productName = productName;
  }

  public void setProductDesc(String productDesc)
  {
    this.productDesc = productDesc;
  }

  public void setCount(int count)
  {
    this.count = count;
  }

  public void setNotifyUrl(String notifyUrl)
  {
    this.notifyUrl = notifyUrl;
  }

  public void setoExInfo(String oExInfo)
  {
    this.oExInfo = oExInfo;
  }

  public void setrExInfo(String rExInfo)
  {
    this.rExInfo = rExInfo;
  }

  public void setChannelProductId(String channelProductId)
  {
    this.channelProductId = channelProductId;
  }

  /**
   * Each getter returns the stored reference, which is null until the matching setter runs.
   */
  public String getOrderId()
  {
    return this.orderId;
  }

  public String getServerId()
  {
    return this.serverId;
  }

  public String getServerName()
  {
    return this.serverName;
  }

  public String getRoleId()
  {
    return this.roleId;
  }

  public String getRoleName()
  {
    return this.roleName;
  }

  public String getRoleLevel()
  {
    return this.roleLevel;
  }

  public String getMoney()
  {
    return this.money;
  }

  public String getProductId()
  {
    return this.productId;
  }

  public String getProductName()
  {
    return this.productName;
  }

  public String getNotifyUrl()
  {
    return this.notifyUrl;
  }

  public String getrExInfo()
  {
    return this.rExInfo;
  }

  @Override
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    // Fields appear in declaration order with no escaping, so a value containing ';' or ':' makes
    // the text ambiguous. E.g. with only orderId "A1" set, the result is
    // "orderId:A1;serverId:null;...;count:0;...;channelProductId:null".
    buffer.append("orderId:" + this.orderId);
    buffer.append(";serverId:" + this.serverId);
    buffer.append(";serverName:" + this.serverName);
    buffer.append(";roleId:" + this.roleId);
    buffer.append(";roleName:" + this.roleName);
    buffer.append(";roleLevel:" + this.roleLevel);
    buffer.append(";money:" + this.money);
    buffer.append(";coinType:" + this.coinType);
    buffer.append(";productId:" + this.productId);
    buffer.append(";productName:" + this.productName);
    buffer.append(";productDesc:" + this.productDesc);
    buffer.append(";count:" + this.count);
    buffer.append(";notifyUrl:" + this.notifyUrl);
    buffer.append(";oExInfo:" + this.oExInfo);
    buffer.append(";rExInfo:" + this.rExInfo);
    buffer.append(";channelProductId:" + this.channelProductId);
    return buffer.toString();
  }
}
