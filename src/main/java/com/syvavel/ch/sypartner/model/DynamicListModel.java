/*
 * Holds an expert's profile (image and name) together with a list of dynamic posts. Each post has
 * text, any number of image URLs and a creation time.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

//动态列表

public class DynamicListModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * A single object rather than a list. Its dynamic list holds the posts.
     */
    public static class DataBean {

        private String expert_image;
        private String expert_name;
        private List<DynamicBean> dynamic;

        public String getExpert_image() {
            return expert_image;
        }

        public String getExpert_name() {
            return expert_name;
        }

        public List<DynamicBean> getDynamic() {
            return dynamic;
        }

        /**
         * One post. image_url may be empty or null, so image grids must handle zero images.
         */
        public static class DynamicBean {

            private String content;
            private List<String> image_url;
            /**
             * Raw text, never parsed here.
             */
            private String create_time;

            public String getContent() {
                return content;
            }

            public List<String> getImage_url() {
                return image_url;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
