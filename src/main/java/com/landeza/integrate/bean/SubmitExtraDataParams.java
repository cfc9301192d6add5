/*
 * Mutable bean holding role data the game submits. toString lists all nine fields in declaration
 * order as semicolon-separated name:value pairs.
 */
package com.landeza.integrate.bean;

/**
 * Role data the game submits; submitType 1 means the role entered the game.
 */
public class SubmitExtraDataParams
{
  /**
   * Strings stay null until set, and the getters return null rather than an empty string.
   */
  private String serverId;
  private String serverName;
  private String roleId;
  private String roleName;
  private String roleLevel;
  private String roleVIPLevel;
  private String society;
  /**
   * A primitive int that is 0 when never set, which differs from the 1 used for a role entering
   * the game.
   */
  private int submitType;
  private String rExInfo;

  public void setRoleLevel(String roleLevel)
  {
    this.roleLevel = roleLevel;
  }

  public void setRoleId(String roleId)
  {
    this.roleId = roleId;
  }

  public void setServerName(String serverName)
  {
    this.serverName = serverName;
  }

  public void setRoleName(String roleName)
  {
    this.roleName = roleName;
  }

  public void setRoleVIPLevel(String roleVIPLevel)
  {
    this.roleVIPLevel = roleVIPLevel;
  }

  public void setSubmitType(int submitType)
  {
    this.submitType = submitType;
  }

  public void setrExInfo(String rExInfo)
  {
    this.rExInfo = rExInfo;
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

  public String getRoleVIPLevel()
  {
    return this.roleVIPLevel;
  }

  public String getSociety()
  {
    return this.society;
  }

  public int getSubmitType()
  {
    return this.submitType;
  }

  @Override
  public String toString()
  {
    // Example: with only roleId "r9" and submitType 1 set, the result is
    // "serverId:null;serverName:null;roleId:r9;...;submitType:1;rExInfo:null".
    StringBuffer buffer = new StringBuffer();
    buffer.append("serverId:" + this.serverId);
    buffer.append(";serverName:" + this.serverName);
    buffer.append(";roleId:" + this.roleId);
    buffer.append(";roleName:" + this.roleName);
    buffer.append(";roleLevel:" + this.roleLevel);
    buffer.append(";roleVIPLevel:" + this.roleVIPLevel);
    buffer.append(";society:" + this.society);
    buffer.append(";submitType:" + this.submitType);
    buffer.append(";rExInfo:" + this.rExInfo);
    return buffer.toString();
  }
}
