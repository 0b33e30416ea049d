/*
 * Plain data holder for an "other teams" list response: a status code, a message and a list of
 * team entries, each a DataBean with getters and setters only. It has no logic of its own;
 * whatever fills it sets the fields by reflection or through the setters, and callers read them
 * back.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

//其他战队

public class 其他战队Model {

    /**
     * Kept as text, so a status such as 200 is compared as the string "200", the way the
     * activities in this package check their own responses.
     */
    private String code;
    private String message;
    /**
     * Stays null until set; getData returns this same list, so callers share it with this object.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so its instances exist without an outer 其他战队Model instance.
     */
    public static class DataBean {

        /**
         * Field names use underscores and carry no serialization annotations, so a mapper that
         * matches by name needs keys spelled exactly like team_id.
         */
        private int team_id;
        private String team_name;
        private String imid;
        private String team_type;
        private String image;
        private String expert_introduce;
        /**
         * Numeric fields that are never set stay at Java's default of 0, so a missing grade,
         * max_num or current_num reads as 0 rather than as unknown.
         */
        private int grade;
        private int max_num;
        private String item_name;
        private String company_name;
        private String expert_name;
        private String introduce;
        /**
         * Held as a String rather than a boolean, so callers compare its text value.
         */
        private String online;
        private int current_num;


        public int getTeam_id() {
            return team_id;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getImid() {
            return imid;
        }

        public void setImid(String imid) {
            this.imid = imid;
        }

        public String getTeam_type() {
            return team_type;
        }

        public void setTeam_type(String team_type) {
            this.team_type = team_type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getExpert_introduce() {
            return expert_introduce;
        }

        public void setExpert_introduce(String expert_introduce) {
            this.expert_introduce = expert_introduce;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getMax_num() {
            return max_num;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getExpert_name() {
            return expert_name;
        }

        public void setExpert_name(String expert_name) {
            this.expert_name = expert_name;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getOnline() {
            return online;
        }

        public void setOnline(String online) {
            this.online = online;
        }

        public int getCurrent_num() {
            return current_num;
        }

        public void setCurrent_num(int current_num) {
            this.current_num = current_num;
        }
    }
}
