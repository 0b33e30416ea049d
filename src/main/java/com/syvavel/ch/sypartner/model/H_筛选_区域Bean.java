/*
 * Holds the district filter options as a two-level tree. Each zone has a list of streets, and each
 * street has an id, a name and an image URL.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 筛选_区域: the rows of ScreenActivity's 区域 list.
 */
public class H_筛选_区域Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int zone_id;
        private String zone;
        /**
         * May be null or empty for a zone without streets.
         */
        private List<StreetBean> street;

        public int getZone_id() {
            return zone_id;
        }

        public String getZone() {
            return zone;
        }

        public List<StreetBean> getStreet() {
            return street;
        }

        /**
         * One street option. street_id reads 0 when absent.
         */
        public static class StreetBean {
            private int street_id;
            private String street;
            /**
             * The only image field in the filter models, kept as a URL string.
             */
            private String street_image;

            public int getStreet_id() {
                return street_id;
            }

            public String getStreet() {
                return street;
            }

            public String getStreet_image() {
                return street_image;
            }
        }
    }
}
