package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 筛选_付款方式: the rows of ScreenActivity's 付款方式 list.
 */
public class H_u7b5bu9009_u4ed8u6b3eu65b9u5f0fBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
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
