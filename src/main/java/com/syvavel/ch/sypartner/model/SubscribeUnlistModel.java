/*
 * Lists the reasons for taking a subscription down, each entry pairing reason_id with its text.
 * getData returns null until the object is filled from outside.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * The reasons for taking a subscription down from subscribe/getreason.
 */
public class SubscribeUnlistModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int reason_id;
        private String reason;

        public int getReason_id() {
            return reason_id;
        }

        public String getReason() {
            return reason;
        }
    }
}
