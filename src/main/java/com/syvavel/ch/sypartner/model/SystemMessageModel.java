/*
 * Holds a page of messages, each with type, user_id, content and create_time as strings. type and
 * create_time are not parsed here, so sorting or filtering by them means comparing raw text, and
 * getData is null until filled.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 系统消息 (cooperation/getPushList): one page of the user's messages.
 */
public class SystemMessageModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String user_id;
        private String content;
        private String create_time;

        public String getType() {
            return type;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
