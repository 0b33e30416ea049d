/*
 * Covers the team management screen, both for the team's expert and for an account without a team.
 * manage builds the screen and waits until the leader's name appears, so each test starts from
 * loaded data. Navigation is checked through the intents the screen starts. Edits are checked on
 * the server through row and on screen after a pause-and-resume reload. The project picker is
 * built from the intent the edit screen started for a result, and its result is then handed back
 * to the edit screen by hand.
 */
package com.syvavel.ch.sypartner.team;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.module.team.DynamicListActivity;
import com.syvavel.ch.sypartner.module.team.GroupMemberListActivity;
import com.syvavel.ch.sypartner.module.team.TeamEditActivity;
import com.syvavel.ch.sypartner.module.team.TeamManageActivity;
import com.syvavel.ch.sypartner.module.team.u6218u961fu7ba1u7406_u6240u5c5eu516cu53f8;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Team management for the team's expert: its header, members, posts, chat, editing, moving. */
public class TeamManageTest extends TeamTestBase {

    private static ActivityController<TeamManageActivity> manage() {
        ActivityController<TeamManageActivity> controller = Robolectric.buildActivity(TeamManageActivity.class).setup();
        // Once the name shows, the header has loaded, and the member count is read without another
        // wait.
        waitFor(() -> text(root(controller.get()), "王建国") != null);
        return controller;
    }

    @Test
    public void manageShowsTheTeamAndEditingSavesNewValues() throws Exception {
        signIn("13800000001", "123456");
        ActivityController<TeamManageActivity> controller = manage();
        TeamManageActivity manage = controller.get();
        assertNotNull(text(root(manage), "vip3"));
        assertNotNull(text(root(manage), "所属项目：\n阳光花园"));
        RecyclerView members = manage.findViewById(R.id.recyclerView);
        assertEquals(3, members.getAdapter().getItemCount());

        manage.findViewById(R.id.textShowView_more).performClick();
        Intent memberList = shadowOf(manage).getNextStartedActivity();
        assertEquals(GroupMemberListActivity.class.getName(), memberList.getComponent().getClassName());
        assertEquals("group_1", memberList.getStringExtra("imid"));
        manage.findViewById(R.id.toolbar_rightValue).performClick();
        Intent posts = shadowOf(manage).getNextStartedActivity();
        assertEquals(DynamicListActivity.class.getName(), posts.getComponent().getClassName());
        // The posts screen gets the team id, 1, as item_id.
        assertEquals(1, posts.getIntExtra("item_id", 0));
        manage.findViewById(R.id.textView_群聊).performClick();
        // The chat does not start immediately on the click, so the test waits until an intent is
        // queued before following it.
        waitFor(() -> shadowOf(manage).peekNextStartedActivity() != null);
        assertEquals("阳光花园战队", ((TextView) chat(manage).findViewById(R.id.title)).getText().toString());

        manage.findViewById(R.id.textView_管理).performClick();
        TeamEditActivity edit = next(manage, TeamEditActivity.class);
        EditText name = edit.findViewById(R.id.editText_战队名称);
        assertEquals("阳光花园战队", name.getText().toString());
        // An empty name is refused with a toast. After that both fields are filled and the save
        // succeeds.
        name.setText("");
        edit.findViewById(R.id.toolbar_rightValue).performClick();
        waitForToast("请输入战队名称");
        name.setText("阳光花园冲锋队");
        ((EditText) edit.findViewById(R.id.editText_公告)).setText("今晚开会");
        edit.findViewById(R.id.toolbar_rightValue).performClick();
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        assertEquals("阳光花园冲锋队", row("teams", "team_id", 1).get("team_name").getAsString());

        // Resuming reloads the screen, which must then show the new notice.
        controller.pause().resume();
        waitFor(() -> text(root(manage), "公告：\n今晚开会") != null);
    }

    @Test
    public void movingToAnotherProjectMarksOnlyThePickedRow() throws Exception {
        signIn("13800000001", "123456");
        TeamManageActivity manage = manage().get();
        manage.findViewById(R.id.textView_管理).performClick();
        TeamEditActivity edit = next(manage, TeamEditActivity.class);
        edit.findViewById(R.id.textView_所属项目).performClick();
        ShadowActivity.IntentForResult move = shadowOf(edit).getNextStartedActivityForResult();
        // type is sent as the string "2" and teamId as an int. With another extra type these reads
        // would give null or 0.
        assertEquals("2", move.intent.getStringExtra("type"));
        assertEquals(1, move.intent.getIntExtra("teamId", 0));
        u6218u961fu7ba1u7406_u6240u5c5eu516cu53f8 picker =
                Robolectric.buildActivity(u6218u961fu7ba1u7406_u6240u5c5eu516cu53f8.class, move.intent).setup().get();
        RecyclerView items = picker.findViewById(R.id.recyclerView);
        // The picker lists ten projects, and confirming with none picked is refused.
        waitFor(() -> items.getAdapter().getItemCount() == 10);

        picker.findViewById(R.id.button).performClick();
        waitForToast("请选择项目");
        // Selection shows as text colour: the picked row turns theme green and the previously
        // picked row goes back to black, so only one row is marked.
        int green = picker.getResources().getColor(R.color.theme_green);
        row(items, 1).performClick();
        waitFor(() -> ((TextView) row(items, 1)).getCurrentTextColor() == green);
        row(items, 2).performClick();
        waitFor(() -> ((TextView) row(items, 2)).getCurrentTextColor() == green);
        assertEquals(picker.getResources().getColor(R.color.black), ((TextView) row(items, 1)).getCurrentTextColor());

        picker.findViewById(R.id.button).performClick();
        waitForToast("转移成功");
        // The server must store the project of the second pick, not the first.
        assertEquals("徐汇天地", row("teams", "team_id", 1).get("item_name").getAsString());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The two screens are separate Robolectric builds, so the picker's result is passed to the
        // edit screen with receiveResult, using the same request intent.
        shadowOf(edit).receiveResult(move.intent, Activity.RESULT_OK, result);
        assertEquals("徐汇天地", ((TextView) edit.findViewById(R.id.textView_所属项目)).getText().toString());
    }

    @Test
    public void manageWithoutATeamShowsTheServersMessage() throws Exception {
        signIn("13800000002", "123456");
        TeamManageActivity manage = Robolectric.buildActivity(TeamManageActivity.class).setup().get();
        waitForToast("您还没有战队");
        // Without a team, every entry point must do nothing: after all four are clicked, no
        // activity has been started.
        for (int id : new int[]{R.id.toolbar_rightValue, R.id.textShowView_more, R.id.textView_管理, R.id.textView_群聊}) {
            manage.findViewById(id).performClick();
        }
        assertNull(shadowOf(manage).getNextStartedActivity());
    }
}
