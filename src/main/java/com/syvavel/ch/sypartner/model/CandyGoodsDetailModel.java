/*
 * Holds one candy-house goods item: its id, an image list, instruction text, price and deadline.
 * The object sits under data rather than in a list.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 糖果屋详情: one goods of candy/getcandygoodsinfo.
 */
public class CandyGoodsDetailModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int goods_id;
        /**
         * Can be null when the reply lacks it, so check it before handing it to an image pager.
         */
        private List<String> image;
        private String instruction;
        /**
         * Both price and deadline are strings, so arithmetic or date handling needs parsing first.
         */
        private String price;
        private String deadline;

        public int getGoods_id() {
            return goods_id;
        }

        public List<String> getImage() {
            return image;
        }

        public String getInstruction() {
            return instruction;
        }

        public String getPrice() {
            return price;
        }

        public String getDeadline() {
            return deadline;
        }
    }
}
