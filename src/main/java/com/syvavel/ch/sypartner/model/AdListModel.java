package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * A list reply with its banner images in "ad" (金融合作, 行业招聘).
 */
public class AdListModel<T> {

    /**
     * Banner entries reuse the home list's advertise type.
     */
    private List<HouseListModel.DataBean.AdvertiseBean> ad;
    /**
     * T is the item type chosen by the caller.
     */
    private List<T> data;

    public List<HouseListModel.DataBean.AdvertiseBean> getAd() {
        return ad;
    }

    public List<T> getData() {
        return data;
    }
}
