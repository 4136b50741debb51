/*
 * Shares text to a WeChat chat or to Moments through Umeng's ShareAction, after confirming that
 * the WeChat app is installed. handleShare creates a WeChat API with the key from ShareHelper and
 * returns early with a toast when WeChat is missing. Otherwise it dispatches by platform to a
 * method that sends the bean's content with the caller's listener attached.
 */
package com.dorroro.share;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WeixinShareProxy extends AbsShareProxy {

    @Override
    public void handleShare(SHARE_MEDIA platform, Activity activity, ShareBean shareBean, UMShareListener umShareListener) {
        //判断是否已经安装了微信，没有安装直接跳出
        IWXAPI api = WXAPIFactory.createWXAPI(activity, ShareHelper.WECHAT_APP_KEY, false);
        // On this early return the listener is never called, so ShareHelper's pending share state
        // stays set.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "尚未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (platform) {
            case WEIXIN:
                doWxShare(activity, shareBean, umShareListener);
                break;
            case WEIXIN_CIRCLE:
                doCircleShare(activity, shareBean, umShareListener);
                break;
            default:
                break;
        }
    }

    private void doWxShare(Activity activity, ShareBean shareBean, UMShareListener umShareListener) {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withText(shareBean.getContent())
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Same as doWxShare except for the target platform, WEIXIN_CIRCLE.
     */
    private void doCircleShare(Activity activity, ShareBean shareBean, UMShareListener umShareListener) {
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(shareBean.getContent())
                .setCallback(umShareListener)
                .share();
    }
}
