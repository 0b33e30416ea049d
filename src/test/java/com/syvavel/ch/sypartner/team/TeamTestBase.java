package com.syvavel.ch.sypartner.team;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvavel.ch.sypartner.AppTestBase;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.im.ConversationActivity;
import com.syvavel.ch.sypartner.module.team.TeamProfileActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the team and chat tests: following the screens' intents and reading what they show. */
abstract class TeamTestBase extends AppTestBase {

    /** Opens the chat that the activity's rong:// intent asks for, where the manifest routes it. */
    static ConversationActivity chat(Activity from) {
        // This takes the intent off the queue, so a second call gets the next one. Callers wait
        // with peekNextStartedActivity so the intent is still here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Resolving through the package manager checks that the manifest really routes this
        // intent. If nothing matches, route is null and the next line throws.
        ResolveInfo route = from.getPackageManager().resolveActivity(intent, 0);
        assertEquals(ConversationActivity.class.getName(), route.activityInfo.name);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    /** Opens a team's profile as the team lists do, and waits for its header. */
    static TeamProfileActivity profile(int teamId, String title) {
        return profileScreen(teamId, title).get();
    }

    /**
     * Returns the controller rather than the activity, so tests can drive pause and resume.
     */
    static ActivityController<TeamProfileActivity> profileScreen(int teamId, String title) {
        Intent intent = new Intent().setClassName("com.syvavel.ch.sypartner", TeamProfileActivity.class.getName())
                .putExtra("team_id", teamId).putExtra("title_str", title);
        ActivityController<TeamProfileActivity> profile = Robolectric.buildActivity(TeamProfileActivity.class, intent).setup();
        waitFor(() -> text(root(profile.get()), title) != null);
        return profile;
    }

    /** Joins the team from its profile and opens its group chat. */
    static ConversationActivity groupChat(int teamId, String title) {
        TeamProfileActivity profile = profile(teamId, title);
        profile.findViewById(R.id.textView_加入战队).performClick();
        // Peek, not get, so chat() still finds the started intent.
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        return chat(profile);
    }

    /** The first TextView under the view that shows the text, or null. */
    static TextView text(View view, String text) {
        // Only the whole text matches, exactly. The search goes depth first in child order, so the
        // first match in that order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The stand-in server's row whose field has the value. */
    JsonObject row(String table, String field, Object value) {
        // The value is compared as a string, so 1 and "1" match alike. A row lacking the field
        // makes get return null and this line throw.
        for (JsonElement row : server.table(table)) {
            if (row.getAsJsonObject().get(field).getAsString().equals(String.valueOf(value))) {
                return row.getAsJsonObject();
            }
        }
        // Returns null when no row matches, so number() then throws.
        return null;
    }

    int count(String table, String field, Object value) {
        int n = 0;
        for (JsonElement row : server.table(table)) {
            // Counts rows with the same string comparison as row(). A row lacking the field throws
            // here too.
            n += row.getAsJsonObject().get(field).getAsString().equals(String.valueOf(value)) ? 1 : 0;
        }
        return n;
    }

    int number(String table, String field, Object value, String column) {
        // Throws when no row matches or when the row lacks the column.
        return row(table, field, value).get(column).getAsInt();
    }
}
