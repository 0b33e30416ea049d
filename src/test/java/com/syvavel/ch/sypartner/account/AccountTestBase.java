package com.syvavel.ch.sypartner.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.syvavel.ch.sypartner.AppTestBase;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.LoginActivity;
import com.syvavel.ch.sypartner.activity.MainActivity;
import com.syvavel.ch.sypartner.activity.WebViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the start, account and settings tests: the launcher, typing, following screens. */
abstract class AccountTestBase extends AppTestBase {

    /** Starts the program: the manifest's launcher, as the device starts it. */
    static LoginActivity launch() {
        // Resolved from the manifest, so the test fails if the launcher stops being LoginActivity.
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Signs in with the password 123456 and opens the main screen that LoginActivity starts; it
     * asks for its permissions at its start.
     */
    static MainActivity main(String tel) {
        // The permission request intent is taken here, so the next started activity seen by tests
        // is the one a click starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login(tel, "123456")).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        return main;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The texts of the views, joined by spaces. */
    static String shown(View parent, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // A space goes only between texts, never leading. Every id must be a TextView or a
            // subclass of it.
            out.append(out.length() == 0 ? "" : " ").append(((TextView) parent.findViewById(id)).getText());
        }
        return out.toString();
    }

    static String shown(Activity activity, int... ids) {
        // The decor view covers the whole window, toolbar included.
        return shown(activity.getWindow().getDecorView(), ids);
    }

    /** Confirms the dialog that shows last (its 确定). */
    static void confirmDialog() {
        // The latest dialog must have a view with R.id.confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    /** The address that the web page screen's WebView loaded. */
    static String page(WebViewActivity web) {
        return shadowOf(webView(web.findViewById(R.id.linearLayout))).getLastLoadedUrl();
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Depth-first. The first WebView found wins; a leaf that is not a WebView gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
