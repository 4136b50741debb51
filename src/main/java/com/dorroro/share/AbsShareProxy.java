/*
 * Base class for per-platform share proxies. ShareHelper picks a subclass by platform and calls
 * handleShare, passing its own listener so that results flow back to it. createUMImage wraps the
 * share bean's image URL as an SDK image for subclasses that send pictures.
 */
package com.dorroro.share;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

abstract class AbsShareProxy {

    static final String TITLE_DEFAULT = "分享";

    /**
     * 开始外部分享代理
     *
     * @param platform
     * @param activity
     * @param shareBean
     * @param umShareListener
     */
    protected abstract void handleShare(SHARE_MEDIA platform, Activity activity, ShareBean shareBean, UMShareListener umShareListener);

    /**
     * 创建分享的图片
     *
     * @param activity
     * @param shareBean
     * @return
     */
    UMImage createUMImage(Context activity, ShareBean shareBean) {
        String imgUrl = shareBean.getImgUrl();
        return new UMImage(activity, imgUrl);
    }
}
