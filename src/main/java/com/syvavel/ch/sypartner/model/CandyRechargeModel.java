/*
 * Holds the recharge options, each pairing an id with a recharge amount and the candy it buys.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * The candy recharge options from candy/getcandychargeset.
 */
public class CandyRechargeModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The id that identifies the chosen option. It reads 0 when absent.
         */
        private int candy_set_id;
        private String recharge_num;
        private String candy_num;

        public int getCandy_set_id() {
            return candy_set_id;
        }

        public String getRecharge_num() {
            return recharge_num;
        }

        public String getCandy_num() {
            return candy_num;
        }
    }
}
