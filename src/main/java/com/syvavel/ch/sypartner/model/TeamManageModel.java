/*
 * Models the team management reply as one team plus its member list. Its TeamBean extends
 * TeamProfileModel.DataBean.TeamBean and adds three strings, so it carries every profile field as
 * well, and a change to the profile TeamBean reaches here. Nothing assigns data, so getData
 * returns null until filled.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

//战队管理

public class TeamManageModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private TeamBean team;
        private List<MemberBean> member;

        public TeamBean getTeam() {
            return team;
        }

        public List<MemberBean> getMember() {
            return member;
        }

        public static class TeamBean extends TeamProfileModel.DataBean.TeamBean {

            private String expert_nick;
            private String company_introduce;
            private String item_introduce;

            public String getExpert_nick() {
                return expert_nick;
            }

            public String getCompany_introduce() {
                return company_introduce;
            }

            public String getItem_introduce() {
                return item_introduce;
            }
        }

        /**
         * Each member holds only an image and a nick, with no id, so nothing here tells two
         * members apart beyond those two strings.
         */
        public static class MemberBean {

            private String image;
            private String nick;

            public String getImage() {
                return image;
            }

            public String getNick() {
                return nick;
            }
        }
    }
}
