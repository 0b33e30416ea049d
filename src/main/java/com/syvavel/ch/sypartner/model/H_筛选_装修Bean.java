/*
 * Holds the decoration filter options. Unlike the sibling filter models, data is a single object
 * whose "two" list carries the id and name pairs.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 筛选_装修: the rows of ScreenActivity's 装修 list.
 */
public class H_筛选_装修Bean {
    /**
     * An object, not a list, so code written for the other filter models must go through
     * getData().getTwo().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TwoBean> two;

        public List<TwoBean> getTwo() {
            return two;
        }

        /**
         * One decoration option. standard_id reads 0 when absent.
         */
        public static class TwoBean {
            private int standard_id;
            private String standard;

            public int getStandard_id() {
                return standard_id;
            }

            public String getStandard() {
                return standard;
            }
        }
    }
}
