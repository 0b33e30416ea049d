package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 行业招聘 (cooperation/getrecruitlist): the banner images and the job ads.
 */
public class IndustryRecruitModel {

    private List<HouseListModel.DataBean.AdvertiseBean> ad;
    private List<DataBean> data;

    public List<HouseListModel.DataBean.AdvertiseBean> getAd() {
        return ad;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends RecruitDetailModel.DataBean {
        private String company_name;
        private int id;

        public String getCompany_name() {
            return company_name;
        }

        public int getId() {
            return id;
        }
    }
}
