package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 筛选_价格: the rows of ScreenActivity's 价格 list.
 */
public class H_u7b5bu9009_u4ef7u683cBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int price_id;
        private String price;

        public int getPrice_id() {
            return price_id;
        }

        public String getPrice() {
            return price;
        }
    }
}
