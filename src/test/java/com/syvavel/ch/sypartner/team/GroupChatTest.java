/*
 * Exercises the team group chat: opening private chats from the member list, the chat's popup menu
 * for muting and leaving, and the flag and candy gift plugins. Each test signs in, opens the group
 * conversation through groupChat and clicks views found either by id or by their text under the
 * activity's root. Gifts go through gift, which fills a dialog's fields in order. Results are
 * checked in server tables through number, in toasts, and in the messages shown in the chat. The
 * mute state is read from the IM library through status.
 */
package com.syvavel.ch.sypartner.team;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.fragment.主页_战队;
import com.syvavel.ch.sypartner.im.ConversationActivity;
import com.syvavel.ch.sypartner.im.ConversationListActivity;
import com.syvavel.ch.sypartner.module.team.GroupMemberListActivity;
import com.syvavel.ch.sypartner.module.team.TeamManageActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group chat: private chats with members, its menu, flags and candy red packets. */
public class GroupChatTest extends TeamTestBase {

    /** Opens the chat's menu and gives the menu entry. */
    private static TextView menu(ConversationActivity chat, int id) {
        // Each call clicks the more button again and takes the latest popup, so the entry returned
        // reflects the current state and not an earlier popup.
        chat.findViewById(R.id.more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    private static Conversation.ConversationNotificationStatus status() {
        // The callback's value is read right after the call, so a value is seen only if onSuccess
        // runs before getConversationNotificationStatus returns. Otherwise, and on error, the
        // result is null.
        AtomicReference<Conversation.ConversationNotificationStatus> status = new AtomicReference<>();
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, "group_1",
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus value) {
                        status.set(value);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return status.get();
    }

    /** Taps the plugin, fills the dialog that it opens and confirms. */
    private static void gift(ConversationActivity chat, String plugin, int[] fields, String... values) {
        // fields and values are paired by index, so values needs at least as many entries as
        // fields.
        text(root(chat), plugin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
        }
        dialog.findViewById(R.id.confirm).performClick();
    }

    /**
     * These are the dialog field ids in the order the values are passed: the flag dialog takes one
     * value, and the candy dialog takes editText_candy_num and then editText_num.
     */
    private static final int[] FLAG = {R.id.editText_num};
    private static final int[] CANDY = {R.id.editText_candy_num, R.id.editText_num};

    @Test
    public void memberListOpensAPrivateChat() throws Exception {
        signIn("13800000001", "123456");
        // The member list reads the group id from the imid extra.
        Intent intent = new Intent().setClassName("com.syvavel.ch.sypartner", GroupMemberListActivity.class.getName())
                .putExtra("imid", "group_1");
        GroupMemberListActivity members = Robolectric.buildActivity(GroupMemberListActivity.class, intent).setup().get();
        RecyclerView list = members.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        row(list, 1).findViewById(R.id.layout).performClick();
        ConversationActivity chat = chat(members);
        assertEquals("李经纪", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        // The private chat's target travels as the targetId query parameter of the intent's data
        // URI.
        assertEquals("2", chat.getIntent().getData().getQueryParameter("targetId"));

        // A rong URI for the conversation list must resolve to ConversationListActivity through
        // the package manager, and that screen must forward to a private conversation.
        Intent relay = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.syvavel.ch.sypartner/conversationlist?targetId=2&title=李经纪"));
        assertEquals(ConversationListActivity.class.getName(),
                members.getPackageManager().resolveActivity(relay, 0).activityInfo.name);
        ConversationListActivity list2 = Robolectric.buildActivity(ConversationListActivity.class, relay).setup().get();
        assertEquals("/conversation/private", chat(list2).getIntent().getData().getPath());
    }

    @Test
    public void menuMutesUnmutesAndLeavesTheTeam() throws Exception {
        signIn("13800000002", "123456");
        ConversationActivity chat = groupChat(1, "阳光花园战队");
        TextView mute = menu(chat, R.id.close_tv);
        assertEquals("屏蔽消息", mute.getText().toString());
        mute.performClick();
        waitForToast("设置成功");
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, status());
        assertEquals("取消屏蔽", menu(chat, R.id.close_tv).getText().toString());

        // A second activity built from the same intent checks that the mute state is read back,
        // not just held by the first screen.
        ConversationActivity reopened = Robolectric.buildActivity(ConversationActivity.class, chat.getIntent()).setup().get();
        TextView unmute = menu(reopened, R.id.close_tv);
        assertEquals("取消屏蔽", unmute.getText().toString());
        unmute.performClick();
        assertEquals(Conversation.ConversationNotificationStatus.NOTIFY, status());
        assertEquals("屏蔽消息", menu(reopened, R.id.close_tv).getText().toString());

        TextView exit = menu(reopened, R.id.exit_tv);
        assertEquals("退出战队", exit.getText().toString());
        exit.performClick();
        waitForToast("操作成功");
        assertTrue(reopened.isFinishing());
        // After leaving, the team tab is hosted fresh. It must show one header row plus 10 teams,
        // and the user's own list inside the header must be empty.
        RecyclerView tab = hostTab(new 主页_战队()).getView().findViewById(R.id.recyclerView);
        RecyclerView mine = row(tab, 0).findViewById(R.id.recyclerView_header);
        waitFor(() -> tab.getAdapter().getItemCount() == 1 + 10 && mine.getAdapter().getItemCount() == 0);
    }

    @Test
    public void expertMenuOpensTeamManageAndOnlyTheCandyPluginShows() throws Exception {
        signIn("13800000001", "123456");
        ConversationActivity chat = groupChat(1, "阳光花园战队");
        // text gives null when no view under the root shows that string, so the assertNull means
        // this account has no flag plugin.
        assertNotNull(text(root(chat), "送糖果"));
        assertNull(text(root(chat), "送战旗"));
        TextView manage = menu(chat, R.id.exit_tv);
        assertEquals("战队管理", manage.getText().toString());
        manage.performClick();
        assertEquals(TeamManageActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flagsAndCandiesMoveAndShowInTheChat() throws Exception {
        signIn("13800000002", "123456");
        ConversationActivity chat = groupChat(1, "阳光花园战队");
        // Giving 3 of the 5 flags held (the count the refusal test checks) leaves the sender 5 − 3
        // = 2, and the team gets 3.
        gift(chat, "送战旗", FLAG, "3");
        waitFor(() -> text(root(chat), "李经纪赠送战旗3枚") != null);
        assertEquals(2, number("users", "user_id", 2, "flag_num"));
        assertEquals(3, number("teams", "team_id", 1, "flag_num"));

        // 20 candies go out in 2 packets, taking the sender from 50 to 30.
        gift(chat, "送糖果", CANDY, "20", "2");
        waitFor(() -> text(root(chat), "李经纪发糖果了") != null);
        assertEquals(30, number("users", "user_id", 2, "candy_num"));

        // Signing in as another member while the same chat stays open lets that member claim the
        // packet. One share of 20 / 2 = 10 brings them to 40.
        signIn("13800000006", "123456");
        ((View) text(root(chat), "李经纪发糖果了").getParent()).performClick();
        waitForToast("领取成功，获得10颗糖果");
        assertEquals(40, number("users", "user_id", 6, "candy_num"));
        ((View) text(root(chat), "李经纪发糖果了").getParent()).performClick();
        waitForToast("您已领取过该红包");
        assertEquals(40, number("users", "user_id", 6, "candy_num"));
    }

    @Test
    public void aCandyMessageThatFailsToSendIsShown() throws Exception {
        signIn("13800000002", "123456");
        ConversationActivity chat = groupChat(1, "阳光花园战队");
        // The IM library is initialised again after the chat is open. The test expects the send to
        // fail, and the candies stay deducted at 30.
        RongIM.init(RuntimeEnvironment.getApplication());
        gift(chat, "送糖果", CANDY, "20", "2");
        waitForToast("发送失败");
        assertEquals(30, number("users", "user_id", 2, "candy_num"));
    }

    @Test
    public void giftsBeyondWhatTheUserHoldsAreRefused() throws Exception {
        signIn("13800000002", "123456");
        ConversationActivity chat = groupChat(1, "阳光花园战队");
        // An empty count, more flags than the 5 held and more candies than the 50 held are each
        // refused. The balances stay unchanged and no message reaches the group.
        gift(chat, "送战旗", FLAG, "");
        waitForToast("请输入赠送数量");
        gift(chat, "送战旗", FLAG, "9");
        waitForToast("战旗数量不足");
        gift(chat, "送糖果", CANDY, "100", "2");
        waitForToast("糖果数量不足");
        assertEquals(5, number("users", "user_id", 2, "flag_num"));
        assertEquals(50, number("users", "user_id", 2, "candy_num"));
        assertEquals(0, RongIM.getInstance().getMessages(Conversation.ConversationType.GROUP, "group_1").size());
    }
}
