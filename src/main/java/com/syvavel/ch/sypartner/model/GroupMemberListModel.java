/*
 * Holds group members. Each row reuses every field of TeamManageModel's MemberBean and adds
 * member_id.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

//群成员

public class GroupMemberListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends TeamManageModel.DataBean.MemberBean {

        /**
         * Kept as a String, unlike the int ids in the other models.
         */
        private String member_id;

        public String getMember_id() {
            return member_id;
        }
    }
}
