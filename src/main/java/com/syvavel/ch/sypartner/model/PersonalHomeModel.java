/*
 * Wraps the personal home page figures in one DataBean. Nothing here assigns it, so getData
 * returns null until the object is filled from outside.
 */
package com.syvavel.ch.sypartner.model;

/**
 * 个人主页: the account's figures from index/personalhomepage.
 */
public class PersonalHomeModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String nick;
        private String tel;
        /**
         * flag_num and candy_num are ints and read 0 when absent, while vip_days is a String, so
         * comparing days as a number needs parsing first.
         */
        private int flag_num;
        private int candy_num;
        private String vip_days;

        public String getImage() {
            return image;
        }

        public String getNick() {
            return nick;
        }

        public String getTel() {
            return tel;
        }

        public int getFlag_num() {
            return flag_num;
        }

        public int getCandy_num() {
            return candy_num;
        }

        public String getVip_days() {
            return vip_days;
        }
    }
}
