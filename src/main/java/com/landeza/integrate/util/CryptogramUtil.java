/*
 * String helpers: an MD5 hex digest used for request signing and a character-wise XOR transform.
 */
package com.landeza.integrate.util;

import java.security.MessageDigest;

public class CryptogramUtil {
	
	/**
	 * md5加密
	* @param str 加密的字符
	* @return String 16进制数字，全部小写
	 */
	public static String encryptMD5(String str) {
		StringBuffer buf=new StringBuffer();
		try {
			MessageDigest md=MessageDigest.getInstance("MD5");
			// Each char is cast to byte, keeping only its low 8 bits, so characters above U+00FF
			// hash differently from their UTF-8 bytes.
			char c[]=str.toCharArray();
			byte b[] =new byte[c.length];
			for (int i = 0; i < c.length; i++) {
				b[i] = (byte) c[i];
			}
			byte[] digestData=md.digest(b);
			for (int i = 0; i < digestData.length; i++) {
				// Masks to 0-255 and zero-pads, e.g. byte 0x0a becomes "0a", so the output is
				// always 32 characters when hashing succeeds; on any exception an empty string is
				// returned.
				int a=digestData[i]&0xff;
				if(a<16)buf.append("0");
				buf.append(Integer.toHexString(a));
			}
		} catch (Exception e) {
		}
		return buf.toString();
	}
	
	/**
	 * 字符串中每个字符与't'异或
	* @param str
	* @return String
	 */
	public static String convertMD5(String str){
        // XOR with 't' is its own inverse: applying convertMD5 twice returns the input.
        char[] a = str.toCharArray();
        for (int i = 0; i < a.length; i++){
            a[i] = (char)(a[i] ^ 't');
        }
        return new String(a);
    }
}
