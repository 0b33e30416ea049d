/*
 * Hosts the 主页_战队 tab fragment for a signed-in user under Robolectric. It checks the header's
 * nested list of the user's own teams and the other teams listed below it. The first test follows
 * clicks into a team profile's intent and into 其他战队, whose search, reset and pull-to-refresh query
 * the server again. The second test delivers a group message through RongIM before the tab is
 * built. It checks that the team's unread mark shows, and that a freshly built tab hides it once
 * that team's chat has been opened.
 */
package com.syvavel.ch.sypartner.team;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.fragment.主页_战队;
import com.syvavel.ch.sypartner.im.ConversationActivity;
import com.syvavel.ch.sypartner.module.team.TeamProfileActivity;
import com.syvavel.ch.sypartner.module.战队.其他战队;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The 战队 tab: my teams with their unread marks, other teams, the full list of other teams. */
public class TeamTabTest extends TeamTestBase {

    @Test
    public void tabListsTeamsAndOpensProfilesAndTheFullList() throws Exception {
        signIn("13800000002", "123456");
        主页_战队 tab = hostTab(new 主页_战队());
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // Position 0 of the outer list is a header that holds a nested RecyclerView of the user's
        // own teams.
        View header = row(list, 0);
        RecyclerView mine = header.findViewById(R.id.recyclerView_header);
        waitFor(() -> mine.getAdapter().getItemCount() == 1);
        assertNotNull(text(row(mine, 0), "阳光花园战队"));
        // The header plus ten other teams, while the full 其他战队 list below shows eleven.
        assertEquals(1 + 10, list.getAdapter().getItemCount());

        View team = row(list, 1);
        assertNotNull(text(team, "恒信精英战队"));
        assertNotNull(text(team, "2/30"));
        team.findViewById(R.id.relativeLayout).performClick();
        // The started intent is checked without launching the profile. It must carry team 2's id
        // and title as extras.
        Intent profile = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(TeamProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(2, profile.getIntExtra("team_id", 0));
        assertEquals("恒信精英战队", profile.getStringExtra("title_str"));

        header.findViewById(R.id.textShowView_其他战队).performClick();
        其他战队 others = next(tab.getActivity(), 其他战队.class);
        RecyclerView all = others.findViewById(R.id.recyclerView);
        waitFor(() -> all.getAdapter().getItemCount() == 11);
        EditText search = others.findViewById(R.id.editText_搜索);
        search.setText("滨江");
        // The search runs on the keyboard's search action. Setting the text alone does not filter.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> all.getAdapter().getItemCount() == 1);
        assertNotNull(text(row(all, 0), "滨江先锋战队"));
        assertNotNull(text(row(all, 0), "1/1"));
        others.findViewById(R.id.textView_重置).performClick();
        // Reset clears the filter and brings back all eleven teams.
        waitFor(() -> all.getAdapter().getItemCount() == 11);
        SwipeRefreshLayout swipe = others.findViewById(R.id.swipeRefreshLayout);
        pull(swipe);
        // The refresh indicator clears only when the reloaded list has arrived.
        waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void incomingMessageMarksTheTeamUntilItsChatIsOpened() throws Exception {
        signIn("13800000002", "123456");
        // The message reaches group_1 before the tab exists, so the unread state is already there
        // when the tab first loads.
        RongIM.getInstance().receive("3", Conversation.ConversationType.GROUP, "group_1", TextMessage.obtain("有新房源"));
        主页_战队 tab = hostTab(new 主页_战队());
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        RecyclerView mine = row(list, 0).findViewById(R.id.recyclerView_header);
        waitFor(() -> mine.getAdapter().getItemCount() == 1);
        View team = row(mine, 0);
        assertEquals(View.VISIBLE, team.findViewById(R.id.imageView_xiaohongdian).getVisibility());

        // In the own-teams header the row's click target is linearLayout, not the relativeLayout
        // used by the other-team rows.
        team.findViewById(R.id.linearLayout).performClick();
        TeamProfileActivity profile = next(tab.getActivity(), TeamProfileActivity.class);
        waitFor(() -> text(root(profile), "阳光花园战队") != null);
        profile.findViewById(R.id.textView_加入战队).performClick();
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        ConversationActivity chat = chat(profile);
        // The chat shows the message that was delivered before the tab opened.
        assertNotNull(text(root(chat), "有新房源"));

        // A new fragment reloads its teams, so the mark reflects the conversation having been
        // opened.
        主页_战队 again = hostTab(new 主页_战队());
        RecyclerView mineAgain = row(again.getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.recyclerView_header);
        waitFor(() -> mineAgain.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, row(mineAgain, 0).findViewById(R.id.imageView_xiaohongdian).getVisibility());
    }
}
