/*
 * Models the home page team reply: code and message beside data, which holds two lists of the
 * user's teams and other teams. Unlike most replies here it exposes code, and keeps it as a
 * String, so any success check compares text. MyTeamBean and OtherTeamBean share team_id,
 * team_name and image but are unrelated classes, so code handling both cannot treat them as one
 * type. Nothing fills the fields here, so getters return null or 0 until the object is populated.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

//主页_战队

public class 主页_战队Model {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Either list can be null or empty on its own; nothing here relates their lengths.
         */
        private List<MyTeamBean> my_team;
        private List<OtherTeamBean> other_team;

        public List<MyTeamBean> getMy_team() {
            return my_team;
        }

        public List<OtherTeamBean> getOther_team() {
            return other_team;
        }

        public static class MyTeamBean {

            private int team_id;
            private String team_name;
            private String image;
            private String imid;

            public int getTeam_id() {
                return team_id;
            }

            public String getTeam_name() {
                return team_name;
            }

            public String getImage() {
                return image;
            }

            public String getImid() {
                return imid;
            }
        }

        public static class OtherTeamBean {

            private int team_id;
            private String team_name;
            private String image;
            private String item_name;
            private String expert_name;
            private int grade;
            private String introduce;
            /**
             * online is kept as a String, whereas grade and max_num are ints, so any arithmetic
             * with online needs parsing first; nothing here compares it with max_num.
             */
            private String online;
            private int max_num;

            public int getTeam_id() {
                return team_id;
            }

            public String getTeam_name() {
                return team_name;
            }

            public String getImage() {
                return image;
            }

            public String getItem_name() {
                return item_name;
            }

            public String getExpert_name() {
                return expert_name;
            }

            public int getGrade() {
                return grade;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getOnline() {
                return online;
            }

            public int getMax_num() {
                return max_num;
            }
        }
    }
}
