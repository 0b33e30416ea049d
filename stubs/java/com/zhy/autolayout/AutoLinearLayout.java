/*
 * Stand-in for AutoLayout's AutoLinearLayout (not served by any registry here): a plain
 * LinearLayout, its sizes taken as written instead of scaled to the screen.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
