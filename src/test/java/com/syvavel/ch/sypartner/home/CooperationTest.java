/*
 * Covers the financial cooperation and job recruitment lists reached from the home tab: their
 * banners and rows, the dial button, and the add and publish screens open only to company
 * accounts. Tests switch accounts with signIn and read rows through the HomeTestBase helpers,
 * where texts joins a row's visible texts with each one ending in a newline. New entries are saved
 * on the server, and a pause then resume of the list screen makes it reload and show them. The
 * last test puts in a local HTTP server that answers every request with an empty data array, to
 * check the detail screen stays blank.
 */
package com.syvavel.ch.sypartner.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lornenex.liquorslib.view.custom.EditMultipleView;
import com.lornenex.liquorslib.view.custom.EditSingleView;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.sun.net.httpserver.HttpServer;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.module.home.FinancialCooperation;
import com.syvavel.ch.sypartner.module.home.IndustryRecruitActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Financial cooperation offers and job ads: the lists, calling, and what a company account adds. */
public class CooperationTest extends HomeTestBase {

    /**
     * Row 0 is the header holding the Banner; its first child is the ViewPager, and that adapter's
     * count is the number of banner images.
     */
    private static int banners(RecyclerView list) {
        return ((ViewPager) ((Banner) row(list, 0).findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount();
    }

    @Test
    public void companyAddsAnOfferThatShowsWithItsContentAndDisplay() throws Exception {
        signIn("13800000002", "123456");
        Activity offers = Robolectric.buildActivity(FinancialCooperation.class).setup().get();
        // A non-company account gets a toast instead of the add screen.
        offers.findViewById(R.id.toolbar_rightValue).performClick();
        assertEquals("只有公司账号有此功能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offers).getNextStartedActivity());

        // Signs in as a company account and builds a fresh list screen for it.
        signIn("13800000005", "123456");
        ActivityController<FinancialCooperation> list = Robolectric.buildActivity(FinancialCooperation.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals(1, banners(rows));
        assertEquals("公司名称: 安居置业\n合作显示: 首付分期\n与多家银行合作，首付最长可分12期\n一键拨号\n", texts(row(rows, 1)));
        // The dial button starts ACTION_DIAL with a tel: URI for the offer's phone, which opens
        // the dialer without placing a call.
        row(rows, 1).findViewById(R.id.textView_一键拨号).performClick();
        Intent call = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000005", call.getDataString());

        list.get().findViewById(R.id.toolbar_rightValue).performClick();
        Activity add = next(list.get());
        // The add form prefills the company name from the signed-in account.
        assertEquals("安居置业", ((TextShowView) add.findViewById(R.id.textShowView_公司名称)).getValue());
        ((EditSingleView) add.findViewById(R.id.editSingleView_合作显示)).setValue("装修贷");
        ((EditMultipleView) add.findViewById(R.id.editMultipleView_合作内容)).setValue("装修款最高可贷30万");
        add.findViewById(R.id.button).performClick();
        waitFor(add::isFinishing);
        // Pausing and resuming makes the list reload, and the new offer appears as row 3 after the
        // header and the earlier rows.
        list.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("合作显示: 装修贷", ((TextView) row(rows, 3).findViewById(R.id.textView_合作显示)).getText().toString());
        assertEquals("装修款最高可贷30万", ((TextView) row(rows, 3).findViewById(R.id.textView_合作内容)).getText().toString());
    }

    @Test
    public void companyPublishesAJobAdThatShowsInTheListAndItsDetail() throws Exception {
        signIn("13800000008", "123456");
        ActivityController<IndustryRecruitActivity> list = Robolectric.buildActivity(IndustryRecruitActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals(2, banners(rows));
        assertEquals("公司名称: 安居置业\n福利待遇: 五险一金，带薪年假\n月薪: 8000-15000元/月\n置业顾问\n一键拨号\n", texts(row(rows, 1)));

        list.get().findViewById(R.id.toolbar_rightValue).performClick();
        Activity publish = next(list.get());
        // fields and values are parallel arrays: the value at each index goes into the field at
        // the same index.
        int[] fields = {R.id.editSingleView_招聘职位, R.id.editSingleView_月薪, R.id.editSingleView_福利待遇, R.id.editSingleView_学历要求, R.id.editSingleView_工作年限};
        String[] values = {"二手房经纪人", "面议", "双休", "高中及以上", "不限"};
        for (int i = 0; i < fields.length; i++) {
            ((EditSingleView) publish.findViewById(fields[i])).setValue(values[i]);
        }
        ((EditMultipleView) publish.findViewById(R.id.editMultipleView_职位描述)).setValue("负责二手房源的带看与成交");
        publish.findViewById(R.id.button).performClick();
        // The non-numeric salary is refused with a toast and the form stays open; only a number or
        // a range of numbers is accepted.
        waitForToast("月薪请填写数字，如8000或8000-12000");
        assertFalse(publish.isFinishing());
        ((EditSingleView) publish.findViewById(R.id.editSingleView_月薪)).setValue("9000");
        publish.findViewById(R.id.button).performClick();
        waitFor(publish::isFinishing);

        list.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        // The new ad shows the publishing account's company, and the salary 9000 is shown with the
        // per-month unit appended.
        assertEquals("公司名称: 恒信地产\n福利待遇: 双休\n月薪: 9000元/月\n二手房经纪人\n一键拨号\n", texts(row(rows, 3)));
        row(rows, 3).findViewById(R.id.linearLayout).performClick();
        Activity detail = next(list.get());
        TextView description = detail.findViewById(R.id.textView_职位描述);
        // The detail fills its fields asynchronously, so the test waits on the description before
        // reading the other fields.
        waitFor(() -> description.getText().toString().equals("职位描述:\n负责二手房源的带看与成交"));
        assertEquals("联系电话:\n13800000008", ((TextView) detail.findViewById(R.id.textView_联系电话)).getText().toString());
        assertEquals("招聘职位:\n二手房经纪人", ((TextView) detail.findViewById(R.id.textView_招聘职位)).getText().toString());
    }

    @Test
    public void aJobAdDetailAnsweredWithNoRowStaysBlank() throws Exception {
        signIn("13800000002", "123456");
        Activity list = Robolectric.buildActivity(IndustryRecruitActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        row(rows, 1).findViewById(R.id.linearLayout).performClick();
        // Started after the row tap but before next builds the detail, so the detail's own request
        // gets this empty answer.
        HttpServer empty = answerEvery(200, "{\"code\":\"200\",\"message\":\"请求成功\",\"data\":[]}");
        try {
            Activity detail = next(list);
            waitForRequests();
            assertEquals("", ((TextView) detail.findViewById(R.id.textView_招聘职位)).getText().toString());
        } finally {
            // Stopped in finally so the local server does not outlive a failed assertion and
            // affect later tests.
            empty.stop(0);
        }
    }
}
