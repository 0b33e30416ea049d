package com.syvavel.ch.sypartner.alipay;

import java.util.Map;

/**
 * 支付宝支付结果: the map that PayTask.payV2 answers (resultStatus, result, memo).
 */
public class PayResult {

    private String resultStatus;
    private String result;

    /**
     * A null map leaves both fields null. The memo entry is read by nothing here.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    /** "9000" when the payment went through. */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
