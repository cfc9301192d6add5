/*
 * Reversible text encoding: encrypt turns each UTF-8 byte into three letters around 'A' plus a
 * random offset, and decrypt reverses it by reading the offset back from the third letter. Output
 * is three times the byte length and differs between calls for the same input.
 */
package com.landeza.integrate.util;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public class Encrypt {

	public static String encrypt(String strKey) 
	{
		//加密字符串中每一个字节异或15,拆分为高低四位并加上随机偏移，写入结果字节数组中相邻的三个位置

		Random randGen = new Random();
		String Key="";
		try {
			byte[] btKey = strKey.getBytes("UTF-8");
			byte[] btBuff=new byte[btKey.length*3];
			int iIndex=0;
			int iLen=btKey.length;
			byte btMgk=0x0F;
			//加密操作
			for(int i = 0; i < iLen;i++)
			{
				// Worked ASCII example: 'a' (0x61) XOR 0x0F = 110, so low = 14, high = 6; with
				// random offset 3 the triple is 'R' (65+14+3), 'K' (65+6+3+1), 'G' (65+6).
				byte bt =(byte)(btKey[i] ^ btMgk);
				byte btLow=(byte)(bt%16);
				byte btHigh =(byte)(bt/16);
				byte btTem =(byte)(randGen.nextInt(10));
				btBuff[iIndex]=(byte)('A'+btLow+btTem);
				btBuff[iIndex+1]=(byte)('A'+btHigh+btTem+1);
				// The third byte stores the offset doubled, which decrypt halves to recover it.
				btBuff[iIndex+2]=(byte)('A'+btTem*2);

				iIndex=iIndex+3;
			}

			Key = new String(btBuff, "UTF-8");
		}
		catch(UnsupportedEncodingException ex) { }
		return Key;
	}

	/**
	 * 解密算法
	 * @param strKey 需解密的字符串
	 * @return String
	 */
	public static String decrypt(String strKey){


		String Key="";
		try {
			byte[] btKey = strKey.getBytes("UTF-8");
			// Integer division drops any trailing bytes that do not form a full triple.
			byte[] btBuff=new byte[btKey.length/3];

			int iIndex=0;
			int iLen=btBuff.length;
			byte btMgk=0x0F;

			//解密操作
			for(int i = 0; i < iLen;i++)
			{
				byte btLow=btKey[iIndex];
				byte btHigh=btKey[iIndex+1];
				byte btTem=btKey[iIndex+2];
				iIndex=iIndex+3;
				// Tracing "RKG": offset = (71-65)/2 = 3, low = 82-65-3 = 14, high = 75-65-3-1 = 6,
				// and 6*16+14 = 110 XOR 0x0F gives 'a'.
				btTem=(byte)((btTem-'A')/2);

				btLow=(byte)((btLow-'A')-btTem);
				btHigh=(byte)((btHigh-'A')-btTem-1);

				btBuff[i]=(byte)((btHigh*16+btLow)^btMgk);				
			}
			//转换result

			Key = new String(btBuff, "UTF-8");
		}
		catch(UnsupportedEncodingException ex) { }
		return Key;
	}

}
