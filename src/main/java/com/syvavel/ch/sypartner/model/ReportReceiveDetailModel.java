/*
 * Holds a single report as one DataBean: the company, the times, the item, the customer, the bao_
 * group and a share link. ReportDetailModel extends this class without changes, so both detail
 * replies read the same fields and an edit here affects both. Every value is a string and stays
 * null until the object is filled from outside.
 */
package com.syvavel.ch.sypartner.model;

/**
 * One report with its share link from appointment/getappointmentinfo.
 */
public class ReportReceiveDetailModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String company_name;
        private String appoint_time;
        private String item_name;
        private String customer_name;
        private String customer_tel;
        private String arrive_time;
        /**
         * bao_name, bao_tel and bao_company form a group separate from customer_name and
         * customer_tel; each of them may be null on its own.
         */
        private String bao_name;
        private String bao_tel;
        private String bao_company;
        /**
         * share_url is passed through as text; nothing here checks that it is a well-formed URL,
         * and it may be null or empty.
         */
        private String share_url;

        public String getCompany_name() {
            return company_name;
        }

        public String getAppoint_time() {
            return appoint_time;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_tel() {
            return customer_tel;
        }

        public String getArrive_time() {
            return arrive_time;
        }

        public String getBao_name() {
            return bao_name;
        }

        public String getBao_tel() {
            return bao_tel;
        }

        public String getBao_company() {
            return bao_company;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
