/*
 * Holds a single default address object (id, name, phone, address) used when confirming a candy
 * order.
 */
package com.syvavel.ch.sypartner.model;

/**
 * The user's default address from candy/getaddress.
 */
public class CandyOrderConfirmModel {

    /**
     * Stays null when the user has no address in the reply, so check it before reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int address_id;
        private String name;
        private String tel;
        private String address;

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
    }
}
