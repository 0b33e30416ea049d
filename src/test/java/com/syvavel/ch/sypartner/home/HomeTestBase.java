package com.syvavel.ch.sypartner.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvavel.ch.sypartner.AppTestBase;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the house-listing tests: follow a started screen, and read the rows of a list. */
abstract class HomeTestBase extends AppTestBase {

    /** All the visible texts under the view, one per line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A TextView subclass counts as one text and its children are not searched; a view that is
        // not visible hides its whole subtree.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            // Every text adds a line even when empty, so an empty text still gives an empty line.
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
