/*
 * Stand-in for Alipay's PayTask (a payment service, not rebuilt here): payV2 answers unpaid,
 * resultStatus "4000", as no payment can be made on this host. Only a test's own call to setPaid
 * makes it answer paid ("9000", with the order string as its result).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the next payments go through. */
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        boolean done = paid && orderInfo != null && !orderInfo.isEmpty();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", done ? "9000" : "4000");
        result.put("result", done ? orderInfo : "");
        result.put("memo", done ? "" : "支付未完成");
        return result;
    }
}
