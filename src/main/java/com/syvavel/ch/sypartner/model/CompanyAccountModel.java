/*
 * Holds a company's sub-accounts, each with an avatar URL, a username and customer and share
 * counts.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * The company's sub-accounts with their customer and share counts from index/getsmallinfo.
 */
public class CompanyAccountModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image_url;
        private String username;
        /**
         * Both counts are strings, so showing them needs no conversion but numeric use needs
         * parsing.
         */
        private String customer_num;
        private String share_num;

        public String getImage_url() {
            return image_url;
        }

        public String getUsername() {
            return username;
        }

        public String getCustomer_num() {
            return customer_num;
        }

        public String getShare_num() {
            return share_num;
        }
    }
}
