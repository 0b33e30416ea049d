package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 筛选_面积: the rows of ScreenActivity's 面积 list.
 */
public class H_u7b5bu9009_u9762u79efBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int area_id;
        private String area;

        public int getArea_id() {
            return area_id;
        }

        public String getArea() {
            return area;
        }
    }
}
