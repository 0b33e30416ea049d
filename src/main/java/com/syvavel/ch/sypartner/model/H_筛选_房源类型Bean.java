/*
 * Holds the listing-type filter options as a flat list of int id and name pairs.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 筛选_房源类型: the rows of ScreenActivity's 房源类型 list.
 */
public class H_筛选_房源类型Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reads 0 when absent.
         */
        private int item_type_id;
        private String item_type_name;

        public int getItem_type_id() {
            return item_type_id;
        }

        public String getItem_type_name() {
            return item_type_name;
        }
    }
}
