/*
 * Drives the library's custom views and helpers on one throwaway Activity under Robolectric, and
 * prints each result to standard output, so the console output is the example. Each listener is
 * attached before the action that fires it. The main looper is advanced by hand so that queued and
 * delayed messages run inside the test.
 */
package com.lornenex.liquorslib.example;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.lornenex.liquorslib.R;
import com.lornenex.liquorslib.view.custom.PictureView;
import com.lornenex.liquorslib.view.custom.SelectorView;
import com.lornenex.liquorslib.view.custom.SwitchView;
import com.lornenex.liquorslib.view.custom.ToolbarView;
import com.lornenex.liquorslib.view.datetime.DateNoonPicker;
import com.lornenex.liquorslib.view.timer.TimerHandler;
import com.lornenex.liquorslib.view.window.PopupList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example of the library for other callers: its parts that the app leaves unused, on one screen
 * (layout lib_example), each printing what it gives back.
 * Run: mvn -q test -Dtest=LibraryExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() {
        // setup() takes the Activity through create, start and resume, so setContentView and
        // findViewById behave as they would on a device.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.lib_example);

        ToolbarView toolbar = activity.findViewById(R.id.example_toolbar);
        toolbar.setOnRightClickListener(() -> System.out.println("ToolbarView right click: " + toolbar.getRightValue()));
        System.out.println("ToolbarView: " + toolbar.getLeftValue() + " | " + toolbar.getLabel() + " | " + toolbar.getRightValue());
        // The view is found by its own id from the whole activity, not from the toolbar. The
        // listener set above is registered first so this click has something to report.
        activity.findViewById(R.id.toolbar_valueRight).performClick();

        SwitchView switchView = activity.findViewById(R.id.example_switch);
        switchView.setOnCheckedChangedListener(checked -> System.out.println("SwitchView checked: " + checked));
        switchView.setChecked(true);

        SelectorView selector = activity.findViewById(R.id.example_selector);
        selector.setOnSelectorListener(state -> System.out.println("SelectorView " + selector.getlabel() + ": " + state));
        // The selector is clicked through its inner linearLayout view, looked up inside the
        // selector itself.
        selector.findViewById(R.id.linearLayout).performClick();

        PictureView picture = activity.findViewById(R.id.example_picture);
        System.out.println("PictureView: " + picture.getLable());

        DateNoonPicker date = activity.findViewById(R.id.example_date);
        System.out.println("DateNoonPicker: " + date.getDisplayMonth() + "月" + date.getDisplayDay() + "日 " + date.getDisplayNoon());

        PopupList popupList = new PopupList(activity, Arrays.asList("上海", "北京"), city -> System.out.println("PopupList picked: " + city));
        popupList.show(toolbar);
        // Robolectric records the last PopupWindow shown. Its content view holds the list with id
        // listView.
        ListView listView = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // Position 1 is the second of the two strings passed to PopupList above. Its row view is
        // built through the adapter and clicked directly.
        listView.getAdapter().getView(1, null, listView).performClick();

        TimerHandler timer = new TimerHandler(hms -> System.out.println("TimerHandler: " + hms));
        timer.sendEmptyMessage(TimerHandler.START);
        // Moves the paused main looper's clock 2.5 seconds forward and runs every message due in
        // that span, including any the timer posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        timer.sendEmptyMessage(TimerHandler.STOP);
        // Runs whatever is still queued after STOP, so its output appears before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
