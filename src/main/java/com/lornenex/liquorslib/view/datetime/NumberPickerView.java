package com.lornenex.liquorslib.view.datetime;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * NumberPicker whose divider lines can be recoloured.
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Paints the selection dividers in the library's grey.
     */
    public void setNumberPickerDividerColor() {
        int color = Color.parseColor("#708090");
        try {
            // mSelectionDivider is a private field of the platform NumberPicker, reached by
            // reflection. Any failure leaves the picker as it was.
            java.lang.reflect.Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(this, new ColorDrawable(color));
            // Redraws so the new divider shows at once.
            invalidate();
        } catch (ReflectiveOperationException | RuntimeException e) {
            // The platform keeps its own divider when the field is not there.
        }
    }
}
