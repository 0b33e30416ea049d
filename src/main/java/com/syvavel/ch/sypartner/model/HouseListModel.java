/*
 * Models one page of the house list, where data holds banner entries and listing items side by
 * side. HouseMatchModel's entries extend DataBean.ItemBean, and SourceListModel and
 * SubwayHouseListModel extend this class unchanged, so a field change here reaches all of those
 * replies. No member assigns a field, so every getter yields null, or 0 for item_id, until the
 * object is filled from outside.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 房源列表 (item/getitemlist): the list's banner images and one page of listings.
 */
public class HouseListModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Nothing in the class ties an advertise entry to an item entry, and either list can be
         * null or empty while the other is not.
         */
        private List<AdvertiseBean> advertise;
        private List<ItemBean> item;

        public List<AdvertiseBean> getAdvertise() {
            return advertise;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class AdvertiseBean {
            private String ad_url;

            public String getAd_url() {
                return ad_url;
            }
        }

        /**
         * HouseMatchModel.DataBean inherits every field and getter of this bean, so renaming or
         * retyping one changes what both replies read.
         */
        public static class ItemBean {
            private String item_type;
            private String image_url;
            private String item_name;
            private String community_name;
            private String house_type;
            private String direction;
            private String floor;
            private String house_area;
            /**
             * price and total_price are separate strings with no calculation between them here, so
             * their units and formats are whatever the reply sends.
             */
            private String price;
            private String total_price;
            private String zone;
            private String street;
            /**
             * item_id is the only number in the bean; as an int it reads 0 when the reply omits
             * it, which cannot be told apart from a real id of 0.
             */
            private int item_id;

            public String getItem_type() {
                return item_type;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getItem_name() {
                return item_name;
            }

            public String getCommunity_name() {
                return community_name;
            }

            public String getHouse_type() {
                return house_type;
            }

            public String getDirection() {
                return direction;
            }

            public String getFloor() {
                return floor;
            }

            public String getHouse_area() {
                return house_area;
            }

            public String getPrice() {
                return price;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getZone() {
                return zone;
            }

            public String getStreet() {
                return street;
            }

            public int getItem_id() {
                return item_id;
            }
        }
    }
}
