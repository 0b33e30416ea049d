package com.syvavel.ch.sypartner.model;

/**
 * 行业招聘 (cooperation/getrecruitlist): the banner images and the job ads.
 */
public class IndustryRecruitModel extends AdListModel<IndustryRecruitModel.DataBean> {

    /**
     * A job ad row: the detail fields plus company name and id.
     */
    public static class DataBean extends RecruitDetailModel.DataBean {
        private String company_name;
        /**
         * Reads 0 when unfilled.
         */
        private int id;

        public String getCompany_name() {
            return company_name;
        }

        public int getId() {
            return id;
        }
    }
}
