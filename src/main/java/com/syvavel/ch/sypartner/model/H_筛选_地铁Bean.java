/*
 * Holds the metro filter options as a two-level tree: lines, each with its stations, every entry
 * pairing an int id with a name.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 筛选_地铁: the rows of ScreenActivity's 地铁 list.
 */
public class H_筛选_地铁Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int line_id;
        private String line;
        /**
         * Null when a line has no station list in the reply.
         */
        private List<StationBean> station;

        public int getLine_id() {
            return line_id;
        }

        public String getLine() {
            return line;
        }

        public List<StationBean> getStation() {
            return station;
        }

        /**
         * One station. station_id reads 0 when absent.
         */
        public static class StationBean {
            private int station_id;
            private String station;

            public int getStation_id() {
                return station_id;
            }

            public String getStation() {
                return station;
            }
        }
    }
}
