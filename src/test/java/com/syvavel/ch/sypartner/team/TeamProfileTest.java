/*
 * Drives a team's profile screens under Robolectric for a signed-in user, then checks both what
 * the screens show and what the server's tables hold afterwards: a members row for joining, a
 * dynamics row for publishing. Loading, joining and publishing all go through asynchronous
 * requests. Each test therefore waits with waitFor, waitForRequests or waitForToast before it
 * asserts. The numbers rest on seeded data. Team 1 starts with three members, the profile shows
 * three posts and the full list shows four.
 */
package com.syvavel.ch.sypartner.team;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.im.ConversationActivity;
import com.syvavel.ch.sypartner.module.team.DynamicListActivity;
import com.syvavel.ch.sypartner.module.team.DynamicPublishActivity;
import com.syvavel.ch.sypartner.module.team.TeamProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import ch.chtool.net.OkHttpClientManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A team's profile: header, latest posts, all posts, joining its chat, publishing a post. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamProfileTest extends TeamTestBase {

    /** A 1×1 PNG. */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);

    /**
     * Writes the PNG bytes under the given name in the activity's cache directory and returns a
     * file Uri, so a picker result can point at real files that the publish screen reads back.
     */
    private static Uri picture(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), PNG);
        return Uri.fromFile(file);
    }

    @Test
    public void profileShowsTheTeamAndJoiningOpensItsChat() throws Exception {
        // This user is not yet in team 1, so joining raises the team's member count from three to
        // four.
        signIn("13800000006", "123456");
        TeamProfileActivity profile = profile(1, "阳光花园战队");
        assertNotNull(text(root(profile), "王建国"));
        assertNotNull(text(root(profile), "VIP3"));
        assertNotNull(text(root(profile), "公告：\n本周六阳光花园售楼处集合"));
        RecyclerView posts = profile.findViewById(R.id.recyclerView);
        // One leading item plus three posts, so the first post sits at adapter position 1.
        assertEquals(1 + 3, posts.getAdapter().getItemCount());
        assertNotNull(text(row(posts, 1), "恭喜李经纪成交一套"));

        profile.findViewById(R.id.textShowView_查看更多).performClick();
        DynamicListActivity all = next(profile, DynamicListActivity.class);
        RecyclerView list = all.findViewById(R.id.recyclerView);
        // The full list loads on its own request. It holds one leading item plus four posts, one
        // more post than the profile shows.
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 4);
        assertNotNull(text(row(list, 1), "恭喜李经纪成交一套"));

        profile.findViewById(R.id.textView_加入战队).performClick();
        // The join request must finish before the chat is started. Peeking leaves the queued
        // intent in place for chat() to take.
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        ConversationActivity chat = chat(profile);
        assertEquals("阳光花园战队", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        // Three members before, plus the signed-in user.
        assertEquals(4, count("members", "team_id", 1));
        // The joined team is stored in the user settings as the string "1".
        assertEquals("1", profile.getUSER("team_id"));
    }

    @Test
    public void joiningBeforeTheTeamHasLoadedDoesNothing() throws Exception {
        signIn("13800000006", "123456");
        // Nothing listens on port 1 of the loopback address, so the profile's load fails and the
        // team is never known to the screen.
        System.setProperty(OkHttpClientManager.SERVER, "http://127.0.0.1:1");
        Intent intent = new Intent().setClassName("com.syvavel.ch.sypartner", TeamProfileActivity.class.getName())
                .putExtra("team_id", 1).putExtra("title_str", "阳光花园战队");
        TeamProfileActivity profile = Robolectric.buildActivity(TeamProfileActivity.class, intent).setup().get();
        waitForRequests();
        // The address is restored, so a join request, if one were sent, would reach the server and
        // be counted below.
        System.setProperty(OkHttpClientManager.SERVER, server.url());
        profile.findViewById(R.id.textView_加入战队).performClick();
        waitForRequests();
        // Runs any queued main-thread work, so a chat start that was merely posted would show up
        // in the check that follows.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertEquals(3, count("members", "team_id", 1));
    }

    @Test
    public void publishedPostWithPicturesShowsInTheList() throws Exception {
        signIn("13800000001", "123456");
        // The controller is kept so the screen can be paused and resumed later, which makes the
        // profile fetch its posts again.
        ActivityController<TeamProfileActivity> screen = profileScreen(1, "阳光花园战队");
        TeamProfileActivity profile = screen.get();
        RecyclerView posts = profile.findViewById(R.id.recyclerView);
        // The first post has no pictures yet. The same row is checked again after a post with two
        // pictures is published.
        assertEquals(View.GONE, row(posts, 1).findViewById(R.id.imageView1).getVisibility());
        profile.findViewById(R.id.toolbar_rightValue).performClick();
        DynamicPublishActivity publish = next(profile, DynamicPublishActivity.class);

        publish.findViewById(R.id.textView_发布).performClick();
        // Publishing with empty content only shows this toast. No dynamics row is written.
        waitForToast("请输入动态内容");

        RecyclerView pictures = publish.findViewById(R.id.selectorImage).findViewById(R.id.recyclerView);
        row(pictures, 0).performClick();
        // Cancelling the picker must leave the picture grid at one item, so no picture is added.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, pictures.getAdapter().getItemCount());
        row(pictures, 0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Every MIME type offered to the picker must be an image type.
        for (String type : picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)) {
            assertTrue(type, type.startsWith("image/"));
        }
        Uri first = picture(publish, "1.png");
        Uri second = picture(publish, "2.png");
        // Two pictures are returned as ClipData, the form a picker uses for a multiple selection,
        // rather than as a single data Uri.
        ClipData picked = ClipData.newRawUri("picked", first);
        picked.addItem(new ClipData.Item(second));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, result);
        ((EditText) publish.findViewById(R.id.editText_动态内容)).setText("新品推介会");
        publish.findViewById(R.id.textView_发布).performClick();
        waitForToast("发布成功");
        assertTrue(publish.isFinishing());

        JsonObject post = row("dynamics", "content", "新品推介会");
        assertEquals(2, post.getAsJsonArray("image_url").size());
        // The pictures are sent inline as base64 data URLs, so the server row holds the image
        // bytes themselves.
        assertTrue(post.getAsJsonArray("image_url").get(0).getAsString().startsWith("data:image/png;base64,"));
        screen.pause().resume();
        // After the resume reload, the new post is the first one at position 1.
        waitFor(() -> text(row(posts, 1), "新品推介会") != null);
        // Two pictures show in the first two image views, and the third stays hidden.
        assertEquals(View.VISIBLE, row(posts, 1).findViewById(R.id.imageView2).getVisibility());
        assertEquals(View.GONE, row(posts, 1).findViewById(R.id.imageView3).getVisibility());
        profile.findViewById(R.id.textShowView_查看更多).performClick();
        RecyclerView list = next(profile, DynamicListActivity.class).findViewById(R.id.recyclerView);
        assertNotNull(text(row(list, 1), "新品推介会"));
        RecyclerView.ViewHolder reused = list.getChildViewHolder(row(list, 1));
        // The holder that showed the two-picture post is rebound to position 2, the older post
        // without pictures. imageView1 must then be hidden again, so a recycled row does not keep
        // the previous post's images.
        list.getAdapter().onBindViewHolder(reused, 2);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.imageView1).getVisibility());
    }
}
