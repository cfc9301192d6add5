/*
 * Mutable holder for an invite request: a channel number plus a link URL and an image URL, set and
 * read through plain accessors.
 */
package com.landeza.integrate.bean;

public class InviteParams
{
  /**
   * Stays 0 if setInviteChannel is never called.
   */
  private int inviteChannel;
  private String inviteImageUrl;
  private String inviteUrl;

  public void setInviteChannel(int inviteChannel)
  {
    this.inviteChannel = inviteChannel;
  }

  public void setInviteUrl(String inviteUrl)
  {
    this.inviteUrl = inviteUrl;
  }

  public void setInviteImageUrl(String inviteImageUrl)
  {
    this.inviteImageUrl = inviteImageUrl;
  }

  @Override
  public String toString()
  {
    // Builds a semicolon-separated key:value line, e.g.
    // inviteChannel:0;inviteUrl:null;inviteImageUrl:null for a fresh instance.
    StringBuffer buffer = new StringBuffer();
    buffer.append("inviteChannel:" + this.inviteChannel);
    buffer.append(";inviteUrl:" + this.inviteUrl);
    buffer.append(";inviteImageUrl:" + this.inviteImageUrl);
    return buffer.toString();
  }

  public int getInviteChannel()
  {
    return this.inviteChannel;
  }

  public String getInviteImageUrl()
  {
    return this.inviteImageUrl;
  }

  public String getInviteUrl()
  {
    return this.inviteUrl;
  }
}
