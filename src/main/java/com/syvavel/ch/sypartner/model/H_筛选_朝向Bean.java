/*
 * Holds the orientation filter options as a flat list of int id and name pairs.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 筛选_朝向: the rows of ScreenActivity's 朝向 list.
 */
public class H_筛选_朝向Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reads 0 when absent.
         */
        private int direction_id;
        private String direction;

        public int getDirection_id() {
            return direction_id;
        }

        public String getDirection() {
            return direction;
        }
    }
}
