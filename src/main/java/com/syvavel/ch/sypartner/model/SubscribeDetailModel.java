/*
 * Holds every condition of one subscription as a flat DataBean of strings: place, room, price,
 * area and further filters. No field is typed or parsed, so a value such as price or area arrives
 * as whatever text the reply holds, and a condition the reply leaves out is null. Nothing here
 * assigns a field, so each getter returns null until the object is filled.
 */
package com.syvavel.ch.sypartner.model;

/**
 * One subscription from subscribe/getsubscribeinfo.
 */
public class SubscribeDetailModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The first five keys repeat the string fields of SubscribeListModel.DataBean, but this
         * class neither extends that one nor keeps subscribe_id.
         */
        private String customer_name;
        private String item_type;
        private String zone;
        private String street;
        private String room;
        private String price;
        private String area;
        private String school;
        private String purpose;
        private String product;
        private String subway;
        private String direction;
        private String floor;
        private String standard;
        private String year;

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

        public String getRoom() {
            return room;
        }

        public String getPrice() {
            return price;
        }

        public String getArea() {
            return area;
        }

        public String getSchool() {
            return school;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getProduct() {
            return product;
        }

        public String getSubway() {
            return subway;
        }

        public String getDirection() {
            return direction;
        }

        public String getFloor() {
            return floor;
        }

        public String getStandard() {
            return standard;
        }

        public String getYear() {
            return year;
        }
    }
}
