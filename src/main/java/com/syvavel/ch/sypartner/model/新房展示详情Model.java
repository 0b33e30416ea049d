/*
 * Holds one new-house project: its id, notice, sales call number, image URLs and two nested
 * groups. Each company entry holds a channel list, and each channel, like each expert, carries an
 * image, a username and a team_id. ChannelBean and ExpertBean have the same shape but are separate
 * classes with different image keys, so shared display code must map each one on its own. Nothing
 * here assigns a field, so lists and strings read null and ints 0 until the object is filled.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 新房展示详情 (item/getiteminfo): a new-house project with its channel companies and experts.
 */
public class 新房展示详情Model {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int item_id;
        private String notice;
        private String sale_office_call;
        /**
         * image_url is a list of plain strings rather than beans, and it may be null or empty.
         */
        private List<String> image_url;
        private List<CompanyBean> company;
        private List<ExpertBean> expert;

        public int getItem_id() {
            return item_id;
        }

        public String getNotice() {
            return notice;
        }

        public String getSale_office_call() {
            return sale_office_call;
        }

        public List<String> getImage_url() {
            return image_url;
        }

        public List<CompanyBean> getCompany() {
            return company;
        }

        public List<ExpertBean> getExpert() {
            return expert;
        }

        public static class CompanyBean {
            private int company_id;
            private String company_name;
            /**
             * yong and yong_type are returned as given; nothing here combines or parses them.
             */
            private String yong;
            private String yong_type;
            private String connect;
            private List<ChannelBean> channel;

            public int getCompany_id() {
                return company_id;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getYong() {
                return yong;
            }

            public String getYong_type() {
                return yong_type;
            }

            public String getConnect() {
                return connect;
            }

            public List<ChannelBean> getChannel() {
                return channel;
            }

            public static class ChannelBean {
                private String channel_image_url;
                private String username;
                /**
                 * team_id reads 0 when absent, the same default as ExpertBean's team_id.
                 */
                private int team_id;

                public String getChannel_image_url() {
                    return channel_image_url;
                }

                public String getUsername() {
                    return username;
                }

                public int getTeam_id() {
                    return team_id;
                }
            }
        }

        public static class ExpertBean {
            private String expert_image_url;
            private String username;
            private int team_id;

            public String getExpert_image_url() {
                return expert_image_url;
            }

            public String getUsername() {
                return username;
            }

            public int getTeam_id() {
                return team_id;
            }
        }
    }
}
