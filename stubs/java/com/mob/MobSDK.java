/*
 * Stand-in for MobSDK's start-up (the SDK can't be had here): there is nothing to set up on this
 * host, as sharing goes through the OnekeyShare stand-in.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    /**
     * MobSDK's own init reads the app key from the manifest; this one does nothing.
     */
    public static void init(Context context) {
    }
}
