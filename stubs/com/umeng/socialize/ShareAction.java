/*
 * Stands in for the Umeng share SDK, which no registry here serves: only the members that the app
 * calls, sharing to WeChat through the WeChat OpenSDK.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {

    /** The share that WeChat answers next, through WXCallbackActivity. */
    public static UMShareListener sPendingCallback;
    public static SHARE_MEDIA sPendingPlatform;
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private String mText;
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public void share() {
        mCallback.onStart(mPlatform);
        WXMediaMessage message = new WXMediaMessage(new WXTextObject(mText));
        message.description = mText;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = mPlatform == SHARE_MEDIA.WEIXIN_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (WXAPIFactory.createWXAPI(mActivity, PlatformConfig.getWeixinAppId()).sendReq(req)) {
            sPendingCallback = mCallback;
            sPendingPlatform = mPlatform;
        } else {
            mCallback.onError(mPlatform, new Throwable("WeChat refused the share request"));
        }
    }
}
