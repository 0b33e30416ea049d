/*
 * Holds the floor-area filter options as a flat list of int id and label pairs.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 筛选_面积: the rows of ScreenActivity's 面积 list.
 */
public class H_筛选_面积Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int area_id;
        /**
         * A label string.
         */
        private String area;

        public int getArea_id() {
            return area_id;
        }

        public String getArea() {
            return area;
        }
    }
}
