/*
 * Stand-in for the JPush SDK (the push service can't be had here): no push arrives on this host,
 * so its start-up has nothing to set up, and no alias or tag is ever bound to this device, so the
 * unbinding calls have nothing to undo.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    /** Unbinds the device's alias; the sequence number pairs the call with JPush's reply. */
    public static void deleteAlias(Context context, int sequence) {
    }

    /** Unbinds the given tags from the device. */
    public static void deleteTags(Context context, int sequence, Set<String> tags) {
    }
}
