/*
 * Walks the matching screens against the test server. The school-zone search and the two quick
 * match forms are filled through pick and their step and submit buttons, then the result lists are
 * checked and tapped through to detail and subscription screens. Other tests page quick match and
 * system messages by scrolling, including a scroll made with the network down, save a new
 * subscription and find it in the account's list, and follow a system message to a pushed
 * subscription and its matched listings. value reads the shown value of a TextShowView, either
 * from a row or from a whole activity.
 */
package com.syvavel.ch.sypartner.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lornenex.liquorslib.view.custom.EditSingleView;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.module.home.HouseDetailActivity;
import com.syvavel.ch.sypartner.module.home.HouseSourceMatchActivity;
import com.syvavel.ch.sypartner.module.home.HousingSubscribeActivity;
import com.syvavel.ch.sypartner.module.home.NewHouseDetailActivity;
import com.syvavel.ch.sypartner.module.home.SchoolZoneHouseSearchActivity;
import com.syvavel.ch.sypartner.module.home.SystemMessageActivity;
import com.syvavel.ch.sypartner.module.mine.SubscribeDetailActivity;
import com.syvavel.ch.sypartner.module.mine.SubscribeListActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

import ch.chtool.net.OkHttpClientManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** School-zone search, quick match both ways, new subscriptions, and the subscriptions pushed through system messages. */
public class QuickMatchTest extends HomeTestBase {

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static String value(View parent, int id) {
        return ((TextShowView) parent.findViewById(id)).getValue();
    }

    private static String value(Activity screen, int id) {
        // The decor view covers the whole window, so the id is found anywhere on the screen.
        return value(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void schoolZoneSearchFindsTheListingsOfTheSchool() throws Exception {
        signIn("13800000002", "123456");
        Activity search = Robolectric.buildActivity(SchoolZoneHouseSearchActivity.class).setup().get();
        pick(search, R.id.textView_fylx, 1);
        pick(search, R.id.textView_ssqy, 1);
        pick(search, R.id.textView_gn, 0);
        // The next-step button moves to the second part of the form, where the price and the
        // school are picked.
        search.findViewById(R.id.nextStep).performClick();
        pick(search, R.id.textView_jg, 2);
        pick(search, R.id.textView_xq, 0, 0);
        // The price and school are read back exactly as the form shows them, joined by a space.
        assertEquals("6以上万元/㎡ 徐汇实验小学", value(search, R.id.textView_jg) + " " + value(search, R.id.textView_xq));
        search.findViewById(R.id.submit).performClick();

        Activity results = next(search);
        // The results screen is titled as school-zone listings; one listing matches, and its row
        // starts the second-hand detail for item 11.
        assertEquals("学区房", results.getIntent().getStringExtra("title_str"));
        RecyclerView list = results.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 1);
        row(list, 0).findViewById(R.id.layout_second).performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(11, detail.getIntExtra("item_id", 0));
    }

    @Test
    public void quickMatchListsListingsAndMatchesBothWays() throws Exception {
        signIn("13800000002", "123456");
        Activity match = Robolectric.buildActivity(HouseSourceMatchActivity.class).setup().get();
        RecyclerView list = match.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 11);
        View header = row(list, 0);
        // The quick match header banner has a single page.
        assertEquals(1, ((ViewPager) ((Banner) header.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());

        // One header cell starts the form that finds listings for a customer; the cell tapped
        // later starts the one that finds customers for a listing.
        header.findViewById(R.id.relativeLayout_kypfy).performClick();
        Activity customer = next(match);
        pick(customer, R.id.textView_fylx, 0);
        pick(customer, R.id.textView_ssqy, 0, 1);
        pick(customer, R.id.textView_ssqy, 2);
        customer.findViewById(R.id.nextStep).performClick();
        pick(customer, R.id.textView_rzsj, 1);
        pick(customer, R.id.textView_fkfs, 2);
        customer.findViewById(R.id.submit).performClick();
        Activity houses = next(customer);
        RecyclerView found = houses.findViewById(R.id.recyclerView);
        // Two listings match. Row 1 is checked by name, and row 0 is a new house that opens its
        // detail with id 18.
        waitFor(() -> count(found) == 2);
        assertTrue(texts(row(found, 1)).startsWith("虹桥新城\n"));
        row(found, 0).findViewById(R.id.layout_new).performClick();
        Intent detail = shadowOf(houses).getNextStartedActivity();
        assertEquals(NewHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(18, detail.getIntExtra("item_id", 0));

        header.findViewById(R.id.relativeLayout_fypky).performClick();
        Activity listing = next(match);
        pick(listing, R.id.textView_fylx, 1);
        pick(listing, R.id.textView_ssqy, 1);
        listing.findViewById(R.id.nextStep).performClick();
        listing.findViewById(R.id.submit).performClick();
        Activity customers = next(listing);
        RecyclerView people = customers.findViewById(R.id.recyclerView);
        // One customer matches and is shown by alias; tapping the row starts the subscription
        // detail, whose region is awaited because it loads after the screen starts.
        waitFor(() -> count(people) == 1);
        assertEquals("郑先生", value(row(people, 0), R.id.textView_客户代称));
        row(people, 0).findViewById(R.id.linearLayout).performClick();
        Activity subscription = next(customers);
        assertTrue(subscription instanceof SubscribeDetailActivity);
        waitFor(() -> "徐汇区徐家汇".equals(value(subscription, R.id.textShowView_所属区域)));
    }

    /** Quick match has three pages, and 198 more messages make three (of 100) for 系统消息. */
    @Test
    public void scrollsBeforeTheReplyLoadOnePageAndAFailedPageLoadsOnTheNextScroll() throws Exception {
        signIn("13800000002", "123456");
        JsonArray messages = server.table("messages");
        for (int i = 0; i < 198; i++) {
            messages.add(messages.get(0).deepCopy());
        }
        // Each entry holds the screen, its row count after the first page, the count after three
        // scroll events before any reply, and the count after a scroll that failed with the
        // network down followed by one that worked. Quick match goes 11, 21, 23; system messages,
        // in pages of 100, go 100, 200, 201.
        Object[][] screens = {{HouseSourceMatchActivity.class, 11, 21, 23}, {SystemMessageActivity.class, 100, 200, 201}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity shown = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            RecyclerView list = shown.findViewById(R.id.recyclerView);
            // count returns an int, which is boxed to Integer and compared by equals with the
            // Integer in the array; == on boxed values would compare references.
            waitFor(() -> screen[1].equals(count(list)));
            scrollToEndThrice(list);
            // assertEquals(Object, Object) compares the boxed count with the expected Integer by
            // value, so exactly one page was added by the three scrolls.
            assertEquals(screen[2], count(list));

            scrollWithTheNetworkDownThenUp(list);
            waitFor(() -> screen[3].equals(count(list)));
        }
    }

    @Test
    public void newSubscriptionIsSavedUnderMySubscriptions() throws Exception {
        signIn("13800000002", "123456");
        Activity form = Robolectric.buildActivity(HousingSubscribeActivity.class).setup().get();
        pick(form, R.id.textView_fylx, 0);
        form.findViewById(R.id.nextStep).performClick();
        // The first step requires a customer code and raises this toast before moving on.
        assertEquals("请输入客户代码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditSingleView) form.findViewById(R.id.textView_khdm)).setValue("吴女士");
        pick(form, R.id.textView_ssqy, 1, 0);
        pick(form, R.id.textView_ssqy, 0);
        pick(form, R.id.textView_gn, 2);
        form.findViewById(R.id.nextStep).performClick();
        // With the first part filled, the next step shows the second part of the form.
        assertEquals(View.VISIBLE, form.findViewById(R.id.relativeLayout_2).getVisibility());
        pick(form, R.id.textView_jg, 1);
        pick(form, R.id.textView_sx, 0);
        // The submit made while the server address points at an unreachable local port fails with
        // a toast, and the form stays open, so it can be submitted again once the address is
        // restored.
        System.setProperty(OkHttpClientManager.SERVER, "http://127.0.0.1:1");
        form.findViewById(R.id.submit).performClick();
        waitForToast("提交失败");
        System.setProperty(OkHttpClientManager.SERVER, server.url());
        form.findViewById(R.id.submit).performClick();
        waitFor(form::isFinishing);
        // Index 3 of the subscribes table holds the new record; its fields are joined by spaces
        // for one check, and its street is stored as an empty string.
        JsonObject saved = server.table("subscribes").get(3).getAsJsonObject();
        assertEquals("新房 浦东新区 三室 30000-50000元/㎡ 住宅", saved.get("item_type").getAsString() + " " + saved.get("zone").getAsString()
                + " " + saved.get("room").getAsString() + " " + saved.get("price").getAsString() + " " + saved.get("purpose").getAsString());
        assertEquals("", saved.get("street").getAsString());

        Activity mine = Robolectric.buildActivity(SubscribeListActivity.class).setup().get();
        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        // The account's subscription list shows three entries, the new one last at row 2 under its
        // customer code.
        waitFor(() -> count(rows) == 3);
        assertEquals("吴女士", value(row(rows, 2), R.id.textView_客户代称));
    }

    @Test
    public void systemMessageOpensThePushedSubscriptionsAndTheirListings() throws Exception {
        signIn("13800000002", "123456");
        Activity messages = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 3);
        // All three messages fit on the first page, so the end-of-data toast is expected without
        // any scrolling.
        waitForToast("没有更多数据了");
        row(list, 0).findViewById(R.id.layout).performClick();
        // Tapping row 0 starts nothing.
        assertNull(shadowOf(messages).getNextStartedActivity());
        // Row 1 shows the push line and its time, one text per line.
        assertEquals("陈静向您推送了客户郑先生的匹配房源\n2025-06-02 10:30\n", texts(row(list, 1)));
        row(list, 1).findViewById(R.id.layout).performClick();

        Activity pushed = next(messages);
        // The pushed screen receives the subscription id as the string "6" and lists that one
        // subscription.
        assertEquals("6", pushed.getIntent().getStringExtra("subscribe_id"));
        RecyclerView subscriptions = pushed.findViewById(R.id.recyclerView);
        waitFor(() -> count(subscriptions) == 1);
        assertEquals("徐汇区徐家汇", value(row(subscriptions, 0), R.id.textView_所属区域));
        row(subscriptions, 0).findViewById(R.id.linearLayout).performClick();

        Activity matched = next(pushed);
        RecyclerView houses = matched.findViewById(R.id.recyclerView);
        waitFor(() -> count(houses) == 3);
        // Row 0 starts with its title followed by an empty line, because its second text is
        // visible but has no content.
        assertTrue(texts(row(houses, 0)).startsWith("徐家汇公寓 1室1厅\n\n"));
        row(houses, 2).findViewById(R.id.layout_new).performClick();
        Intent detail = shadowOf(matched).getNextStartedActivity();
        assertEquals(NewHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 2 is a new house, and tapping it opens the new-house detail for item 15.
        assertEquals(15, detail.getIntExtra("item_id", 0));
    }
}
