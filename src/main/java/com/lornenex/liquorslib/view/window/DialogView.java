package com.lornenex.liquorslib.view.window;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Dialog that inflates a layout and hands it to convert during construction, before any subclass
 * fields are set (as PopupView does).
 */
public abstract class DialogView extends Dialog {

    public DialogView(Context context, int layoutId) {
        super(context);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        // convert runs inside the superclass constructor, before subclass field initializers.
        // Values it gives to fields that have initializers are then overwritten.
        convert(view);
        setContentView(view);
        if (getWindow() != null) {
            // A transparent window, so only the layout's own background shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public abstract void convert(View view);
}
