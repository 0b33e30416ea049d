/*
 * Models the team profile reply as one team plus a list of dynamic entries. TeamBean is the base
 * of TeamManageModel's TeamBean, and DynamicBean extends DynamicListModel.DataBean.DynamicBean and
 * adds nothing, so it reads the same fields as that list. No member fills any field, so getters
 * return null, or 0 for ints, until the object is populated.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

//战队资料

public class TeamProfileModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private TeamBean team;
        private List<DynamicBean> dynamic;

        public TeamBean getTeam() {
            return team;
        }

        public List<DynamicBean> getDynamic() {
            return dynamic;
        }

        /**
         * TeamManageModel.DataBean.TeamBean inherits every field here, so renaming or retyping one
         * changes both replies.
         */
        public static class TeamBean {

            private int team_id;
            private String imid;
            private String image;
            private String team_name;
            private String expert_name;
            /**
             * grade and team_id are ints and read 0 when absent, so a missing value cannot be told
             * apart from a real 0.
             */
            private int grade;
            private String item_name;
            private String company_name;
            private String notice;

            public int getTeam_id() {
                return team_id;
            }

            public String getImid() {
                return imid;
            }

            public String getImage() {
                return image;
            }

            public String getTeam_name() {
                return team_name;
            }

            public String getExpert_name() {
                return expert_name;
            }

            public int getGrade() {
                return grade;
            }

            public String getItem_name() {
                return item_name;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getNotice() {
                return notice;
            }
        }

        public static class DynamicBean extends DynamicListModel.DataBean.DynamicBean {
        }
    }
}
