/*
 * Holds one second-hand house listing under a single data object: an image list plus text fields
 * for location, price, size, layout, contact and share link. There are no setters, and absent
 * values stay null.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 二手房详情 (item/gethouseinfo).
 */
public class HouseDetailModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * May be null or empty, so image pagers must handle zero images.
         */
        private List<String> image_url;
        private String item_name;
        private String community_name;
        private String adress;
        /**
         * Price, area and floor are all strings, shown as given. Calculations need parsing and a
         * null check first.
         */
        private String price;
        private String area;
        private String floor;
        private String direction;
        private String property;
        private String house_type;
        private String display;
        /**
         * Passed as text. Nothing here checks its format.
         */
        private String tel;
        /**
         * The URL used when sharing this listing. It is null if the reply omits it.
         */
        private String share_url;

        public List<String> getImage_url() {
            return image_url;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getCommunity_name() {
            return community_name;
        }

        public String getAdress() {
            return adress;
        }

        public String getPrice() {
            return price;
        }

        public String getArea() {
            return area;
        }

        public String getFloor() {
            return floor;
        }

        public String getDirection() {
            return direction;
        }

        public String getProperty() {
            return property;
        }

        public String getHouse_type() {
            return house_type;
        }

        public String getDisplay() {
            return display;
        }

        public String getTel() {
            return tel;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
