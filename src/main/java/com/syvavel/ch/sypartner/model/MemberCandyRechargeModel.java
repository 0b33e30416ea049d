/*
 * Carries the reply's message text and, under data.result, the order string. VipCandyRechargeModel
 * extends this class unchanged, so edits here apply to both kinds of recharge.
 */
package com.syvavel.ch.sypartner.model;

/**
 * The Alipay order string of pay/recharge (candy).
 */
public class MemberCandyRechargeModel {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String result;

        public String getResult() {
            return result;
        }
    }
}
