/*
 * Turns the JSON envelope of an HTTP reply into an ack code, a message and a result string.
 * parseFrom(String) builds a JSONObject and hands it to parseFrom(JSONObject), and isSuccess
 * treats ack 1 as success.
 */
package com.dorroro.network;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回Http数据的头部
 */

public class Header {
    private static final String KEY_ACK = "ack";
    private static final String KEY_MSG = "msg";
    private static final String KEY_RESULT = "result";
    private int mAck;
    private String mMsg;
    private String mResult;

    public Header(int pAck, String pMsg, String pResult) {
        mAck = pAck;
        mMsg = pMsg;
        mResult = pResult;
    }

    public boolean isSuccess() {
        return mAck == 1;
    }

    public int getAck() {
        return mAck;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getResult() {
        return mResult;
    }

    public static Header parseFrom(JSONObject pJsonObject) throws JSONException {
        if (pJsonObject == null) throw new JSONException("Json Object is Null!");
        // ack is required, so getInt throws JSONException if it is missing or not numeric. msg and
        // result fall back to optString's default when absent.
        int ack = pJsonObject.getInt(KEY_ACK);
        String msg = pJsonObject.optString(KEY_MSG);
        String result = pJsonObject.optString(KEY_RESULT);

        return new Header(ack, msg, result);
    }

    public static Header parseFrom(String pString) throws JSONException {
        // Null or empty text is rejected with the same error as a null object, before any JSON
        // parsing is tried.
        if (TextUtils.isEmpty(pString)) throw new JSONException("Json Object is Null!");
        JSONObject jsonObject = new JSONObject(pString);
        return parseFrom(jsonObject);
    }

    @Override
    public String toString() {
        return "[ack=" + mAck + ",Msg=" + mMsg + ",Result=" + mResult + "]";
    }
}
