/*
 * Holds the school-district filter options as a two-level tree: school types, each with a list of
 * schools, every entry pairing an int id with a name.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 筛选_学区: the rows of ScreenActivity's 学区 list.
 */
public class H_筛选_学区Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int school_type_id;
        private String school_type;
        /**
         * May be null for a type without schools.
         */
        private List<SchoolBean> school;

        public int getSchool_type_id() {
            return school_type_id;
        }

        public String getSchool_type() {
            return school_type;
        }

        public List<SchoolBean> getSchool() {
            return school;
        }

        /**
         * One school. school_name_id reads 0 when absent.
         */
        public static class SchoolBean {
            private int school_name_id;
            private String school_name;

            public int getSchool_name_id() {
                return school_name_id;
            }

            public String getSchool_name() {
                return school_name;
            }
        }
    }
}
