/*
 * Coordinates one social share at a time through the Umeng SDK. directShareInner stores the
 * activity, platform, bean and caller listener, then hands WeChat and WeChat Moments shares to
 * WeixinShareProxy along with the internal umShareListener. That listener maps the SDK outcome to
 * a SHARE_RESULT code and calls onShareComplete, which notifies the caller once and clears the
 * stored state. Hosting activities must forward onActivityResult so the SDK can finish the flow.
 * getInstance builds the singleton and captures the Application, falling back to reflection when
 * no context is given.
 */
package com.dorroro.share;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dorroro.utils.Logger;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享
 */

public class ShareHelper {

    public static final String WECHAT_APP_KEY = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * These result codes are passed to ShareListener and turned into strings by
     * getShareReporterResult.
     */
    public static final int SHARE_RESULT_SUCCESS = 0;
    public static final int SHARE_RESULT_FAILED = 1;
    public static final int SHARE_RESULT_CANCEL = 2;
    private static Application sApplication;
    private static ShareHelper sInstance;
    private Activity mActivity;
    private SHARE_MEDIA mCurrentPlatform;
    private ShareListener mShareExternalListener;
    private ShareBean mCurrentShareBean;
    /**
     * Each callback passes a second code that onShareComplete ignores; only the first argument
     * reaches the caller.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            onShareComplete(SHARE_RESULT_SUCCESS, 200);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Logger.e("分享失败", throwable);
            onShareComplete(SHARE_RESULT_FAILED, 0);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            onShareComplete(SHARE_RESULT_CANCEL, 40000);
        }

        // Start events are ignored; only the three terminal outcomes end a share.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
    private WeixinShareProxy mWeixinShareProxy;

    /**
     * Lets the app supply the Application up front, so getInstance need not derive it from a
     * context.
     */
    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    private ShareHelper() {
        mWeixinShareProxy = new WeixinShareProxy();
    }

    /**
     * The context is used only on first creation, to capture the Application if setApplication was
     * not called; later calls ignore it.
     */
    public static ShareHelper getInstance(Context pContext) {
        if (sInstance == null) {
            synchronized (ShareHelper.class) {
                if (sInstance == null) {
                    if (sApplication == null) {
                        sApplication = getApplicationContext(pContext);
                    }
                    sInstance = new ShareHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * With a null context, this asks android.app.ActivityThread.currentApplication through
     * reflection. If reflection throws, the error is printed and execution falls through to
     * pContext.getApplicationContext() with pContext still null.
     */
    private static Application getApplicationContext(Context pContext) {
        if (pContext == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                pContext = (Application) activityThread.getMethod("currentApplication").invoke(null);
                return (Application) pContext.getApplicationContext();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (Application) pContext.getApplicationContext();
    }

    /**
     * activity返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This relies on the mActivity saved for the pending share, which onShareComplete sets
        // back to null.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

    private void resetInfo() {
        this.mActivity = null;
        this.mCurrentPlatform = null;
        this.mShareExternalListener = null;
    }

    /**
     * 初始化变量
     *
     * @param activity
     * @param pListener
     * @param pShareBean
     * @param pPlatform
     */
    private void initParams(Activity activity, ShareListener pListener, ShareBean pShareBean, SHARE_MEDIA pPlatform) {
        mActivity = activity;
        mShareExternalListener = pListener;
        mCurrentPlatform = pPlatform;
        mCurrentShareBean = pShareBean;
    }

    /**
     * 直接分享到指定平台
     *
     * @param pActivity
     * @param pShareBean
     * @param pPlatform
     * @param pListener
     */
    public void directShareInner(Activity pActivity, ShareBean pShareBean, SHARE_MEDIA pPlatform, ShareListener pListener) {
        initParams(pActivity, pListener, pShareBean, pPlatform);
        // Only WEIXIN and WEIXIN_CIRCLE are dispatched. Other platforms leave the stored state set
        // with no share started, so no completion callback clears it.
        switch (pPlatform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                mWeixinShareProxy.handleShare(pPlatform, pActivity, pShareBean, umShareListener);
                break;
            default:
                break;
        }
    }

    public void onShareComplete(int resultCode, int pRequestCode) {

        // Completion only counts while a share is pending, meaning the bean and platform are set.
        // Duplicate or late SDK callbacks after clearing are dropped.
        if (mCurrentShareBean != null && mCurrentPlatform != null) {

            if (mShareExternalListener != null) {
                mShareExternalListener.onShareComplete(resultCode, mCurrentPlatform, mCurrentShareBean);
            }
            mActivity = null;
            mCurrentPlatform = null;
            mCurrentShareBean = null;
            mShareExternalListener = null;
        }
    }

    /**
     * 返回分享标志
     *
     * @param result
     * @return
     */
    public static String getShareReporterResult(int result) {
        // Codes other than the three constants return an empty string.
        String method = "";
        switch (result) {
            case SHARE_RESULT_SUCCESS:
                method = "success";
                break;
            case SHARE_RESULT_FAILED:
                method = "fail";
                break;
            case SHARE_RESULT_CANCEL:
                method = "cancel";
                break;
        }
        return method;
    }

    /**
     * 分享接口
     */
    public interface ShareListener {

        /**
         * 分享结束调用的回调接口
         *
         * @param resultCode
         * @param pPlatform
         * @param pShareBean
         */
        void onShareComplete(int resultCode, SHARE_MEDIA pPlatform, ShareBean pShareBean);
    }
}
