/*
 * Lazily creates and returns one shared UmengSdk instance; the private constructor keeps other
 * classes from creating more.
 */
package com.landeza.integrate.umeng;

public class UmengSdk {
	private UmengSdk(){}
    private static UmengSdk instance = null;    // 单例模式
    private static boolean initialized = false;
    
    
    public static UmengSdk getInstance(){
        if(null == instance){
           instance = new UmengSdk(); 
        }
        return instance;
    }
    
}
