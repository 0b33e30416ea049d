/*
 * Builds a compound view that inflates a three-wheel layout for month, day and a two-entry
 * half-day choice, and keeps the day wheel's upper bound matched to the chosen month. init wires
 * the wheels once, seeds month and day from the current date through setDisplayValue, and only
 * then attaches the listeners. Callers read the selection back through the three getters. Day
 * counts come from a fixed non-leap year, so February always offers 28 days.
 */
package com.lornenex.liquorslib.view.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.lornenex.liquorslib.R;

import java.util.Calendar;
import java.util.Date;

public class DateNoonPicker extends FrameLayout {


    private NumberPickerView monthNp;
    private NumberPickerView dayNp;
    private NumberPickerView np_noon;

    private static final int MIN_MONTH = 1;
    private static final int MAX_MONTH = 12;

    /**
     * Half-day labels: wheel value 0 shows the first entry and 1 shows the second.
     */
    private static final String[] noon = {"上午","下午"};

    public DateNoonPicker(Context context) {
        super(context);
        init(context);
    }

    public DateNoonPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateNoonPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_date_picker, this);
        monthNp = findViewById(R.id.np_month);
        dayNp = findViewById(R.id.np_day);
        np_noon = findViewById(R.id.np_noon);
        setNpMinValAndMaxVal(monthNp,MIN_MONTH,MAX_MONTH);
        setNpMinValAndMaxVal(np_noon,noon);
        // This runs before any listener is attached, and it sets the day range itself, so the
        // starting day bound does not depend on the month listener.
        setDisplayValue(new Date());
        monthNp.setNumberPickerDividerColor();
        dayNp.setNumberPickerDividerColor();
        np_noon.setNumberPickerDividerColor();

        monthNp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Keeps days in step with the month, e.g. moving to 2 gives getDaysInMonth(2) = 28
                // and moving to 4 gives 30. NumberPicker lowers the current day when it is above
                // the new maximum.
                dayNp.setMaxValue(getDaysInMonth(newVal));
            }
        });
        np_noon.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Only values 0 and 1 exist, so a change from 0 to 1 is kept and a change from 1
                // to 0 is set back to 1.
                if (oldVal==0 || newVal==1)
                    np_noon.setValue(newVal);
                else
                    np_noon.setValue(oldVal);
            }
        });
    }


    public void setDisplayValue(Date date){
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar months are zero-based, so January (0) becomes wheel value 1.
        monthNp.setValue(c.get(Calendar.MONTH)+1);
        // The day range for the new month is set before the day value is applied.
        setNpMinValAndMaxVal(dayNp, 1, getDaysInMonth(monthNp.getValue()));
        dayNp.setValue(c.get(Calendar.DAY_OF_MONTH));
        // The labels are cleared, the range is reset to 0..1, and the labels are then put back.
        // The half-day value itself is never taken from the date.
        np_noon.setDisplayedValues(null);
        np_noon.setMaxValue(noon.length-1);
        np_noon.setDisplayedValues(noon);
    }

    private int getDaysInMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        // A fixed non-leap year, so month 2 always yields 28.
        calendar.set(Calendar.YEAR, 2019);
        // The day is set to 1 before the month. Otherwise a current day such as the 31st would
        // roll the calendar into the next month when a shorter month is set.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

    }

    public int getDisplayMonth(){
        return monthNp.getValue();
    }

    public int getDisplayDay(){
        return dayNp.getValue();
    }

    public String getDisplayNoon(){
        // Any wheel value other than 0 or 1 falls back to index 0.
        int noonVal = 0;
        if (np_noon.getValue() == 0)
            noonVal = 0;
        else if (np_noon.getValue() == 1)
            noonVal = 1;
        return noon[noonVal];
    }

    private void setNpMinValAndMaxVal(NumberPicker np, int minVal, int maxVal) {
        np.setMinValue(minVal);
        np.setMaxValue(maxVal);
    }

    private void setNpMinValAndMaxVal(NumberPicker np,String[] arr){
        // The labels are applied before the range, and the range becomes 0 to length - 1, so each
        // index maps to exactly one label.
        np.setDisplayedValues(arr);
        np.setMinValue(0);
        np.setMaxValue(arr.length - 1);
    }
}
