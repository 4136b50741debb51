/*
 * Holds the WeChat Pay and Alipay identifiers as compile-time constants. PayHelper reads
 * WXPAY_APPID to create and register the WeChat API.
 */
package com.dorroro.pay;

public class PayConfig {

    /**
     * 微信支付相关
     */
    // Key
    public static final String WXPAY_KEY = "YOUR_WXPAY_KEY";
    //appId
    public static final String WXPAY_APPID = "YOUR_WECHAT_APP_ID";
    //商户号
    public static final String WXPAY_MCHID = "YOUR_WXPAY_MCHID";

    /**
     * 支付宝相关
     */
    //appId
    public static final String ALYPAY_APPID = "YOUR_ALIPAY_APP_ID";
    //SECRET
    public static final String ALYPAY_SECRET = "YOUR_ALIPAY_SECRET";
}
