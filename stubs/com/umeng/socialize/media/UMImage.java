/*
 * Stands in for the Umeng share SDK, which no registry here serves: only the members that the app
 * calls, sharing to WeChat through the WeChat OpenSDK.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String mImageUrl;

    public UMImage(Context context, String imageUrl) {
        mImageUrl = imageUrl;
    }
}
