/*
 * Holds the move-in-time filter options as a flat list of int id and label pairs.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 筛选_入住时间: the rows of ScreenActivity's 入住时间 list.
 */
public class H_筛选_入住时间Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reads 0 when the reply omits it.
         */
        private int livetime_id;
        private String livetime;

        public int getLivetime_id() {
            return livetime_id;
        }

        public String getLivetime() {
            return livetime;
        }
    }
}
