package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 房源匹配 (subscribe/getPushItemList): the listings pushed to match one subscription.
 */
public class HouseMatchModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The same fields as a house list row, with nothing added.
     */
    public static class DataBean extends HouseListModel.DataBean.ItemBean {
    }
}
