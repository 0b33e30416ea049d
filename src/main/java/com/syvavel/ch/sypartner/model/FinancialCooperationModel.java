package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 金融合作 (cooperation/getcooperationlist): the banner images and the companies' offers.
 */
public class FinancialCooperationModel {

    private List<HouseListModel.DataBean.AdvertiseBean> ad;
    private List<DataBean> data;

    public List<HouseListModel.DataBean.AdvertiseBean> getAd() {
        return ad;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String company_name;
        private String display;
        private String content;
        private String tel;

        public String getCompany_name() {
            return company_name;
        }

        public String getDisplay() {
            return display;
        }

        public String getContent() {
            return content;
        }

        public String getTel() {
            return tel;
        }
    }
}
