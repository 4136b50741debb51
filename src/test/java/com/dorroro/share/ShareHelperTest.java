/*
 * Tests ShareHelper's direct share to WeChat: the request must carry the bean's text in the chat
 * or Moments scene, WeChat's answer through WXEntryActivity must reach the listener once with the
 * platform and the same bean, a missing WeChat gives only a toast, and result codes map to
 * reporter names.
 */
package com.dorroro.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorroro.WeChat;
import com.dorroro.prd.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    private final ShareBean mBean = new ShareBean("看看这个", "http://127.0.0.1/a.png");
    private final List<Object[]> mResults = new ArrayList<>();
    private Activity mActivity;

    @Before
    public void setUp() {
        // Each test shares from a freshly set-up activity.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private SendMessageToWX.Req share(SHARE_MEDIA platform) {
        // Each listener call adds a row of result code, platform and bean.
        ShareHelper.getInstance(mActivity).directShareInner(mActivity, mBean, platform,
                (resultCode, pPlatform, pShareBean) -> mResults.add(new Object[]{resultCode, pPlatform, pShareBean}));
        // request() is null when nothing went out, so this helper needs WeChat.install first.
        return new SendMessageToWX.Req(WeChat.request().getExtras());
    }

    private void answer(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        // setup runs onCreate, so WeChat's answer is handled before the next line.
        Robolectric.buildActivity(WXEntryActivity.class, WeChat.answer(WXEntryActivity.class, resp)).setup();
    }

    @Test
    public void shareSendsTheTextToTheChatOrToMoments() throws Exception {
        WeChat.install(Build.PAY_SUPPORTED_SDK_INT);
        SendMessageToWX.Req chat = share(SHARE_MEDIA.WEIXIN);
        // WEIXIN goes to the chat scene and WEIXIN_CIRCLE to the timeline scene; the message's
        // media object is plain text.
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals("看看这个", ((WXTextObject) chat.message.mediaObject).text);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share(SHARE_MEDIA.WEIXIN_CIRCLE).scene);
    }

    @Test
    public void weChatsAnswerReachesTheListenerOnce() throws Exception {
        WeChat.install(Build.PAY_SUPPORTED_SDK_INT);
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
        answer(BaseResp.ErrCode.ERR_OK);
        // A second answer for the same share must not call the listener again, so exactly one row
        // remains.
        answer(BaseResp.ErrCode.ERR_OK);
        assertEquals(1, mResults.size());
        assertEquals(ShareHelper.SHARE_RESULT_SUCCESS, mResults.get(0)[0]);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, mResults.get(0)[1]);
        // The listener gets the very bean object that was shared.
        assertSame(mBean, mResults.get(0)[2]);
    }

    @Test
    public void cancelAndErrorAnswers() throws Exception {
        WeChat.install(Build.PAY_SUPPORTED_SDK_INT);
        share(SHARE_MEDIA.WEIXIN);
        // ERR_USER_CANCEL gives the cancel code; ERR_SENT_FAILED gives failed.
        answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        share(SHARE_MEDIA.WEIXIN);
        answer(BaseResp.ErrCode.ERR_SENT_FAILED);
        assertEquals(ShareHelper.SHARE_RESULT_CANCEL, mResults.get(0)[0]);
        assertEquals(ShareHelper.SHARE_RESULT_FAILED, mResults.get(1)[0]);
    }

    @Test
    public void withoutWeChatOnlyAToast() {
        // Without WeChat the share stops at a toast: no request goes out and the listener is never
        // called.
        ShareHelper.getInstance(mActivity).directShareInner(mActivity, mBean, SHARE_MEDIA.WEIXIN,
                (resultCode, pPlatform, pShareBean) -> mResults.add(null));
        assertEquals("尚未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(WeChat.request());
        assertTrue(mResults.isEmpty());
    }

    @Test
    public void reporterNamesTheResultCodes() {
        assertEquals("success", ShareHelper.getShareReporterResult(ShareHelper.SHARE_RESULT_SUCCESS));
        assertEquals("fail", ShareHelper.getShareReporterResult(ShareHelper.SHARE_RESULT_FAILED));
        assertEquals("cancel", ShareHelper.getShareReporterResult(ShareHelper.SHARE_RESULT_CANCEL));
        // A code outside the three known ones, here 7, gives an empty string.
        assertEquals("", ShareHelper.getShareReporterResult(7));
    }
}
