/*
 * Stands in for the Umeng share SDK, which no registry here serves: only the members that the app
 * calls, sharing to WeChat through the WeChat OpenSDK.
 */
package com.umeng.socialize;

public class PlatformConfig {

    private static String sWeixinAppId;

    /** The WeChat OpenSDK shares with the app id alone; the secret is for the server's login. */
    public static void setWeixin(String appId, String appSecret) {
        sWeixinAppId = appId;
    }

    public static String getWeixinAppId() {
        return sWeixinAppId;
    }
}
