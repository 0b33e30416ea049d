/*
 * Tests the house list screens (personal second-hand, new-house showcase and subway) against the
 * test server. Each test signs in, builds a list activity, waits for the first page and then
 * drives paging, search, reset, pull-to-refresh and the filter screen that a header cell starts.
 * The filter flow runs by hand: filter opens the screen from row 0, tap clicks the name or the
 * tick of a column row, and confirm finishes the screen and hands its result to the list, after
 * which the list reloads and its row count is checked. Row counts include the header, so 11 means
 * the header plus ten listings.
 */
package com.syvavel.ch.sypartner.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.module.home.HouseDetailActivity;
import com.syvavel.ch.sypartner.module.home.HouseListActivity;
import com.syvavel.ch.sypartner.module.home.NewHouseDetailActivity;
import com.syvavel.ch.sypartner.module.home.NewHouseListActivity;
import com.syvavel.ch.sypartner.module.home.SubwayHouseListActivity;
import com.syvavel.ch.sypartner.module.u7b5bu9009u6761u4ef6.ScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HouseListTest extends HomeTestBase {

    /** Opens the filter the list's header cell starts, and waits for its first column. */
    private static ScreenActivity filter(Activity list, RecyclerView recyclerView, int cell) throws Exception {
        // Row 0 is the list header that holds the filter cells; the cell's click starts the filter
        // screen that next returns.
        row(recyclerView, 0).findViewById(cell).performClick();
        ScreenActivity screen = next(list);
        ListView column = screen.findViewById(R.id.listView_one);
        // The first column fills only after the screen's data arrives; a tap before that would
        // find no adapter.
        waitFor(() -> column.getAdapter() != null);
        return screen;
    }

    /** Taps the name (or, with mark, the tick) of a row of a filter column. */
    private static void tap(ScreenActivity screen, int column, int position, boolean mark) {
        ListView listView = screen.findViewById(column);
        // A fresh row view is built from the adapter for the position, with no recycled view, and
        // the chosen child is clicked. This works because getView attaches the listeners and the
        // adapter holds the picks, whether or not the row is on screen.
        listView.getAdapter().getView(position, null, listView).findViewById(mark ? R.id.imageView : R.id.textView).performClick();
    }

    /** Confirms the filter and hands its result to the list, as Android does. */
    private static Intent confirm(Activity list, ScreenActivity screen) {
        screen.findViewById(R.id.confirm).performClick();
        // Confirm has to finish the screen, otherwise there is no result to hand over.
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        // receiveResult matches the screen's own starting intent to the list's request and
        // delivers the screen's result code and intent to the list's onActivityResult.
        shadowOf(list).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), result);
        return result;
    }

    private static int count(RecyclerView recyclerView) {
        return recyclerView.getAdapter().getItemCount();
    }

    /** The titles of the listed rows, as a set. */
    private static Set<String> titles(RecyclerView recyclerView) {
        Set<String> titles = new HashSet<>();
        // Starts at 1 to skip the header row. The first line of a row's visible texts is its
        // title, and the set drops repeats, so its size counts distinct titles.
        for (int i = 1; i < count(recyclerView); i++) {
            titles.add(texts(row(recyclerView, i)).split("\n")[0]);
        }
        return titles;
    }

    @Test
    public void personalListingsSearchFilterPageAndRefresh() throws Exception {
        signIn("13800000002", "123456");
        HouseListActivity list = Robolectric.buildActivity(HouseListActivity.class).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        waitFor(() -> count(recyclerView) == 11);
        // Reaching row 10, the last of the first page, is expected to load the next page. 13 rows
        // with 12 distinct titles means two more listings came and none repeats the first page.
        row(recyclerView, 10);
        waitFor(() -> count(recyclerView) == 13);
        assertEquals(12, titles(recyclerView).size());

        EditText search = list.findViewById(R.id.editText_搜索);
        search.setText("翠湖");
        // The Enter key is sent while the field has focus, as the keyboard would send it; the
        // search is expected to leave the header and one match.
        shadowOf(list).setCurrentFocus(search);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> count(recyclerView) == 2);
        // Reset empties the search field and reloads the unfiltered first page.
        list.findViewById(R.id.textView_重置).performClick();
        waitFor(() -> count(recyclerView) == 11);
        assertEquals("", search.getText().toString());

        ScreenActivity screen = filter(list, recyclerView, R.id.relativeLayout_qy);
        tap(screen, R.id.listView_one, 0, false);
        tap(screen, R.id.listView_two, 0, false);
        // Picking an area raises a dialog whose own confirm has to be pressed before the filter
        // screen's confirm.
        Dialog map = ShadowDialog.getLatestDialog();
        map.findViewById(R.id.confirm).performClick();
        Intent result = confirm(list, screen);
        // The district comes back in str1 and the area in str2.
        assertEquals("浦东新区/陆家嘴", result.getStringExtra("str1") + "/" + result.getStringExtra("str2"));
        // 3 rows: the header plus two listings in that area, the second of which is checked by
        // name.
        waitFor(() -> count(recyclerView) == 3);
        assertTrue(texts(row(recyclerView, 2)).contains("陆家嘴花园"));

        list.findViewById(R.id.textView_重置).performClick();
        waitFor(() -> count(recyclerView) == 11);
        // Toasts are counted first, so the wait below responds only to the toast raised when the
        // data runs out.
        int toasts = ShadowToast.shownToastCount();
        row(recyclerView, 10);
        waitFor(() -> count(recyclerView) == 13);
        // After two pages there are 13 rows and row 12 is the last. Reaching it asks for more,
        // nothing comes, and the list toasts that there is no more data.
        row(recyclerView, 12);
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        recyclerView.scrollToPosition(0);
        // Reaching the end again after the data has run out leaves the latest dialog hidden.
        row(recyclerView, 12);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        recyclerView.scrollToPosition(0);
        // Pull-to-refresh from the top reloads the first page and drops the second, which brings
        // the count back to 11.
        pull(list.findViewById(R.id.swipeRefreshLayout));
        waitFor(() -> count(recyclerView) == 11);
        // Row 1 is the first listing; its second-hand layout starts HouseDetailActivity with the
        // item_id and title_str extras that the detail tests pass.
        row(recyclerView, 1).findViewById(R.id.layout_second).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("item_id", 0));
        assertEquals("翠湖小区", detail.getStringExtra("title_str"));
    }

    @Test
    public void newHouseShowcaseFiltersByProductAndOpensTheNewHouseDetail() throws Exception {
        signIn("13800000002", "123456");
        NewHouseListActivity list = Robolectric.buildActivity(NewHouseListActivity.class).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        waitFor(() -> count(recyclerView) == 11);

        ScreenActivity screen = filter(list, recyclerView, R.id.relativeLayout_cp);
        // Column one row 1, then the first rows of columns two and three, then column one is
        // switched back to row 0.
        tap(screen, R.id.listView_one, 1, false);
        tap(screen, R.id.listView_two, 0, false);
        tap(screen, R.id.listView_three, 0, false);
        tap(screen, R.id.listView_one, 0, false);
        // Switching the first column empties the third column until a second-column row is picked
        // again.
        assertEquals(0, ((ListView) screen.findViewById(R.id.listView_three)).getAdapter().getCount());
        tap(screen, R.id.listView_two, 1, false);
        tap(screen, R.id.listView_three, 1, false);
        Intent result = confirm(list, screen);
        // Only the third column comes back as an id, 4, with its label in str3; the first two ids
        // are empty strings, not null.
        assertEquals("//4", result.getStringExtra("data1") + "/" + result.getStringExtra("data2") + "/" + result.getStringExtra("data3"));
        assertEquals("江景", result.getStringExtra("str3"));
        // 2 rows: the header and the one new house that matches.
        waitFor(() -> count(recyclerView) == 2);

        row(recyclerView, 1).findViewById(R.id.layout_new).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(NewHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(18, detail.getIntExtra("item_id", 0));
        assertEquals("七宝云邸", detail.getStringExtra("title_str"));
    }

    @Test
    public void subwayListingsByStationAndTypePageOn() throws Exception {
        signIn("13800000002", "123456");
        SubwayHouseListActivity list = Robolectric.buildActivity(SubwayHouseListActivity.class).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        waitFor(() -> count(recyclerView) == 11);
        row(recyclerView, 10);
        // A subway page also holds ten listings: after paging, 21 rows carry 20 distinct titles.
        waitFor(() -> count(recyclerView) == 21);
        assertEquals(20, titles(recyclerView).size());

        // The station cell is clicked directly rather than through filter, and the wait below
        // stands in for the column check that filter makes.
        row(recyclerView, 0).findViewById(R.id.textView_地铁).performClick();
        ScreenActivity screen = next(list);
        waitFor(() -> ((ListView) screen.findViewById(R.id.listView_one)).getAdapter() != null);
        tap(screen, R.id.listView_one, 1, false);
        tap(screen, R.id.listView_two, 0, false);
        // The station picked in column two comes back as data2 "3", and the list narrows to four
        // listings.
        assertEquals("3", confirm(list, screen).getStringExtra("data2"));
        waitFor(() -> count(recyclerView) == 5);

        row(recyclerView, 0).findViewById(R.id.textView_房源类型).performClick();
        ScreenActivity types = next(list);
        waitFor(() -> ((ListView) types.findViewById(R.id.listView_one)).getAdapter() != null);
        tap(types, R.id.listView_one, 1, false);
        confirm(list, types);
        // Picking a listing type narrows the station's listings further, to two.
        waitFor(() -> count(recyclerView) == 3);
    }

    /** Copies of a new and a second-hand listing give each list three pages; three scroll events before a reply load one. */
    @Test
    public void scrollsBeforeTheReplyLoadOnePage() throws Exception {
        signIn("13800000002", "123456");
        JsonArray items = server.table("items");
        for (int i = 0; i < 11; i++) {
            // Each copy of items 0 and 2 is a separate JSON object made by deepCopy; eleven of
            // each give each list enough rows for three pages.
            items.add(items.get(0).deepCopy());
            items.add(items.get(2).deepCopy());
        }
        for (Class<? extends Activity> screen : Arrays.asList(HouseListActivity.class, NewHouseListActivity.class, SubwayHouseListActivity.class)) {
            RecyclerView recyclerView = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.recyclerView);
            waitFor(() -> count(recyclerView) == 11);
            scrollToEndThrice(recyclerView);
            // The screen's simple name is the failure message, so a failure shows which list
            // loaded more than one page.
            assertEquals(screen.getSimpleName(), 21, count(recyclerView));
        }
    }

    @Test
    public void filterScreenReturnsThePickedChoicesAndTheirIds() throws Exception {
        signIn("13800000002", "123456");
        HouseListActivity list = Robolectric.buildActivity(HouseListActivity.class).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        waitFor(() -> count(recyclerView) == 11);

        ScreenActivity screen = filter(list, recyclerView, R.id.relativeLayout_cx);
        // Row 0 is ticked, row 4 is picked by its name, and row 2 is ticked twice so it ends up
        // unpicked.
        tap(screen, R.id.listView_one, 0, true);
        tap(screen, R.id.listView_one, 4, false);
        tap(screen, R.id.listView_one, 2, true);
        tap(screen, R.id.listView_one, 2, true);
        Intent result = confirm(list, screen);
        assertEquals("朝向", result.getStringExtra("title_str"));
        // Picks come back in row order as ids and labels joined by commas, here for rows 0 and 4.
        // The untouched second column gives an empty string, not null.
        assertEquals("1,5", result.getStringExtra("data1"));
        assertEquals("南,南北", result.getStringExtra("str1"));
        assertEquals("", result.getStringExtra("data2"));
        // The orientation filter leaves eight listings.
        waitFor(() -> count(recyclerView) == 9);

        ScreenActivity cancelled = filter(list, recyclerView, R.id.relativeLayout_gd);
        tap(cancelled, R.id.listView_one, 0, true);
        // Back finishes the screen with RESULT_CANCELED and no result intent, even though a tick
        // was set, so the list gets nothing to apply.
        cancelled.findViewById(R.id.back).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());
    }

    @Test
    public void gatedFiltersAskForMembership() throws Exception {
        // This account may open some filters but not others.
        signIn("13800000003", "123456");
        HouseListActivity list = Robolectric.buildActivity(HouseListActivity.class).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        waitFor(() -> count(recyclerView) == 11);
        row(recyclerView, 0).findViewById(R.id.relativeLayout_xq).performClick();
        // The school cell raises the membership toast within its click and starts no filter
        // screen, while the region cell still starts one.
        assertEquals("请购买会员开通此权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        row(recyclerView, 0).findViewById(R.id.relativeLayout_qy).performClick();
        assertFalse(shadowOf(list).getNextStartedActivity() == null);
    }
}
