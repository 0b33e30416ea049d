/*
 * Holds one job ad inside a list, so a caller reads element 0 and must first handle a null or
 * empty list. IndustryRecruitModel.DataBean extends this DataBean and adds a company name and an
 * id, so a field change here reaches the recruit list too.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 招聘详情 (cooperation/getrecruitinfo): the job ad, as a list of one.
 */
public class RecruitDetailModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String duty;
        private String salary;
        private String benefits;
        private String education;
        /**
         * year, salary and the other fields are plain strings; nothing here parses or validates
         * them.
         */
        private String year;
        private String tel;
        private String description;

        public String getDuty() {
            return duty;
        }

        public String getSalary() {
            return salary;
        }

        public String getBenefits() {
            return benefits;
        }

        public String getEducation() {
            return education;
        }

        public String getYear() {
            return year;
        }

        public String getTel() {
            return tel;
        }

        public String getDescription() {
            return description;
        }
    }
}
