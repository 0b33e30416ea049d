/*
 * Holds the user's delivery-address list. There are no setters or constructors, so the fields keep
 * Java defaults (null list, 0 ids) unless they are filled by reflection.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * The user's delivery addresses from index/getaddressinfo.
 */
public class AddressListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One address. address_id is an int and reads 0 when the value is missing.
     */
    public static class DataBean {
        private int address_id;
        private String name;
        private String tel;
        private String address;
        /**
         * Stored separately from address, so showing a full address means joining the two.
         */
        private String detail_address;

        public int getAddress_id() {
            return address_id;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getAddress() {
            return address;
        }

        public String getDetail_address() {
            return detail_address;
        }
    }
}
