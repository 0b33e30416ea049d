/*
 * Holds the payment-method filter options as a flat list of int id and name pairs.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 筛选_付款方式: the rows of ScreenActivity's 付款方式 list.
 */
public class H_筛选_付款方式Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reads 0 when the reply omits it.
         */
        private int pay_type_id;
        private String pay_type;

        public int getPay_type_id() {
            return pay_type_id;
        }

        public String getPay_type() {
            return pay_type;
        }
    }
}
