/*
 * Process-wide Application: on creation it stores itself for static access and registers the
 * WeChat app key and secret with the share SDK's PlatformConfig.
 */
package com.dorroro;

import android.app.Application;

import com.dorroro.share.ShareHelper;
import com.umeng.socialize.PlatformConfig;

/**
 * The app's Application, created by the host from the manifest.
 */
public class LvbanApplication extends Application {

    private static LvbanApplication sInstance;

    /**
     * Null until onCreate has run.
     */
    public static LvbanApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        PlatformConfig.setWeixin(ShareHelper.WECHAT_APP_KEY, ShareHelper.WECHAT_APP_SECRET);
    }
}
