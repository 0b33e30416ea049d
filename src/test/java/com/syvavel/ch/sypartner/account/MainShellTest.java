/*
 * Drives the main screen after a real sign-in against the in-process API server. It covers
 * switching among the five tabs, each tab's toolbar, the 公告栏 list with empty and failing replies,
 * and the 我的 entries that each account type may or may not open. Three helpers share the
 * Robolectric queue of started activities. opens() takes the next intent from the queue, refuses()
 * only peeks at it, and tab() reads the fragment manager. Each main() call signs in afresh and
 * clears the stored account first, so the preferences hold the account signed in last.
 */
package com.syvavel.ch.sypartner.account;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.MainActivity;
import com.syvavel.ch.sypartner.activity.WebViewActivity;
import com.syvavel.ch.sypartner.fragment.主页_个人;
import com.syvavel.ch.sypartner.fragment.主页_公告栏;
import com.syvavel.ch.sypartner.fragment.主页_战队;
import com.syvavel.ch.sypartner.fragment.主页_糖果屋;
import com.syvavel.ch.sypartner.fragment.主页_首页;
import com.syvavel.ch.sypartner.module.home.SystemMessageActivity;
import com.syvavel.ch.sypartner.module.mine.CandyOrderActivity;
import com.syvavel.ch.sypartner.module.mine.CandyRechargeActivity;
import com.syvavel.ch.sypartner.module.mine.CompanyAccountActivity;
import com.syvavel.ch.sypartner.module.mine.ReportApplyListActivity;
import com.syvavel.ch.sypartner.module.mine.ReportReceiveListActivity;
import com.syvavel.ch.sypartner.module.mine.SubscribeListActivity;
import com.syvavel.ch.sypartner.module.mine.UserSettingsActivity;
import com.syvavel.ch.sypartner.module.mine.VipRechargeActivity;
import com.syvavel.ch.sypartner.module.team.TeamManageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its five tabs, their toolbar links, 公告栏, 我的, and leaving by Back. */
public class MainShellTest extends AccountTestBase {

    /** The tab fragment that the main screen shows. */
    private static Class<?> tab(MainActivity main) {
        // The last fragment in the tab container that is not detached counts as the shown tab; if
        // none qualifies, shown stays null and getClass() throws, which fails the test.
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.frameLayout && !fragment.isDetached()) {
                shown = fragment;
            }
        }
        return shown.getClass();
    }

    /** Clicks the view and checks the screen it starts, giving that screen's intent. */
    private static Intent opens(MainActivity main, int id, Class<?> screen) {
        click(main, id);
        // getNextStartedActivity removes the intent from the queue, so consecutive opens() calls
        // each check the next screen started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the view and checks that it is refused with the toast. */
    private static void refuses(MainActivity main, int id, String toast) {
        // The count is taken first so that a new toast is told apart from an earlier toast with
        // the same text.
        int toasts = ShadowToast.shownToastCount();
        click(main, id);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // This peek is empty only because main() already took the permission request that
        // MainActivity starts.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void eachTabOpensWithItsToolbarAndTwoBacksLeave() {
        // An account without membership is refused the 战队 tab and stays on 首页.
        MainActivity refused = main("13800000003");
        refuses(refused, R.id.layout_zhandui, "请购买会员开通此权限");
        assertEquals(主页_首页.class, tab(refused));

        MainActivity main = main("13800000002");
        assertEquals(主页_首页.class, tab(main));
        opens(main, R.id.toolbar_rightImage, SystemMessageActivity.class);
        click(main, R.id.layout_zhandui);
        assertEquals(主页_战队.class, tab(main));
        assertEquals("战队", shown(main, R.id.toolbar_title));
        click(main, R.id.layout_gonggaolan);
        assertEquals(主页_公告栏.class, tab(main));
        click(main, R.id.layout_tangguowu);
        assertEquals(主页_糖果屋.class, tab(main));
        assertEquals("糖果屋 使用说明", shown(main, R.id.toolbar_title, R.id.toolbar_rightValue));
        // The web screen is built from the very intent the 使用说明 click started, so its title and
        // URL come from that intent.
        WebViewActivity instructions = Robolectric.buildActivity(WebViewActivity.class,
                opens(main, R.id.toolbar_rightValue, WebViewActivity.class)).setup().get();
        assertEquals("使用说明", shown(instructions, R.id.toolbar_title));
        assertEquals(server.url() + "/web/sugerinstructions.html", page(instructions));
        click(main, R.id.layout_mine);
        assertEquals(主页_个人.class, tab(main));
        // Only the 我的 tab hides the shared toolbar.
        assertEquals(View.GONE, main.findViewById(R.id.toolbar).getVisibility());
        click(main, R.id.layout_home);
        assertEquals(主页_首页.class, tab(main));

        // The first Back only toasts; the second ends the process through System.exit(0).
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager system = System.getSecurityManager();
        // The replacement manager allows every permission, including restoring the old manager,
        // but turns exit into an exception, so the JVM running the tests keeps going.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("the second Back should end the program");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(system);
        }
        // The exit threw, yet the activity is finishing, so finish() must run before the exit
        // call.
        assertTrue(main.isFinishing());
    }

    @Test
    public void announcementsOpenTheirArticlePage() throws Exception {
        MainActivity main = main("13800000002");
        click(main, R.id.layout_gonggaolan);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The announcements table starts with three rows, and the second carries article_id 2.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View second = row(list, 1);
        assertEquals("战旗兑换规则调整 自六月起，每日赠送战旗上限调整为十枚。 2025-05-20",
                shown(second, R.id.textView_title, R.id.textView_content, R.id.textView_time));
        second.findViewById(R.id.relativeLayout).performClick();
        WebViewActivity article = next(main, WebViewActivity.class);
        assertEquals("战旗兑换规则调整", shown(article, R.id.toolbar_title));
        assertEquals(server.url() + "/web/gonggaoshow.html?article_id=2", page(article));

        // Rows are removed from the highest index down, so each removal leaves the lower indexes
        // valid.
        server.table("articles").remove(2);
        server.table("articles").remove(1);
        server.table("articles").remove(0);
        // Pending requests finish first, so the reload below is the one that meets the empty
        // table.
        waitForRequests();
        click(main, R.id.layout_gonggaolan);
        waitForToast("暂无公告");

        // Every request now gets a 502 HTML page instead of JSON. The next @Before points the app
        // back at the API server.
        HttpServer gateway = answerEvery(502, "<html><body>502 Bad Gateway</body></html>");
        click(main, R.id.layout_gonggaolan);
        waitForRequests();
        shadowOf(Looper.getMainLooper()).idle();
        gateway.stop(0);
        // Three rows remain: neither the empty reply nor the failed one cleared the rows that were
        // already shown.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void mineTabShowsTheAccountAndOpensTheEntriesItsTypeAllows() {
        MainActivity vip = main("13800000002");
        click(vip, R.id.layout_mine);
        // Filling the name is the sign that the account reply has landed, so the other fields can
        // be read.
        waitFor(() -> shown(vip, R.id.textView_name).equals("李经纪"));
        assertEquals("李经纪 13800000002 5 50 会员 您的会员还剩30天", shown(vip, R.id.textView_name, R.id.textView_phone,
                R.id.textView_战旗数量, R.id.textView_糖果数量, R.id.textView_会员, R.id.textView_VIP));
        opens(vip, R.id.imageView_setting, UserSettingsActivity.class);
        opens(vip, R.id.textView_会员充值, VipRechargeActivity.class);
        opens(vip, R.id.textView_糖果充值, CandyRechargeActivity.class);
        opens(vip, R.id.textShowView_糖果兑换, CandyOrderActivity.class);
        // The 待发货 shortcut opens the same order screen as 糖果兑换, filtered through the type extra.
        assertEquals("待发货", opens(vip, R.id.textView_待发货, CandyOrderActivity.class).getStringExtra("type"));
        opens(vip, R.id.textView_报备申请, ReportApplyListActivity.class);
        opens(vip, R.id.textView_订阅列表, SubscribeListActivity.class);
        // A member still lacks the team, report-receipt and company-account entries, and is
        // refused with the no-permission toast.
        refuses(vip, R.id.textView_战队管理, "您的账号没有此权限");
        refuses(vip, R.id.textView_报备查收, "您的账号没有此权限");
        refuses(vip, R.id.textView_公司小号, "您的账号没有此权限");

        // The expert account shows its level in the VIP field and gets team management, but not
        // recharge or subscriptions.
        MainActivity expert = main("13800000001");
        click(expert, R.id.layout_mine);
        waitFor(() -> shown(expert, R.id.textView_VIP).equals("等级：5"));
        assertEquals("专家会员", shown(expert, R.id.textView_会员));
        opens(expert, R.id.textView_战队管理, TeamManageActivity.class);
        refuses(expert, R.id.textView_会员充值, "您的账号没有此权限");
        refuses(expert, R.id.textView_订阅列表, "您的账号没有此权限");

        // The company and director accounts each unlock exactly one entry that the member was
        // refused.
        MainActivity company = main("13800000005");
        click(company, R.id.layout_mine);
        opens(company, R.id.textView_公司小号, CompanyAccountActivity.class);
        MainActivity director = main("13800000008");
        click(director, R.id.layout_mine);
        opens(director, R.id.textView_报备查收, ReportReceiveListActivity.class);
        MainActivity plain = main("13800000003");
        click(plain, R.id.layout_mine);
        waitFor(() -> shown(plain, R.id.textView_会员, R.id.textView_VIP).equals("会员 非会员"));
        // A non-member is told to buy membership rather than told it lacks the permission.
        refuses(plain, R.id.textView_报备申请, "请购买会员开通此权限");
    }
}
