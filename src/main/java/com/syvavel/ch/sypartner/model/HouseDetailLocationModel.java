/*
 * Holds a listing's coordinates as two strings under a single data object.
 */
package com.syvavel.ch.sypartner.model;

/**
 * 房源位置 (item/getiteminfolocation): longitude and latitude as text.
 */
public class HouseDetailLocationModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both values are text, so map code must parse them to double and handle null or malformed
         * values.
         */
        private String longitude;
        private String latitude;

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }
}
