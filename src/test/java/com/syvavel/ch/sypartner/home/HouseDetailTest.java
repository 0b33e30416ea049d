/*
 * Drives the second-hand listing detail in Robolectric against the test server the base class sets
 * up. Each test signs in as one account and opens the detail for one listing, passing the same
 * extras a list row puts. It then checks what the screen shows and which intents or toasts its
 * taps raise. One account gets the full listing, its dial and share intents and the detail,
 * school, subway and map screens; another is refused by toasts; the last case loads the detail
 * while the server cannot be reached and shows that call and share then start nothing.
 */
package com.syvavel.ch.sypartner.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.module.home.HouseDetailActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import ch.chtool.net.OkHttpClientManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HouseDetailTest extends HomeTestBase {

    /** Opens the second-hand detail with the extras every list row puts. */
    private static HouseDetailActivity open(int itemId, String title) {
        Intent intent = new Intent().putExtra("item_id", itemId).putExtra("title_str", title);
        return Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
    }

    /**
     * Each evaluation of the condition takes the next started intent off the activity's shadow,
     * which removes it from the queue, so the reference keeps what was found. The wait ends on the
     * first evaluation that sees an intent, and that intent is returned.
     */
    private static Intent started(HouseDetailActivity detail) {
        AtomicReference<Intent> intent = new AtomicReference<>();
        waitFor(() -> intent.getAndSet(shadowOf(detail).getNextStartedActivity()) != null || intent.get() != null);
        return intent.get();
    }

    @Test
    public void secondHandDetailShowsTheListingAndOpensItsDetails() throws Exception {
        signIn("13800000002", "123456");
        HouseDetailActivity detail = open(3, "翠湖小区");
        TextView price = detail.findViewById(R.id.textView_参考价格);
        waitFor(() -> price.getText().toString().equals("65000/㎡"));
        Banner banner = detail.findViewById(R.id.banner);
        // The banner's first child is its ViewPager; for listing 3 its adapter has 2 pages.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("中层", ((TextView) detail.findViewById(R.id.textView_楼层)).getText().toString());
        assertEquals("南", ((TextView) detail.findViewById(R.id.textView_朝向)).getText().toString());

        detail.findViewById(R.id.textView_一键拨号).performClick();
        Intent dial = started(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000003", dial.getDataString());

        detail.findViewById(R.id.toolbar_rightImage).performClick();
        // The started intent wraps the share intent under EXTRA_INTENT, as a chooser does. Its
        // EXTRA_TEXT is the recommendation line, a newline, then the share link ending in the item
        // id 3.
        String shared = started(detail).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("安居置业的李明为您推荐房源\nhttps://share.example/house/3", shared);

        detail.findViewById(R.id.layout_详情).performClick();
        TextShowView zone = next(detail).findViewById(R.id.textShowView_区域);
        waitFor(() -> zone.getValue().equals("浦东新区陆家嘴翠湖小区13号"));

        detail.findViewById(R.id.layout_学区).performClick();
        RecyclerView schools = next(detail).findViewById(R.id.recyclerView);
        waitFor(() -> schools.getAdapter().getItemCount() == 2);
        // Row 1 is the second school; only its level, name and the requirement label are checked,
        // not the text after the label.
        assertTrue(texts(row(schools, 1)).startsWith("初中\n建平中学\n入学要求："));

        detail.findViewById(R.id.layout_地铁).performClick();
        RecyclerView stations = next(detail).findViewById(R.id.recyclerView);
        waitFor(() -> stations.getAdapter().getItemCount() == 1);
        // The single station row shows the line, the station and the distance as one text per
        // line.
        assertEquals("2号线\n陆家嘴\n距离地铁站：750米\n", texts(row(stations, 0)));

        detail.findViewById(R.id.layout_位置).performClick();
        MapView map = next(detail).findViewById(R.id.mapView);
        // The map screen is expected to gain two children once the position has come in: a text
        // holding the reading checked below, and an image.
        waitFor(() -> map.getChildCount() == 2);
        assertEquals("31.165, 121.43 (14.0)", ((TextView) map.getChildAt(0)).getText().toString());
        assertTrue(map.getChildAt(1) instanceof ImageView);
    }

    @Test
    public void theDetailSaysWhatTheAccountOrTheListingLacks() throws Exception {
        signIn("13800000001", "123456");
        HouseDetailActivity detail = open(12, "梅陇三村 2室1厅");
        TextView title = detail.findViewById(R.id.textView_标题);
        waitFor(() -> title.getText().length() > 0);

        detail.findViewById(R.id.textView_一键拨号).performClick();
        waitForToast("您的账号没有此权限");
        // Clearing the shown toasts makes the next wait depend on a toast from the share tap, not
        // the one the dial tap already left.
        ShadowToast.reset();
        detail.findViewById(R.id.toolbar_rightImage).performClick();
        waitForToast("您的账号没有此权限");
        detail.findViewById(R.id.layout_学区).performClick();
        // The membership toast is read straight after the click with no wait, so the refusal
        // happens within the click itself.
        assertEquals("请购买会员开通此权限", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.layout_位置).performClick();
        ViewGroup map = next(detail).findViewById(R.id.mapView);
        waitForToast("暂无位置信息");
        // Without position data the map keeps a single child, unlike the two it gets for listing
        // 3, and the detail starts no further screen.
        assertEquals(1, map.getChildCount());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void callAndShareWaitForTheListingToLoad() throws Exception {
        signIn("13800000002", "123456");
        // The server address is set to an unreachable local port while the detail opens, so its
        // listing request fails; the address is restored before the taps.
        System.setProperty(OkHttpClientManager.SERVER, "http://127.0.0.1:1");
        HouseDetailActivity detail = open(3, "翠湖小区");
        waitForRequests();
        System.setProperty(OkHttpClientManager.SERVER, server.url());
        detail.findViewById(R.id.textView_一键拨号).performClick();
        detail.findViewById(R.id.toolbar_rightImage).performClick();
        waitForRequests();
        // Once the listing has failed to load, neither call nor share starts an activity, even
        // after pending requests have settled.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }
}
