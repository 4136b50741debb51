/*
 * Holds the text and image URL of one share; with no setters, both stay as constructed.
 */
package com.dorroro.share;

/**
 * 分享的内容
 */
public class ShareBean {

    private String mContent;
    private String mImgUrl;

    public ShareBean(String pContent, String pImgUrl) {
        mContent = pContent;
        mImgUrl = pImgUrl;
    }

    public String getContent() {
        return mContent;
    }

    public String getImgUrl() {
        return mImgUrl;
    }
}
