/*
 * Drives the sign-in, registration and forgotten-password screens end to end against the test
 * server, using the AccountTestBase helpers to type, tap, follow started intents with next and
 * wait for toasts or asynchronous replies before asserting. Most tests start from LoginActivity
 * and walk forward, so the order of taps matters: a later screen exists only once the tap that
 * starts it has run. Checks cover both what the screens show and the rows that land in the
 * server's tables. The first test also changes the static AccountFeatureToggles.首页_房源订阅 and
 * re-runs the Application's onCreate to act as a restart.
 */
package com.syvavel.ch.sypartner.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.LoginActivity;
import com.syvavel.ch.sypartner.activity.MainActivity;
import com.syvavel.ch.sypartner.activity.WebViewActivity;
import com.syvavel.ch.sypartner.config.AccountFeatureToggles;
import com.syvavel.ch.sypartner.module.mine.Register;
import com.syvavel.ch.sypartner.module.mine.RegisterBasicInfo;
import com.syvavel.ch.sypartner.module.mine.RegisterCompleteInfoActivity;
import com.syvavel.ch.sypartner.module.mine.SelectItemOrCompanyActivity;
import com.syvavel.ch.sypartner.module.mine.UserForgotPasswordActivity;
import com.syvavel.ch.sypartner.module.u7b5bu9009u6761u4ef6.ScreenActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: sign-in, registration and the forgotten password. */
public class SignInTest extends AccountTestBase {

    @Test
    public void signInOpensTheMainScreenAndASecondStartGoesStraightThere() {
        // The wrong password comes first: a failed sign-in must show its toast and start nothing,
        // leaving this same login screen usable for the retry.
        LoginActivity login = launch();
        type(login, R.id.editText_手机号, "13800000002");
        type(login, R.id.editText_密码, "654321");
        click(login, R.id.textView_登录);
        waitForToast("密码错误");
        assertNull(shadowOf(login).peekNextStartedActivity());

        // Only the password is retyped; the phone field keeps its earlier text.
        type(login, R.id.editText_密码, "123456");
        click(login, R.id.textView_登录);
        // The sign-in reply is asynchronous. peekNextStartedActivity does not consume the intent,
        // so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent started = shadowOf(login).getNextStartedActivity();
        // Exact equality, so the intent carries these two flags and no others: the main screen
        // replaces the whole task and Back cannot return to login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertTrue(login.isFinishing());
        // The stored user fields are joined with spaces into one string, so a single assertion
        // reports every wrong field at once.
        assertEquals("2 2 1 李经纪 李明 13800000002 安居置业 1", login.getUSER("userId") + " " + login.getUSER("user_type")
                + " " + login.getUSER("isVIP") + " " + login.getUSER("nick") + " " + login.getUSER("user_name")
                + " " + login.getUSER("user_tel") + " " + login.getUSER("company_name") + " " + login.getUSER("compId"));
        // A successful sign-in sets this toggle. It is reset to false below so that the check
        // after the second start proves the automatic sign-in sets it again rather than merely
        // keeping the old value.
        assertTrue(AccountFeatureToggles.首页_房源订阅);
        // Builds the main screen from the very intent that login started, flags included.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertEquals("沈阳伙伴 首页 战队 公告栏 糖果屋 我的", shown(main, R.id.toolbar_title, R.id.textView_home,
                R.id.textView_zhandui, R.id.textView_gonggaolan, R.id.textView_tangguowu, R.id.textView_mine));

        AccountFeatureToggles.首页_房源订阅 = false;
        // The program starts again: the Application sets the SDKs up afresh, the chat unconnected.
        RuntimeEnvironment.getApplication().onCreate();
        // With an account already stored, a fresh login screen forwards to MainActivity at once,
        // with nothing typed.
        LoginActivity again = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AccountFeatureToggles.首页_房源订阅);
        // After the restart the chat starts unconnected. The sender id on the group message shows
        // that the automatic start reconnected chat with this account's token.
        RongIM.getInstance().sendMessage(Message.obtain("group_1", Conversation.ConversationType.GROUP, TextMessage.obtain("到")), null, null, null);
        assertEquals("im-token-2", RongIM.getInstance().getMessages(Conversation.ConversationType.GROUP, "group_1").get(0).getSenderUserId());
    }

    @Test
    public void registrationThroughItsThreeScreensGivesAnAccountThatSignsIn() {
        LoginActivity login = launch();
        click(login, R.id.textView_注册);
        Register register = next(login, Register.class);
        // Picks the channel-expert kind of registration. The next screen must then show only that
        // form and hide the personal one.
        click(register, R.id.imageView_渠道专家注册);
        RegisterBasicInfo basic = next(register, RegisterBasicInfo.class);
        type(basic, R.id.editText_手机号, "13900000001");
        type(basic, R.id.editText_密码, "abc123");
        type(basic, R.id.editText_确认密码, "abc123");
        click(basic, R.id.textView_完善个人信息);
        RegisterCompleteInfoActivity complete = next(basic, RegisterCompleteInfoActivity.class);
        assertEquals(View.VISIBLE, complete.findViewById(R.id.渠道专家注册).getVisibility());
        assertEquals(View.GONE, complete.findViewById(R.id.个人注册).getVisibility());
        type(complete, R.id.渠道专家注册_真实姓名, "孙磊");
        type(complete, R.id.渠道专家注册_昵称, "孙顾问");
        type(complete, R.id.渠道专家注册_手机号, "13900000001");

        // The work-area picker runs as a separate activity, so its result is handed back with
        // receiveResult, the way the system would deliver it to onActivityResult.
        click(complete, R.id.渠道专家注册_工作区域);
        ScreenActivity area = next(complete, ScreenActivity.class);
        ListView zones = area.findViewById(R.id.listView_one);
        // The first list is filled asynchronously. The second list is read without waiting,
        // because clicking a zone fills it directly.
        waitFor(() -> zones.getAdapter() != null);
        // getView builds a fresh row bound to position 1, and its text view is what carries the
        // click listener.
        zones.getAdapter().getView(1, null, zones).findViewById(R.id.textView).performClick();
        ListView streets = area.findViewById(R.id.listView_two);
        streets.getAdapter().getView(0, null, streets).findViewById(R.id.textView).performClick();
        confirmDialog();
        click(area, R.id.confirm);
        shadowOf(complete).receiveResult(area.getIntent(), shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        // The shown area is the picked zone followed directly by the picked street, with no
        // separator.
        assertEquals("徐汇区徐家汇", shown(complete, R.id.渠道专家注册_工作区域));

        click(complete, R.id.渠道专家注册_渠道公司);
        SelectItemOrCompanyActivity picker = next(complete, SelectItemOrCompanyActivity.class);
        RecyclerView companies = picker.findViewById(R.id.recyclerView);
        waitFor(() -> companies.getAdapter().getItemCount() == 3);
        // Tapping row 2 and then row 1 must leave only row 1 green: the picker keeps a single
        // selection.
        row(companies, 2).performClick();
        row(companies, 1).performClick();
        assertEquals(picker.getResources().getColor(R.color.theme_green), ((TextView) row(companies, 1)).getCurrentTextColor());
        assertEquals(picker.getResources().getColor(R.color.black), ((TextView) row(companies, 2)).getCurrentTextColor());
        click(picker, R.id.button);
        shadowOf(complete).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The shown company is the last one tapped, row 1, which the server's row below records as
        // company_id 2.
        assertEquals("恒信地产", shown(complete, R.id.渠道专家注册_渠道公司));

        click(complete, R.id.textView_用户协议);
        WebViewActivity agreement = next(complete, WebViewActivity.class);
        assertEquals("用户协议", shown(agreement, R.id.toolbar_title));
        // The agreement is a web page served from the same server the app talks to.
        assertEquals(server.url() + "/web/zhucexieyi.html", page(agreement));

        // Confirming before the agreement checkbox is ticked is refused with a toast.
        click(complete, R.id.textView_确认);
        waitForToast("请阅读并同意用户协议");
        ((CheckBox) complete.findViewById(R.id.checkbox)).setChecked(true);
        click(complete, R.id.textView_确认);
        waitForToast("注册成功");
        JsonArray users = server.table("users");
        // The newest row in users is the account just registered. Its user_type 3 is the value the
        // sign-in below reads back.
        JsonObject user = users.get(users.size() - 1).getAsJsonObject();
        assertEquals("13900000001 3 孙顾问 2 恒信地产", user.get("tel").getAsString() + " " + user.get("user_type").getAsString() + " " + user.get("nick").getAsString()
                + " " + user.get("company_id").getAsString() + " " + user.get("company_name").getAsString());
        // After success the completion screen starts login again, so the new account can sign in
        // from there.
        LoginActivity back = next(complete, LoginActivity.class);
        type(back, R.id.editText_手机号, "13900000001");
        type(back, R.id.editText_密码, "abc123");
        click(back, R.id.textView_登录);
        waitFor(() -> shadowOf(back).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", back.getUSER("user_type"));

        // A second confirm on the same finished form uses an already registered phone, so it must
        // be refused and start no screen.
        click(complete, R.id.textView_确认);
        waitForToast("该手机号已注册");
        assertNull(shadowOf(complete).peekNextStartedActivity());
    }

    @Test
    public void aRecycledPickerRowShowsOnlyItsOwnPick() {
        // Runs the same check for both picker kinds passed in the "type" extra.
        for (String type : new String[]{"1", "2"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectItemOrCompanyActivity.class).putExtra("type", type);
            SelectItemOrCompanyActivity picker = Robolectric.buildActivity(SelectItemOrCompanyActivity.class, intent).setup().get();
            RecyclerView rows = picker.findViewById(R.id.recyclerView);
            waitFor(() -> rows.getAdapter().getItemCount() > 1);
            // A spare holder outside the list stands in for a recycled row that gets rebound to
            // another position.
            RecyclerView.ViewHolder recycled = rows.getAdapter().createViewHolder(rows, 0);
            row(rows, 1).performClick();
            // Row 1 is picked when this first bind runs, so the holder turns green. The second
            // bind, after row 0 is picked, must turn it back to black: binding resets the colour
            // rather than keeping the old pick.
            rows.getAdapter().bindViewHolder(recycled, 1);
            row(rows, 0).performClick();
            rows.getAdapter().bindViewHolder(recycled, 1);
            assertEquals(picker.getResources().getColor(R.color.black), ((TextView) recycled.itemView).getCurrentTextColor());
        }
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        LoginActivity login = launch();
        click(login, R.id.textView_忘记密码);
        UserForgotPasswordActivity forgot = next(login, UserForgotPasswordActivity.class);
        type(forgot, R.id.editText_手机号, "13800000003");
        // Requesting a code makes the server write it to sms_outbox, and the test reads the latest
        // entry from there.
        click(forgot, R.id.textView_验证码);
        waitForToast("验证码已发送");
        JsonArray outbox = server.table("sms_outbox");
        String code = outbox.get(outbox.size() - 1).getAsJsonObject().get("code").getAsString();
        type(forgot, R.id.editText_新密码, "abc123");
        // The mismatched confirmation is caught first; the code field is still empty at this
        // point.
        type(forgot, R.id.editText_确认密码, "abc124");
        click(forgot, R.id.textView_确认);
        waitForToast("确认密码不正确");
        type(forgot, R.id.editText_确认密码, "abc123");
        // Picks a code that cannot match the real one: "111111" when the real code happens to be
        // "000000", and "000000" otherwise.
        type(forgot, R.id.editText_验证码, "000000".equals(code) ? "111111" : "000000");
        click(forgot, R.id.textView_确认);
        waitForToast("验证码错误");
        type(forgot, R.id.editText_验证码, code);
        click(forgot, R.id.textView_确认);
        waitForToast("密码已重置");
        assertTrue(forgot.isFinishing());
        // Signing in with the new password proves the reset was stored, not only announced in a
        // toast.
        login("13800000003", "abc123");
    }
}
