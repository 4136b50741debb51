/*
 * Pulls the status out of an Alipay result string by splitting on ';' and reading the segment that
 * starts with the key.
 */
package com.dorroro.pay;

/**
 * 支付宝支付结果, 形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private static final String KEY_RESULT_STATUS = "resultStatus={";
    private String resultStatus;

    public PayResult(String rawResult) {
        for (String param : rawResult.split(";")) {
            if (param.startsWith(KEY_RESULT_STATUS)) {
                // Example: "resultStatus={9000}" gives substring(14, 18), which is "9000"; if no
                // segment matches, the status stays null.
                resultStatus = param.substring(KEY_RESULT_STATUS.length(), param.lastIndexOf('}'));
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
