/*
 * Stand-in for the Baidu map SDK's logger (not served by any registry here), which the copied
 * d/c.java calls: writes the message and the exception to the Android log.
 */
package com.baidu.mapsdkplatform.comapi.synchronization.d;

import android.util.Log;

public final class a {

    public static void a(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
