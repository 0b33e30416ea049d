/*
 * Parsed list of channel companies, each with a numeric id, a company name and a state flag. Only
 * state has a setter, so a screen can flip it after the list has loaded.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

//渠道公司

public class 注册完善_渠道公司Model {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String company;
        private boolean state;

        public int getId() {
            return id;
        }

        public String getCompany() {
            return company;
        }

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
    }
}
