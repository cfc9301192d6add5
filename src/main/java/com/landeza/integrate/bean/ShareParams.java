package com.landeza.integrate.bean;

import android.graphics.Bitmap;

/**
 * Share settings; shareChannel defaults to 0 and the bitmap to null.
 */
public class ShareParams
{
  private Bitmap shareBitmap;
  private int shareChannel;

  public void setShareChannel(int shareChannel)
  {
    this.shareChannel = shareChannel;
  }

  public void setShareBitmap(Bitmap shareBitmap)
  {
    this.shareBitmap = shareBitmap;
  }

  @Override
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("shareChannel:" + this.shareChannel);
    // Appends the bitmap's object description, not its pixel data.
    buffer.append(";shareBitmap:" + this.shareBitmap);
    return buffer.toString();
  }

  public Bitmap getShareBitmap()
  {
    return this.shareBitmap;
  }

  public int getShareChannel()
  {
    return this.shareChannel;
  }
}
