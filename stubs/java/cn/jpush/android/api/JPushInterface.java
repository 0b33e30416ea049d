package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK (the push service can't be had here): it keeps the settings it is
 * given; no push arrives on this host.
 */
public class JPushInterface {

    private static Context context;
    private static boolean debugMode;

    public static void init(Context context) {
        JPushInterface.context = context.getApplicationContext();
    }

    public static void setDebugMode(boolean debugMode) {
        JPushInterface.debugMode = debugMode;
    }
}
