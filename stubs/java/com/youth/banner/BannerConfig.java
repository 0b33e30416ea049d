/*
 * Stand-in for the banner library's constants (com.youth.banner): the indicator positions.
 */
package com.youth.banner;

public class BannerConfig {
    public static final int CENTER = 6;
}
