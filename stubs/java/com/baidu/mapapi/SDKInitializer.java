/*
 * Stand-in for the Baidu map SDK's start-up (the SDK can't be had here): the map view stand-in
 * draws no tiles and keeps the coordinates it is given as they are, so there is nothing to set up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
    }
}
