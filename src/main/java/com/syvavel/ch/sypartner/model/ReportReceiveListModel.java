/*
 * Lists the reports received, one DataBean each. Unlike ReportApplyListModel's entries, these
 * carry apply_name and arrive_time in place of status, item and company. Nothing assigns data
 * here, so getData returns null until filled.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * The reports addressed to this user's company from appointment/getchecklist.
 */
public class ReportReceiveListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int appointment_id;
        private String appoint_time;
        private String apply_name;
        private String customer_name;
        private String customer_tel;
        /**
         * arrive_time and appoint_time are separate strings, and nothing here checks their order
         * or format.
         */
        private String arrive_time;

        public int getAppointment_id() {
            return appointment_id;
        }

        public String getAppoint_time() {
            return appoint_time;
        }

        public String getApply_name() {
            return apply_name;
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
    }
}
