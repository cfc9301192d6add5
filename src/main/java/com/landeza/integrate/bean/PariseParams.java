/*
 * Holds a single URL string, mainFaceUrl, set and read through accessors; toString renders it as
 * mainFaceUrl:value, or mainFaceUrl:null when unset.
 */
package com.landeza.integrate.bean;

public class PariseParams
{
  private String mainFaceUrl;

  public void setMainFaceUrl(String mainFaceUrl)
  {
    this.mainFaceUrl = mainFaceUrl;
  }

  @Override
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("mainFaceUrl:" + this.mainFaceUrl);
    return buffer.toString();
  }

  public String getMainFaceUrl()
  {
    return this.mainFaceUrl;
  }
}
