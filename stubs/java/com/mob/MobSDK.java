package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK's start-up (the SDK can't be had here): it keeps the context it is given.
 */
public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }
}
