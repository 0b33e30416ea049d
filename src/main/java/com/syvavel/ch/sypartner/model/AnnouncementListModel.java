/*
 * Holds the announcement list together with a status code and message. All values are strings
 * apart from the int article_id, and fields that are absent stay null.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 公告栏: the articles of candy/getarticlelist.
 */
public class AnnouncementListModel {

    /**
     * Kept as a String, so checking the status means comparing text rather than numbers.
     */
    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One article: its title, body, creation time and the URL of its first image.
     */
    public static class DataBean {
        private int article_id;
        private String title;
        private String content;
        /**
         * Kept as raw text and never parsed into a date here.
         */
        private String create_time;
        private String first_image;

        public int getArticle_id() {
            return article_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFirst_image() {
            return first_image;
        }
    }
}
