/*
 * Lists a listing's schools, each with school_type, school_name and condition as strings. Nothing
 * here groups entries by type, so one type can appear anywhere in the list, and getData is null
 * until filled.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 房源详情_学区 (item/getiteminfoschool): the schools of a listing.
 */
public class 房源详情_学区Model {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String school_type;
        private String school_name;
        private String condition;

        public String getSchool_type() {
            return school_type;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getCondition() {
            return condition;
        }
    }
}
