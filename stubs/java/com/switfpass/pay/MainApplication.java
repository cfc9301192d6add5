package com.switfpass.pay;

/**
 * STAND-IN for the SwiftPass pay SDK's trade type constants.
 */
public class MainApplication {
    public static final String PAY_WX_WAP = "pay.weixin.wappay";
}
