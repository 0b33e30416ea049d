/*
 * Lists nearby stations, each with line, station and distance as strings. distance is not parsed,
 * so sorting by it needs a conversion, and getData is null until filled.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 房源详情_地铁 (item/getiteminfosubway): the stations near a listing.
 */
public class 房源详情_地铁Model {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String line;
        private String station;
        private String distance;

        public String getLine() {
            return line;
        }

        public String getStation() {
            return station;
        }

        public String getDistance() {
            return distance;
        }
    }
}
