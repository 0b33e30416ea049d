package com.lornenex.liquorslib.utils;

import android.content.Context;

/**
 * Unit conversions between dp, sp and px for the custom views.
 */
public class Utils_Display {

    /**
     * density is px per dp: at 2.0, 16dp gives 32px.
     */
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float sp2px(Context context, float sp) {
        // scaledDensity also carries the user's font size setting.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
