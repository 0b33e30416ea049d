/*
 * Carries the pay reply as a message plus, under data.list, the partner, prepay, nonce, timestamp
 * and sign fields. No member assigns them, so each reads null or 0 until the object is filled from
 * outside.
 */
package com.syvavel.ch.sypartner.model;

/**
 * The WeChat pay fields of pay/recharge.
 */
public class WXPAYModel {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean {
            private String partnerId;
            private String prepayId;
            private String nonceStr;
            /**
             * timestamp is an int, unlike the string fields beside it, so it cannot hold a value
             * above Integer.MAX_VALUE, reads 0 when absent, and must be converted wherever text is
             * needed.
             */
            private int timestamp;
            private String sign;

            public String getPartnerId() {
                return partnerId;
            }

            public String getPrepayId() {
                return prepayId;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            public int getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
