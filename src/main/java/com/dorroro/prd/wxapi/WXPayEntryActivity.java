/*
 * Receives the intent WeChat opens after a payment, lets the WeChat SDK decode it into a BaseResp,
 * and turns a pay response's error code into PayHelper's success, cancel or failed code on the
 * shared PayHelper instance.
 */
package com.dorroro.prd.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dorroro.pay.PayConfig;
import com.dorroro.pay.PayHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this activity with the payment outcome, which goes on to PayHelper.callback(int).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, PayConfig.WXPAY_APPID).handleIntent(getIntent(), this);
        // The activity shows nothing: it finishes as soon as the intent has been handled.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type produce no callback.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                PayHelper.instance().callback(PayHelper.ERROR_CODE_SUCCESS);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                PayHelper.instance().callback(PayHelper.ERROR_CODE_CANCEL);
            } else {
                // Every other error code, for example ERR_COMM in WxPayTest, is reported as
                // failed.
                PayHelper.instance().callback(PayHelper.ERROR_CODE_FAILED);
            }
        }
    }
}
