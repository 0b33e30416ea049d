/*
 * Holds the user's candy orders as a list of goods rows. All values are strings apart from the int
 * goods_id, and missing fields are null.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * My candy orders from candy/getcandyorders.
 */
public class CandyOrderListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One order row. goods_id reads 0 if absent.
     */
    public static class DataBean {
        private int goods_id;
        private String goods_title;
        private String image;
        /**
         * status is free text, and nothing here maps it to fixed states.
         */
        private String status;
        private String instruction;
        /**
         * Quantity and total are strings, so sums or comparisons need parsing and must cope with
         * null.
         */
        private String goods_num;
        private String total_price;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getImage() {
            return image;
        }

        public String getStatus() {
            return status;
        }

        public String getInstruction() {
            return instruction;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getTotal_price() {
            return total_price;
        }
    }
}
