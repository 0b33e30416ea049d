package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Stand-in for the JPush SDK (the push service can't be had here): it keeps the settings it is
 * given; no push arrives on this host, and no alias or tag is ever bound to this device, so the
 * unbinding calls have nothing to undo.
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

    /** Unbinds the device's alias; the sequence number pairs the call with JPush's reply. */
    public static void deleteAlias(Context context, int sequence) {
    }

    /** Unbinds the given tags from the device. */
    public static void deleteTags(Context context, int sequence, Set<String> tags) {
    }
}
