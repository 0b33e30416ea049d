/*
 * Lists the reports the user filed, one DataBean each, with the id as an int and every other value
 * as a string. No member fills the list, so getData returns null until the object is populated,
 * and an empty list is a possible reply.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * The reports this user filed from appointment/getappointmentlist.
 */
public class ReportApplyListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * appointment_id reads 0 when the reply omits it, the same as an actual id of 0.
         */
        private int appointment_id;
        private String appoint_time;
        /**
         * apply_status is kept as raw text and nothing here maps it to states, so any check must
         * match the reply's exact strings.
         */
        private String apply_status;
        private String item_name;
        private String company_name;
        private String customer_name;
        private String customer_tel;

        public int getAppointment_id() {
            return appointment_id;
        }

        public String getAppoint_time() {
            return appoint_time;
        }

        public String getApply_status() {
            return apply_status;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_tel() {
            return customer_tel;
        }
    }
}
