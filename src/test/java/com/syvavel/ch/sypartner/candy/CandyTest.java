/*
 * Exercises the candy shop from the goods grid through the detail and order confirmation, the
 * candy order tabs, and candy and VIP recharge through Alipay and WeChat. Results are checked both
 * on screen and in the test server's tables, through the row lookup at the end. PayTask's paid
 * flag is static, so unpaid() clears it after every test and only the VIP test turns it on. For
 * WeChat the activity's IWXAPI is wrapped in a dynamic proxy that records the PayReq and forwards
 * every call to the real object.
 */
package com.syvavel.ch.sypartner.candy;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvavel.ch.sypartner.AppTestBase;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.fragment.主页_糖果屋;
import com.syvavel.ch.sypartner.module.candy.CandyGoodsDetailActivity;
import com.syvavel.ch.sypartner.module.candy.CandyOrderConfirmActivity;
import com.syvavel.ch.sypartner.module.mine.CandyOrderActivity;
import com.syvavel.ch.sypartner.module.mine.CandyRechargeActivity;
import com.syvavel.ch.sypartner.module.mine.VipRechargeActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import ch.chtool.net.OkHttpClientManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The candy shop, candy orders, and candy and VIP recharge. */
public class CandyTest extends AppTestBase {

    /**
     * The paid flag is static and would outlive this test, so it is cleared to keep Alipay
     * payments in later tests failing unless a test sets it.
     */
    @After
    public void unpaid() {
        PayTask.setPaid(false);
    }

    @Test
    public void goodsGridToDetailToConfirmedOrderTakesTheCandies() throws Exception {
        signIn("13800000002", "123456");
        主页_糖果屋 tab = hostTab(new 主页_糖果屋());
        RecyclerView grid = tab.getView().findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        View cell = row(grid, 0);
        assertEquals("20糖果", text(cell, R.id.textView_num));
        // The click listener sits on the inner linearLayout, not on the cell itself.
        cell.findViewById(R.id.linearLayout).performClick();

        CandyGoodsDetailActivity detail = next(tab.getActivity(), CandyGoodsDetailActivity.class);
        // The detail loads asynchronously; the candy count is the field waited on before anything
        // else is read.
        waitFor(() -> text(detail, R.id.textView_糖果数量).equals("20糖果"));
        assertEquals("保温杯", text(detail, R.id.toolbar_title));
        assertEquals("不锈钢保温杯 500ml", text(detail, R.id.textView_商品名称));
        assertEquals("截止日期：2027-12-31", text(detail, R.id.textView_截止日期));
        // The banner's first child is its ViewPager, whose adapter count is the number of images:
        // 2 for this goods item.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        detail.findViewById(R.id.button_点击兑换).performClick();

        CandyOrderConfirmActivity confirm = next(detail, CandyOrderConfirmActivity.class);
        waitFor(() -> text(confirm, R.id.textView_收货人).equals("李明"));
        assertEquals("上海市 上海市 浦东新区 世纪大道100号", text(confirm, R.id.textView_收货地址));
        // Two taps raise the quantity from 1 to 3, so the total is 3 × 20 = 60 candies. The
        // account cannot afford that, so submitting is refused and the screen stays open.
        confirm.findViewById(R.id.textView_加).performClick();
        confirm.findViewById(R.id.textView_加).performClick();
        assertEquals("合计糖果：60", text(confirm, R.id.textView_合计糖果));
        confirm.findViewById(R.id.textView_提交订单).performClick();
        waitForToast("糖果不足，请先充值");
        assertFalse(confirm.isFinishing());

        // Lowering the quantity to 2 makes 40 candies, which the account can pay: the order is
        // saved with total_price 40, the account is left with 10 candies, and the screen finishes.
        confirm.findViewById(R.id.textView_减).performClick();
        assertEquals("2", text(confirm, R.id.textView_购买数量));
        assertEquals("合计糖果：40", text(confirm, R.id.textView_合计糖果));
        confirm.findViewById(R.id.textView_提交订单).performClick();
        waitFor(confirm::isFinishing);
        assertEquals(10, row("users", "user_id", "2").get("candy_num").getAsInt());
        JsonObject order = row("candy_orders", "order_id", "3");
        assertEquals("待发货", order.get("status").getAsString());
        assertEquals(40, order.get("total_price").getAsInt());
    }

    @Test
    public void redeemingWithoutTheToggleIsRefused() throws Exception {
        // This account may not redeem: the tap gives a membership toast and starts no screen.
        CandyGoodsDetailActivity detail = redeemCup("13800000003");
        waitForToast("请购买会员开通此权限");
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void redeemAndSubmitTappedBeforeTheirDataLoadsDoNothing() throws Exception {
        CandyGoodsDetailActivity detail = redeemCup("13800000002");
        // From here requests go to an address where they fail, so the confirm screen opened next
        // never receives its data.
        System.setProperty(OkHttpClientManager.SERVER, "http://127.0.0.1:1");
        CandyOrderConfirmActivity confirm = next(detail, CandyOrderConfirmActivity.class);
        // Lets the failed requests finish, so the taps below meet the screen in its state after
        // the failure.
        waitForRequests();
        confirm.findViewById(R.id.textView_提交订单).performClick();
        assertFalse(confirm.isFinishing());

        // A second detail screen built from the same intent also has no data, and its redeem tap
        // must start nothing.
        CandyGoodsDetailActivity unloaded = Robolectric.buildActivity(CandyGoodsDetailActivity.class, detail.getIntent()).setup().get();
        waitForRequests();
        unloaded.findViewById(R.id.button_点击兑换).performClick();
        assertNull(shadowOf(unloaded).getNextStartedActivity());
    }

    @Test
    public void orderTabsListTheirOrdersAndARowOpensTheGoods() throws Exception {
        signIn("13800000002", "123456");
        // The "type" extra selects the starting tab: "待发货" opens on tab 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CandyOrderActivity.class).putExtra("type", "待发货");
        ActivityController<CandyOrderActivity> controller = Robolectric.buildActivity(CandyOrderActivity.class, intent).setup();
        CandyOrderActivity orders = controller.get();
        ViewPager pager = orders.findViewById(R.id.viewPager_coupon);
        TabLayout tabs = orders.findViewById(R.id.tabLayout_coupon);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("已收货", tabs.getTabAt(2).getText().toString());
        RecyclerView[] lists = new RecyclerView[3];
        // Expected order counts for tabs 0, 1 and 2, in that order.
        int[] counts = {2, 1, 1};
        for (int i = 0; i < 3; i++) {
            // page is a per-iteration copy, because the lambdas cannot capture the changing loop
            // variable i.
            int page = i;
            waitFor(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView() != null);
            lists[i] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.recyclerView);
            waitFor(() -> lists[page].getAdapter().getItemCount() == counts[page]);
        }
        assertEquals("已收货", text(row(lists[2], 0), R.id.textView_状态));
        View pending = row(lists[1], 0);
        assertEquals("待发货", text(pending, R.id.textView_状态));
        assertEquals("共2件商品 合计: ¥20", text(pending, R.id.textView_价格));
        // Tapping an order opens the goods detail, passing the goods id and title through the
        // intent.
        pending.findViewById(R.id.relativeLayout).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(CandyGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("goods_id", 0));
        assertEquals("环保购物袋", next.getStringExtra("title_str"));

        // Turned or restored, the screen brings its tabs back with their own orders.
        Fragment restored = controller.recreate().get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager_coupon + ":1");
        RecyclerView list = restored.getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("待发货", text(row(list, 0), R.id.textView_状态));
    }

    @Test
    public void aListRefusedByTheServerShowsItsMessage() {
        // No account is signed in here, so the server refuses the list and the screen shows the
        // server's message as a toast.
        Robolectric.buildActivity(CandyOrderActivity.class).setup();
        waitForToast("用户不存在");
    }

    @Test
    public void candyRechargeFailsUnpaidOnAlipayAndSendsTheWechatPayReq() throws Exception {
        signIn("13800000002", "123456");
        CandyRechargeActivity recharge = Robolectric.buildActivity(CandyRechargeActivity.class).setup().get();
        AtomicReference<PayReq> sent = new AtomicReference<>();
        IWXAPI wechat = recharge.iwxapi;
        // The proxy only looks at sendReq, to capture the PayReq. Every call, that one included,
        // still goes on to the original object, so the activity behaves as before.
        recharge.iwxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.set((PayReq) args[0]);
                    }
                    return method.invoke(wechat, args);
                });
        RecyclerView options = recharge.findViewById(R.id.recyclerView);
        waitFor(() -> options.getAdapter().getItemCount() == 4);
        // This text view stays hidden once the four options have loaded.
        assertEquals(View.GONE, recharge.findViewById(R.id.textView).getVisibility());
        assertEquals("6元/60个糖果", text(row(options, 0), R.id.title));

        // With PayTask unpaid, Alipay on the first option fails. The first pay order stays unpaid
        // and records recharge_type 1.
        pay(row(options, 0), R.id.ali_pay);
        waitForToast("支付失败");
        JsonObject alipay = row("pay_orders", "pay_id", "1");
        assertEquals("1", alipay.get("recharge_type").getAsString());
        assertEquals("未支付", alipay.get("status").getAsString());

        // WeChat on the second option creates pay order 2. The PayReq must carry that order's
        // prepay id, the partner id, the "Sign=WXPay" package, a 32-character nonce and a positive
        // timestamp.
        pay(row(options, 1), R.id.wx_pay);
        waitFor(() -> sent.get() != null);
        JsonObject wxOrder = row("pay_orders", "pay_id", "2");
        assertEquals("2", wxOrder.get("recharge_id").getAsString());
        assertEquals(wxOrder.get("prepay_id").getAsString(), sent.get().prepayId);
        assertEquals("1900000001", sent.get().partnerId);
        assertEquals("Sign=WXPay", sent.get().packageValue);
        assertEquals(32, sent.get().nonceStr.length());
        assertTrue(Long.parseLong(sent.get().timeStamp) > 0);
    }

    @Test
    public void vipRechargePaidOnAlipayShowsSuccess() throws Exception {
        signIn("13800000007", "123456");
        // Set before the screen is built, so the Alipay payment below succeeds; unpaid() clears it
        // afterwards.
        PayTask.setPaid(true);
        VipRechargeActivity vip = Robolectric.buildActivity(VipRechargeActivity.class).setup().get();
        RecyclerView options = vip.findViewById(R.id.recyclerView);
        waitFor(() -> options.getAdapter().getItemCount() == 3);
        assertEquals("88元/3个月", text(row(options, 1), R.id.title));
        pay(row(options, 1), R.id.ali_pay);
        waitForToast("支付成功");
        JsonObject order = row("pay_orders", "pay_id", "1");
        // type 2 marks a VIP order; recharge_id 2 is the second option, the one tapped.
        assertEquals("2", order.get("type").getAsString());
        assertEquals("2", order.get("recharge_id").getAsString());
    }

    /** Picks the option, then the method in the payment dialog. */
    /** Signs in, opens 保温杯's detail as the shop does, waits for its candies and taps 点击兑换. */
    private CandyGoodsDetailActivity redeemCup(String tel) throws Exception {
        signIn(tel, "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CandyGoodsDetailActivity.class)
                .putExtra("goods_id", 1).putExtra("title_str", "保温杯");
        CandyGoodsDetailActivity detail = Robolectric.buildActivity(CandyGoodsDetailActivity.class, intent).setup().get();
        // Waiting for the candy count means the tap happens after the detail has loaded, which is
        // the loaded case the other tests compare against.
        waitFor(() -> text(detail, R.id.textView_糖果数量).equals("20糖果"));
        detail.findViewById(R.id.button_点击兑换).performClick();
        return detail;
    }

    /**
     * Tapping an option's title opens the payment dialog. The method is then chosen by its button
     * id in the latest dialog.
     */
    private static void pay(View option, int method) {
        option.findViewById(R.id.title).performClick();
        ShadowDialog.getLatestDialog().findViewById(method).performClick();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A second overload for activities, since an Activity is not a View.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The stand-in's row of the table whose field has the value. */
    private JsonObject row(String table, String field, String value) {
        // Linear scan that returns the first match. When nothing matches, the AssertionError names
        // the table, field and value and fails the test.
        JsonArray rows = server.table(table);
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get(field).getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError(table + " has no " + field + " " + value);
    }
}
