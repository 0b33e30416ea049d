/*
 * Extends AdListModel with this DataBean as the type parameter, so getData returns the company
 * entries and getAd returns the banner images.
 */
package com.syvavel.ch.sypartner.model;

/**
 * 金融合作 (cooperation/getcooperationlist): the banner images and the companies' offers.
 */
public class FinancialCooperationModel extends AdListModel<FinancialCooperationModel.DataBean> {

    /**
     * One company entry with its name, display text, content and contact phone.
     */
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
