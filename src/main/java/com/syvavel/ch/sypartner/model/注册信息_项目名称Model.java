/*
 * Lists project names, each with an id, a name and a state flag. state is the only field with a
 * setter, so it is the one value that can change after the list is loaded, and it starts false
 * unless the reply sets it.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

//项目名称

public class 注册信息_项目名称Model {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String item_name;
        private boolean state;

        public int getId() {
            return id;
        }

        public String getItem_name() {
            return item_name;
        }

        public boolean isState() {
            return state;
        }

        /**
         * setState changes the flag on this entry only; nothing here touches other entries, so any
         * rule across entries is left to the caller.
         */
        public void setState(boolean state) {
            this.state = state;
        }
    }
}
