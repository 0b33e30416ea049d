/*
 * Response of the candy-house goods list: a message string and a list of goods, each holding a
 * numeric id, a title, an image string and a price.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 糖果屋列表: the goods of candy/getcandygoodslist.
 */
public class 糖果屋列表Model {

    private String message;
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int goods_id;
        private String goods_title;
        private String image;
        private String price;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getImage() {
            return image;
        }

        /**
         * The price stays text, so it is shown exactly as the server wrote it, with no rounding or
         * number formatting.
         */
        public String getPrice() {
            return price;
        }
    }
}
