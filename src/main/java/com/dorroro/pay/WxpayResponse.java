/*
 * Holds the WeChat Pay order fields returned by a server, which PayHelper.doWxPay copies one by
 * one into a PayReq. parseFrom reads them from JSON text and signals any failure by returning null
 * instead of throwing. The setters and getters let callers build or adjust an instance by hand.
 */
package com.dorroro.pay;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WxpayResponse {

    /**
     * Fields are read from JSON keys of the same name, except mPackage, which is read from the key
     * "package".
     */
    private String prepay_id;
    private String mAppId;
    private String mPackage;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    private String partnerid;

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getPackage() {
        return mPackage;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public void setPackage(String mPackage) {
        this.mPackage = mPackage;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    /**
     * Null or empty text yields null without attempting to parse.
     */
    public static WxpayResponse parseFrom(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        // All seven keys are required: getString throws on any missing key, so a partly filled
        // object is never returned. getString also turns non-string values such as numbers into
        // text.
        try {
            JSONObject json = new JSONObject(str);
            WxpayResponse item = new WxpayResponse();
            item.mAppId = json.getString("mAppId");
            item.prepay_id = json.getString("prepay_id");
            item.nonceStr = json.getString("nonceStr");
            item.mPackage = json.getString("package");
            item.timeStamp = json.getString("timeStamp");
            item.sign = json.getString("sign");
            item.partnerid = json.getString("partnerid");
            return item;
        } catch (JSONException e) {
            // Parse errors are only printed and reported as null, so callers must null-check the
            // result before passing it to doWxPay.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        // The output includes sign and every other payment field, so logging it prints them in
        // full.
        return "WxpayResponse{" +
                "prepay_id='" + prepay_id + '\'' +
                ", mAppId='" + mAppId + '\'' +
                ", mPackage='" + mPackage + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", sign='" + sign + '\'' +
                ", partnerid='" + partnerid + '\'' +
                '}';
    }
}
