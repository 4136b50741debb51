/*
 * Stands in for the Umeng share SDK, which no registry here serves: only the members that the app
 * calls, sharing to WeChat through the WeChat OpenSDK.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** WeChat answers through WXCallbackActivity, so no activity result is WeChat's. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
