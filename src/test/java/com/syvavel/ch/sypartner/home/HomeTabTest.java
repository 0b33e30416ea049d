/*
 * Tests the 首页 tab fragment: its banner header, the new-house list with refresh and page-by-page
 * loading, and the entry tiles that open other screens depending on the account. hostHome hosts
 * the tab and waits for 11 rows, the header plus a first page of ten houses. From the counts
 * checked, a reload replaces the rows rather than appending, and each further scroll page adds its
 * houses after them. Some tests point the client at a failing address to check that refresh
 * spinners stop and that a failed page loads on a later scroll.
 */
package com.syvavel.ch.sypartner.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.fragment.主页_首页;
import com.syvavel.ch.sypartner.module.home.FinancialCooperation;
import com.syvavel.ch.sypartner.module.home.HouseListActivity;
import com.syvavel.ch.sypartner.module.home.HouseSourceMatchActivity;
import com.syvavel.ch.sypartner.module.home.HousingSubscribeActivity;
import com.syvavel.ch.sypartner.module.home.IndustryRecruitActivity;
import com.syvavel.ch.sypartner.module.home.NewHouseDetailActivity;
import com.syvavel.ch.sypartner.module.home.NewHouseListActivity;
import com.syvavel.ch.sypartner.module.home.SchoolZoneHouseSearchActivity;
import com.syvavel.ch.sypartner.module.home.SharedHouseListActivity;
import com.syvavel.ch.sypartner.module.home.SubwayHouseListActivity;
import com.syvavel.ch.sypartner.module.home.SystemMessageActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import ch.chtool.net.OkHttpClientManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 首页 tab: banner, new houses with paging and refresh, and the entry tiles. */
public class HomeTabTest extends HomeTestBase {

    /** Hosts the tab and waits for its first page. */
    static 主页_首页 hostHome() {
        主页_首页 tab = hostTab(new 主页_首页());
        waitFor(() -> ((RecyclerView) tab.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 11);
        return tab;
    }

    @Test
    public void newHousesPageRefreshAndOpenTheirDetail() throws Exception {
        signIn("13800000002", "123456");
        主页_首页 tab = hostHome();
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // Row 0 is the header; its banner shows the server's two images.
        Banner banner = row(list, 0).findViewById(R.id.banner);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("阳光花园\n新房\n浦东新区张江\n26000元/㎡\n", texts(row(list, 1)));

        SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.swipeRefreshLayout);
        // A pull-to-refresh reloads the first page and replaces the rows, so the count is still 11
        // afterwards, not 21.
        pull(swipe);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(11, list.getAdapter().getItemCount());
        // Row 2 is the second house, so its detail intent carries item_id 2.
        row(list, 2).findViewById(R.id.relativeLayout).performClick();
        Intent detail = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(NewHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("item_id", 0));
        assertEquals("滨江一号", detail.getStringExtra("title_str"));
    }

    @Test
    public void aNetworkErrorStopsTheRefreshSpinner() throws Exception {
        signIn("13800000002", "123456");
        主页_首页 tab = hostHome();
        // From here requests fail. On the home tab and each of the three screens below, the
        // refresh spinner must still stop.
        System.setProperty(OkHttpClientManager.SERVER, "http://127.0.0.1:1");
        SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.swipeRefreshLayout);
        pull(swipe);
        waitFor(() -> !swipe.isRefreshing());
        for (Class<? extends Activity> screen : Arrays.asList(HouseSourceMatchActivity.class, SystemMessageActivity.class, NewHouseListActivity.class)) {
            SwipeRefreshLayout other = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.swipeRefreshLayout);
            pull(other);
            waitFor(() -> !other.isRefreshing());
        }
    }

    /** Eleven more new houses make three pages; three scroll events before a reply load one page. */
    @Test
    public void scrollsBeforeTheReplyLoadOnePageAndAFailedPageLoadsOnTheNextScroll() throws Exception {
        signIn("13800000002", "123456");
        JsonArray items = server.table("items");
        // deepCopy gives each added house its own JSON object: 10 + 11 = 21 houses, which is 10,
        // 10 and 1 at ten per page.
        for (int i = 0; i < 11; i++) {
            items.add(items.get(0).deepCopy());
        }
        RecyclerView list = hostHome().getView().findViewById(R.id.recyclerView);
        // Three scroll events arrive before the reply, yet only one page is added: 11 rows become
        // 21.
        scrollToEndThrice(list);
        assertEquals(21, list.getAdapter().getItemCount());

        // A scroll while requests fail adds nothing. Once requests work again, the next scroll
        // loads the third page's single house, making 22 rows.
        scrollWithTheNetworkDownThenUp(list);
        waitFor(() -> list.getAdapter().getItemCount() == 22);
    }

    @Test
    public void eachTileOpensItsScreenWhenTheAccountMay() throws Exception {
        signIn("13800000002", "123456");
        主页_首页 tab = hostHome();
        Activity host = tab.getActivity();
        View header = row(tab.getView().findViewById(R.id.recyclerView), 0);
        // Each pair is a tile's view id and the screen class its tap must start.
        Object[][] tiles = {{R.id.imageView_新房展示, NewHouseListActivity.class}, {R.id.imageView_个人房源, HouseListActivity.class},
                {R.id.imageView_房源速配, HouseSourceMatchActivity.class}, {R.id.imageView_房源订阅, HousingSubscribeActivity.class},
                {R.id.layout_xqfss, SchoolZoneHouseSearchActivity.class}, {R.id.layout_gxfy, SharedHouseListActivity.class},
                {R.id.layout_dtfss, SubwayHouseListActivity.class}, {R.id.layout_jrhz, FinancialCooperation.class},
                {R.id.layout_hyzp, IndustryRecruitActivity.class}};
        for (Object[] tile : tiles) {
            // getNextStartedActivity consumes the intent, so each iteration sees only the intent
            // started by its own tile.
            header.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }

        // The header was built for the first account, so these checks show that the tiles read the
        // current account at tap time.
        signIn("13800000003", "123456");
        header.findViewById(R.id.layout_xqfss).performClick();
        assertEquals("请购买会员开通此权限", ShadowToast.getTextOfLatestToast());
        signIn("13800000004", "123456");
        header.findViewById(R.id.imageView_个人房源).performClick();
        assertEquals("您的账号没有此权限", ShadowToast.getTextOfLatestToast());
        // Neither refused tap started a screen.
        assertNull(shadowOf(host).getNextStartedActivity());
        // performClick returns true only when a click listener ran, so the shared-house tile still
        // handles taps for this account.
        assertTrue(header.findViewById(R.id.layout_gxfy).performClick());
    }
}
