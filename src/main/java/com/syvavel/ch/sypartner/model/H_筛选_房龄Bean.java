/*
 * Holds the building-age filter options as a flat list of int id and label pairs.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 筛选_房龄: the rows of ScreenActivity's 房龄 list.
 */
public class H_筛选_房龄Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int year_id;
        /**
         * A label string, not a number of years.
         */
        private String year;

        public int getYear_id() {
            return year_id;
        }

        public String getYear() {
            return year;
        }
    }
}
