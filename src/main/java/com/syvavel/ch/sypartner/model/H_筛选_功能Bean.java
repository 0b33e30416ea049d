/*
 * Holds the room-function filter options as a flat list of int id and name pairs.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 筛选_功能: the rows of ScreenActivity's 功能 list.
 */
public class H_筛选_功能Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reads 0 when absent.
         */
        private int room_id;
        private String room;

        public int getRoom_id() {
            return room_id;
        }

        public String getRoom() {
            return room;
        }
    }
}
