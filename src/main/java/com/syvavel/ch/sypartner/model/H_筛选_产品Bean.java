/*
 * Holds the product filter options as a three-level tree. Each product has child products, and
 * each child has third-level entries. Every level pairs an int id with a display name, and a
 * missing list stays null.
 */
package com.syvavel.ch.sypartner.model;

import java.util.List;

/**
 * 筛选_产品: the rows of ScreenActivity's 产品 list.
 */
public class H_筛选_产品Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int product_id;
        private String product;
        /**
         * Second level, which may be null or empty for a product without subdivisions.
         */
        private List<ChildBean> child;

        public int getProduct_id() {
            return product_id;
        }

        public String getProduct() {
            return product;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {
            private int product_child_id;
            private String product_child;
            /**
             * Third level below a child product.
             */
            private List<ThirdBean> third;

            public int getProduct_child_id() {
                return product_child_id;
            }

            public String getProduct_child() {
                return product_child;
            }

            public List<ThirdBean> getThird() {
                return third;
            }

            /**
             * A leaf option. product_third_id reads 0 when absent.
             */
            public static class ThirdBean {
                private int product_third_id;
                private String product_third;

                public int getProduct_third_id() {
                    return product_third_id;
                }

                public String getProduct_third() {
                    return product_third;
                }
            }
        }
    }
}
