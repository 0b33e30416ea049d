/*
 * Lists the VIP recharge options. In each entry vip_set_id is an int, while recharge_num and
 * period stay unparsed strings, and getData is null until filled.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * The VIP recharge options from candy/getvipchargeset.
 */
public class VipRechargeModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int vip_set_id;
        private String recharge_num;
        private String period;

        public int getVip_set_id() {
            return vip_set_id;
        }

        public String getRecharge_num() {
            return recharge_num;
        }

        public String getPeriod() {
            return period;
        }
    }
}
