/*
 * Holds the property-use filter options as a flat list of int id and name pairs.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 筛选_属性: the rows of ScreenActivity's 属性 list.
 */
public class H_筛选_属性Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reads 0 when absent.
         */
        private int purpose_id;
        private String purpose;

        public int getPurpose_id() {
            return purpose_id;
        }

        public String getPurpose() {
            return purpose;
        }
    }
}
