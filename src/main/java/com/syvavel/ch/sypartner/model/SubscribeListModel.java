/*
 * Lists the user's subscriptions as short summaries. HouseSubscribeListModel.DataBean extends this
 * DataBean and adds pid, so the fields here appear in both lists.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * The user's subscriptions from subscribe/getsubscribelist.
 */
public class SubscribeListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * subscribe_id is the only int in the bean and reads 0 when the reply omits it.
         */
        private int subscribe_id;
        private String customer_name;
        private String item_type;
        private String zone;
        private String street;

        public int getSubscribe_id() {
            return subscribe_id;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getItem_type() {
            return item_type;
        }

        public String getZone() {
            return zone;
        }

        public String getStreet() {
            return street;
        }
    }
}
