/*
 * Holds a new-house project's facts as one flat DataBean of seventeen strings. Numeric facts such
 * as area, price and property_charge are kept as text, so their units and formats are whatever the
 * reply sends. zone, street, property_charge and property_company share names with
 * HouseDetailParkModel.DataBean, but the two classes are unrelated types. Getters return null
 * until the object is filled.
 */
package com.syvavel.ch.sypartner.model;

/**
 * 房源详情_园区新房 (item/getiteminfoinfo): the facts of a new-house project.
 */
public class 房源详情_园区新房Model {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String zone;
        private String street;
        private String property_charge;
        /**
         * area and area_info are distinct keys; either may be set or null without the other, and
         * nothing here relates them.
         */
        private String area;
        private String greening;
        private String construction_area;
        private String parking;
        private String land_use_right;
        private String developer;
        private String property_company;
        private String complete_introduction;
        private String price;
        private String area_info;
        /**
         * purpose, product and price share names with SubscribeDetailModel.DataBean, but both
         * sides are raw strings, so any matching between them must compare exact text.
         */
        private String purpose;
        private String product;
        private String standard_info;
        private String live;

        public String getZone() {
            return zone;
        }

        public String getStreet() {
            return street;
        }

        public String getProperty_charge() {
            return property_charge;
        }

        public String getArea() {
            return area;
        }

        public String getGreening() {
            return greening;
        }

        public String getConstruction_area() {
            return construction_area;
        }

        public String getParking() {
            return parking;
        }

        public String getLand_use_right() {
            return land_use_right;
        }

        public String getDeveloper() {
            return developer;
        }

        public String getProperty_company() {
            return property_company;
        }

        public String getComplete_introduction() {
            return complete_introduction;
        }

        public String getPrice() {
            return price;
        }

        public String getArea_info() {
            return area_info;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getProduct() {
            return product;
        }

        public String getStandard_info() {
            return standard_info;
        }

        public String getLive() {
            return live;
        }
    }
}
