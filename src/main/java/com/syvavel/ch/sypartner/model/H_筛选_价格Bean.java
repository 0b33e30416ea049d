/*
 * Holds the price filter options as a flat list of int id and label pairs.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 筛选_价格: the rows of ScreenActivity's 价格 list.
 */
public class H_筛选_价格Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int price_id;
        /**
         * A label string, never a number.
         */
        private String price;

        public int getPrice_id() {
            return price_id;
        }

        public String getPrice() {
            return price;
        }
    }
}
