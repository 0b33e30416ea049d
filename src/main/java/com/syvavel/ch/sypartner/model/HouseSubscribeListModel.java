package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 订阅列表 (subscribe/getsubscribelist with jid): the subscriptions pushed to the user, each with
 * its push.
 */
public class HouseSubscribeListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends SubscribeListModel.DataBean {
        /**
         * The push id this subscription came with. It reads 0 when unfilled.
         */
        private int pid;

        public int getPid() {
            return pid;
        }
    }
}
