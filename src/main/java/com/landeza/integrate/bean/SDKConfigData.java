/*
 * Wraps a Properties table of SDK configuration strings; values are stored as given and re-decoded
 * on read, so text loaded as ISO-8859-1 comes back as UTF-8.
 */
package com.landeza.integrate.bean;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Properties;

public class SDKConfigData
{
  private Properties configs = new Properties();

  public SDKConfigData()
  {
  }

  public SDKConfigData(Properties properties)
  {
    this();
    if (properties != null)
    {
      // Copies entries key by key instead of keeping the caller's object, so later changes to it
      // are not seen here.
      Iterator iterator = properties.keySet().iterator();
      while (iterator.hasNext())
      {
        String key = iterator.next().toString();
        put(key, properties.getProperty(key));
      }
    }
  }

  public void put(String key, String value)
  {
    this.configs.put(key, value);
  }

  public String getValue(String key)
  {
    // A missing key returns null, so callers that parse the result must handle that case.
    if (this.configs.containsKey(key))
    {
      try
      {
        // Properties are read as ISO-8859-1; re-decode the raw bytes as UTF-8
        return new String(this.configs.getProperty(key).getBytes("ISO-8859-1"), "utf-8");
      }
      catch (UnsupportedEncodingException e)
      {
        return null;
      }
    }
    return null;
  }

  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("渠道配置数据为：");
    if (this.configs != null)
    {
      // Prints the raw stored values, not the UTF-8 re-decoded form getValue returns; key order
      // follows the hash table's iteration.
      Iterator iterator = this.configs.keySet().iterator();
      while (iterator.hasNext())
      {
        String key = iterator.next().toString();
        builder.append(key + ":" + this.configs.getProperty(key) + "\n");
      }
    }
    return builder.toString();
  }

  public boolean contains(String key)
  {
    return this.configs.containsKey(key);
  }
}
