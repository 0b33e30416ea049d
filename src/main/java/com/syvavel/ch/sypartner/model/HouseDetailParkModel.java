/*
 * Holds one community's facts as a single DataBean under data, each value a string returned
 * unchanged by its getter. Nothing in the class assigns a field, so getData and every getter
 * return null until the object is filled from outside.
 */
package com.syvavel.ch.sypartner.model;

/**
 * 园区规格详情 (item/gethousecommunityinfo).
 */
public class HouseDetailParkModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String community_name;
        private String property_company;
        private String property_charge;
        private String zone;
        private String street;
        private String address;
        /**
         * age is a String like its siblings, so nothing parses it here; arithmetic on it must
         * parse the text and handle values that are not numbers.
         */
        private String age;

        public String getCommunity_name() {
            return community_name;
        }

        public String getProperty_company() {
            return property_company;
        }

        public String getProperty_charge() {
            return property_charge;
        }

        public String getZone() {
            return zone;
        }

        public String getStreet() {
            return street;
        }

        public String getAddress() {
            return address;
        }

        public String getAge() {
            return age;
        }
    }
}
