package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's start-up (the SDK can't be had here): it keeps the context and
 * the coordinate system it is given.
 */
public class SDKInitializer {

    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    public static void setCoordType(CoordType coordType) {
        SDKInitializer.coordType = coordType;
    }
}
