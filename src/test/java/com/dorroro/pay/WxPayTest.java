/*
 * Tests PayHelper's WeChat Pay path with an installed WeChat package: the request must carry the
 * order's fields, each answer through WXPayEntryActivity must reach the listener as success,
 * cancel or failed, a missing or too old WeChat must be refused with a toast and no request, and
 * bad order JSON must parse to null.
 */
package com.dorroro.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorroro.WeChat;
import com.dorroro.prd.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WxPayTest {

    /**
     * Keys differ from PayReq's field names, for instance prepay_id and package.
     */
    private static final String ORDER = "{\"mAppId\":\"wxapp\",\"prepay_id\":\"wx201\",\"nonceStr\":\"n5\","
            + "\"package\":\"Sign=WXPay\",\"timeStamp\":\"1700000000\",\"sign\":\"C3\",\"partnerid\":\"1900\"}";
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<Object[]> mResults = new ArrayList<>();

    /**
     * doWxPay's boolean tells whether the request went out; each listener call adds a row of pay
     * type, error code and task id.
     */
    private boolean pay() {
        return PayHelper.instance().doWxPay(mApp, WxpayResponse.parseFrom(ORDER),
                (payType, errorCode, taskId) -> mResults.add(new Object[]{payType, errorCode, taskId}));
    }

    private void answer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // setup runs onCreate, so the answer is handled and the listener called before this
        // returns.
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChat.answer(WXPayEntryActivity.class, resp)).setup();
    }

    @Test
    public void requestCarriesTheOrder() throws Exception {
        WeChat.install(Build.PAY_SUPPORTED_SDK_INT);
        assertTrue(pay());
        PayReq req = new PayReq();
        req.fromBundle(WeChat.request().getExtras());
        // Mapping shown: mAppId to appId, partnerid to partnerId, prepay_id to prepayId, package
        // to packageValue.
        assertArrayEquals(new String[]{"wxapp", "1900", "wx201", "n5", "Sign=WXPay", "1700000000", "C3"},
                new String[]{req.appId, req.partnerId, req.prepayId, req.nonceStr, req.packageValue, req.timeStamp, req.sign});
    }

    @Test
    public void weChatsAnswerReachesTheListener() throws Exception {
        WeChat.install(Build.PAY_SUPPORTED_SDK_INT);
        // Each answer follows its own pay, so rows arrive as success, cancel, failed.
        pay();
        answer(BaseResp.ErrCode.ERR_OK);
        pay();
        answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        pay();
        answer(BaseResp.ErrCode.ERR_COMM);
        // The task id reported for a WeChat payment is -1.
        assertArrayEquals(new Object[]{PayHelper.PayType.WXPAY, PayHelper.ERROR_CODE_SUCCESS, -1}, mResults.get(0));
        assertEquals(PayHelper.ERROR_CODE_CANCEL, mResults.get(1)[1]);
        assertEquals(PayHelper.ERROR_CODE_FAILED, mResults.get(2)[1]);
    }

    @Test
    public void noWeChatOrTooOldWeChatIsRefused() throws Exception {
        // Nothing installed yet: doWxPay returns false and shows a toast.
        assertFalse(pay());
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        // One below the supported SDK version is refused with a different toast.
        WeChat.install(Build.PAY_SUPPORTED_SDK_INT - 1);
        assertFalse(pay());
        assertEquals("当前版本不支持支付功能", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt started an activity toward WeChat.
        assertNull(WeChat.request());
    }

    @Test
    public void orderWithMissingKeyOrEmptyIsNull() {
        // A renamed sign key or an empty string yields null, not an exception.
        assertNull(WxpayResponse.parseFrom(ORDER.replace("\"sign\"", "\"signature\"")));
        assertNull(WxpayResponse.parseFrom(""));
    }
}
