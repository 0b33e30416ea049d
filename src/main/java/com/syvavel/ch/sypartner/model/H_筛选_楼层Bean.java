/*
 * Holds the floor filter options as a flat list of int id and label pairs.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 筛选_楼层: the rows of ScreenActivity's 楼层 list.
 */
public class H_筛选_楼层Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int floor_id;
        /**
         * A label string.
         */
        private String floor;

        public int getFloor_id() {
            return floor_id;
        }

        public String getFloor() {
            return floor;
        }
    }
}
