/*
 * Runs Alipay and WeChat Pay payments through one singleton and reports each outcome to a
 * PayCompleteListener. doAlipay runs the blocking Alipay PayTask on a new thread and posts its
 * PayResult to mHandler, which maps the status to an error code. doWxPay checks the WeChat install
 * and hands a PayReq to the WeChat app, so its outcome must arrive later through the public
 * callback(int). The listener and pay type are shared fields: each new payment overwrites them and
 * the first callback clears them. Starting a second payment before the first reports therefore
 * replaces the earlier listener.
 */
package com.dorroro.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dorroro.network.BaseNetworkHelper;
import com.dorroro.utils.Logger;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayHelper extends BaseNetworkHelper {
    // 支付取消
    public static final int ERROR_CODE_CANCEL = 0;
    public static final int ERROR_CODE_SUCCESS = 1;
    // 支付出错
    public static final int ERROR_CODE_FAILED = -1;
    private static final int WHAT_HANDLE_ALIPAY_RESULT = 1;
    private static PayHelper sInstance;
    private PayCompleteListener mPayListener;
    // 支付类型
    private PayType mPayType = PayType.ALIPAY;
    private int mTaskId = -1;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the singleton.
     * instance() must first run on a thread that has a Looper, normally the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_HANDLE_ALIPAY_RESULT) {
                PayResult payResult = (PayResult) msg.obj;
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (resultStatus.equals("9000")) {
                    callback(ERROR_CODE_SUCCESS);
                } else if (resultStatus.equals("6001")) {
                    callback(ERROR_CODE_CANCEL);
                } else if (TextUtils.isDigitsOnly(resultStatus)) {
                    callback(Integer.parseInt(resultStatus));
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    callback(ERROR_CODE_FAILED);
                }
            }
        }
    };

    /**
     * The implicit super() call also creates the shared Volley queue on first construction.
     */
    private PayHelper() {

    }

    /**
     * Lazily creates the single instance under a class lock; the outer check skips locking once it
     * exists.
     */
    public static PayHelper instance() {
        if (sInstance == null) {
            synchronized (PayHelper.class) {
                if (sInstance == null) {
                    sInstance = new PayHelper();
                }
            }
        }

        return sInstance;
    }

    /**
     * 开始使用支付宝支付
     *
     * @param activity
     * @param orderInfo
     * @param listener
     */
    public void doAlipay(final Activity activity, final String orderInfo, PayCompleteListener listener) {
        mPayListener = listener;
        mPayType = PayType.ALIPAY;
        // PayTask.pay blocks until the Alipay flow ends, which is why it runs on a separate thread
        // and not the caller's.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(orderInfo, true);
                Logger.d("doAlipay=" + result);
                PayResult payResult = new PayResult(result);
                Message msg = Message.obtain();
                msg.what = WHAT_HANDLE_ALIPAY_RESULT;
                msg.obj = payResult;
                // Posting to mHandler makes the listener run on the handler's thread rather than
                // on this worker thread.
                mHandler.sendMessage(msg);
            }
        };
        Thread alipayThread = new Thread(payRunnable);
        alipayThread.start();
    }

    /**
     * 开始使用微信支付
     *
     * @return 是否成功发起支付请求
     */
    public boolean doWxPay(Context activity, WxpayResponse obj, PayCompleteListener listener) {

        mPayListener = listener;
        mPayType = PayType.WXPAY;

        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, PayConfig.WXPAY_APPID);
        wxapi.registerApp(PayConfig.WXPAY_APPID);

        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(activity, "没有安装微信", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Rejects installed WeChat versions whose supported API level is below the SDK's pay
        // threshold.
        if (wxapi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            Toast.makeText(activity, "当前版本不支持支付功能", Toast.LENGTH_SHORT).show();
            return false;
        }
        PayReq request = new PayReq();
        request.appId = obj.getAppId();
        request.partnerId = obj.getPartnerid();
        request.prepayId = obj.getPrepay_id();
        request.sign = obj.getSign();
        request.nonceStr = obj.getNonceStr();
        request.packageValue = obj.getPackage();
        request.timeStamp = obj.getTimeStamp();
        // A true return only means the request was handed to WeChat. The payment outcome has to be
        // reported later through callback(int).
        return wxapi.sendReq(request);
    }

    /**
     * Entry point for results that arrive from outside this class, as doWxPay's do. It uses the
     * pay type stored by the last doAlipay or doWxPay.
     */
    public void callback(int errorCode) {
        callback(mPayType, errorCode, mTaskId);
    }

    /**
     * 回调PayListener
     */
    private void callback(PayType payType, int errorCode, int taskId) {
        // The listener fires at most once per payment: all state is cleared afterward, so a
        // repeated callback finds mPayListener null and only resets again. Because mPayType
        // becomes null, a callback(int) with no new payment passes a null type.
        if (mPayListener != null) mPayListener.onPayComplete(payType, errorCode, taskId);
        mPayListener = null;
        mPayType = null;
        mTaskId = -1;
    }

    public interface PayCompleteListener {
        void onPayComplete(PayType payType, int errorCode, int taskId);
    }

    public enum PayType {
        WXPAY, ALIPAY
    }
}
