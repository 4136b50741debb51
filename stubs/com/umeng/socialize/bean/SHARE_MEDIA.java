/*
 * Stands in for the Umeng share SDK, which no registry here serves: only the members that the app
 * calls, sharing to WeChat through the WeChat OpenSDK.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
