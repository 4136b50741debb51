/*
 * Tests PayHelper's Alipay path: one payment through the Alipay SDK, whose answer must reach the
 * listener on the main thread, and raw result strings handed straight to PayHelper's handler to
 * pin how each status becomes an error code.
 */
package com.dorroro.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlipayTest {

    /**
     * Each listener call appends one row; rows are read in call order.
     */
    private final List<Object[]> mResults = new ArrayList<>();

    @Test
    public void theSdksAnswerReachesTheListenerOnTheMainThread() throws Exception {
        PayHelper.instance().doAlipay(Robolectric.buildActivity(Activity.class).setup().get(), "order",
                (payType, errorCode, taskId) -> mResults.add(
                        new Object[]{payType, errorCode, taskId, Looper.myLooper() == Looper.getMainLooper()}));
        // Polls up to 10 seconds, idling the main looper each pass so the handler's delivery runs.
        for (int i = 0; i < 200 && mResults.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, mResults.size());
        // Without Alipay's app and servers, the SDK answers at once: resultStatus={5000}.
        assertArrayEquals(new Object[]{PayHelper.PayType.ALIPAY, 5000, -1, true}, mResults.get(0));
    }

    /**
     * Robolectric can't instrument the SDK's PayTask to set its answer, so the test hands PayHelper's
     * handler the PayResult that the worker thread would send.
     */
    private int handle(String rawResult) throws Exception {
        PayHelper helper = PayHelper.instance();
        Field listener = PayHelper.class.getDeclaredField("mPayListener");
        Field handler = PayHelper.class.getDeclaredField("mHandler");
        listener.setAccessible(true);
        handler.setAccessible(true);
        // Swaps in a listener whose row holds only the error code.
        listener.set(helper, (PayHelper.PayCompleteListener) (payType, errorCode, taskId) -> mResults.add(new Object[]{errorCode}));
        ((Handler) handler.get(helper)).handleMessage(Message.obtain(null, 1, new PayResult(rawResult)));
        return (int) mResults.remove(0)[0];
    }

    @Test
    public void statusRules() throws Exception {
        // 9000 maps to success and 6001 to cancel, 4000 reaches the listener unchanged, and the
        // non-numeric x1 becomes failed.
        assertEquals(PayHelper.ERROR_CODE_SUCCESS, handle("resultStatus={9000};memo={};result={ok}"));
        assertEquals(PayHelper.ERROR_CODE_CANCEL, handle("resultStatus={6001};memo={用户取消};result={}"));
        // The memo contains ';', so the split yields "memo={a" and "b}" as segments; the status is
        // still found, as only its own segment starts with the key.
        assertEquals(4000, handle("memo={a;b};resultStatus={4000};result={}"));
        assertEquals(PayHelper.ERROR_CODE_FAILED, handle("resultStatus={x1};memo={};result={}"));
    }
}
