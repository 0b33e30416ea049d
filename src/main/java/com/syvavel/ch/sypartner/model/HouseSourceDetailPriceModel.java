/*
 * Holds a listing's price summary: two headline strings plus detail_price, a list of type and
 * price pairs. Every value stays a string, so no total or average is computed here, and getters
 * return null until the object is filled from outside.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 房源详情_价格 (item/getiteminfoprice): average price, lowest down payment and prices by type.
 */
public class HouseSourceDetailPriceModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String average_price;
        private String min_pay;
        private List<DetailPriceBean> detail_price;

        public String getAverage_price() {
            return average_price;
        }

        public String getMin_pay() {
            return min_pay;
        }

        public List<DetailPriceBean> getDetail_price() {
            return detail_price;
        }

        /**
         * Each entry pairs one type label with one price; nothing here checks for repeated types
         * or sorts the list.
         */
        public static class DetailPriceBean {
            private String type;
            private String price;

            public String getType() {
                return type;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
