/*
 * Runs the new-house detail against the test server. open builds the activity with a listing's id
 * and title and waits until its RecyclerView holds the expected rows: row 0 is the header with
 * banner, title, sub-screen links and a strip of people, and later rows carry company names,
 * strips and report buttons. host gets the activity back from any view so its started intents can
 * be read, and firstOfStrip reaches into a row's nested list. The tests cover the links and the
 * experts, an online report stored in the server's appointments table, and the toasts for accounts
 * without the right.
 */
package com.syvavel.ch.sypartner.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lornenex.liquorslib.view.custom.EditSingleView;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.module.home.ExpertListActivity;
import com.syvavel.ch.sypartner.module.home.NewHouseDetailActivity;
import com.syvavel.ch.sypartner.module.home.ReportConfirmActivity;
import com.syvavel.ch.sypartner.module.team.TeamProfileActivity;
import com.syvavel.ch.sypartner.module.首页.在线报备;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewHouseDetailTest extends HomeTestBase {

    /** Opens the new-house detail with the extras every list row puts, and waits for its companies. */
    private static RecyclerView open(int itemId, String title, int rows) {
        Intent intent = new Intent().putExtra("item_id", itemId).putExtra("title_str", title);
        NewHouseDetailActivity detail = Robolectric.buildActivity(NewHouseDetailActivity.class, intent).setup().get();
        RecyclerView recyclerView = detail.findViewById(R.id.recyclerView);
        // The rows come from the server after setup, so the count is awaited before any row is
        // read.
        waitFor(() -> recyclerView.getAdapter().getItemCount() == rows);
        return recyclerView;
    }

    private static NewHouseDetailActivity host(View view) {
        // Views inflated by the activity have it as their context, so the cast holds for rows of
        // the detail's list.
        return (NewHouseDetailActivity) view.getContext();
    }

    /** The first person of the horizontal strip in the row. */
    private static View firstOfStrip(View row) {
        // The row's own nested RecyclerView is the strip, and its row 0 is the first person.
        return row((RecyclerView) row.findViewById(R.id.recyclerView), 0);
    }

    @Test
    public void newHouseDetailOpensItsDetailsAndExperts() throws Exception {
        signIn("13800000002", "123456");
        RecyclerView list = open(1, "阳光花园", 4);
        NewHouseDetailActivity detail = host(list);
        View header = row(list, 0);
        // The banner's first child is its ViewPager, with 3 pages for listing 1.
        assertEquals(3, ((ViewPager) ((Banner) header.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals("阳光花园", ((TextView) header.findViewById(R.id.textView_标题)).getText().toString());

        header.findViewById(R.id.layout_详情).performClick();
        TextView developer = next(detail).findViewById(R.id.textView_开发商);
        waitFor(() -> developer.getText().toString().equals("开发商：安居置业开发有限公司"));
        header.findViewById(R.id.layout_价格).performClick();
        RecyclerView prices = next(detail).findViewById(R.id.recyclerView);
        // The price screen lists four ranges; the first shows its price, and the last is labelled
        // with its zone.
        waitFor(() -> prices.getAdapter().getItemCount() == 4);
        assertEquals("26000/㎡", ((TextView) row(prices, 0).findViewById(R.id.textView_价格范围)).getText().toString());
        assertEquals("高区", ((TextShowView) row(prices, 3).findViewById(R.id.textShowView)).getLabel());
        // The school, subway and location screens are those of the second-hand detail.
        for (int link : new int[]{R.id.layout_学区, R.id.layout_地铁, R.id.layout_位置}) {
            header.findViewById(link).performClick();
            // Each pass takes the next started intent, so each check sees only the intent from
            // that link; all three carry the listing id 1.
            assertEquals(1, shadowOf(detail).getNextStartedActivity().getIntExtra("item_id", 0));
        }

        firstOfStrip(header).performClick();
        Intent team = shadowOf(detail).getNextStartedActivity();
        assertEquals(TeamProfileActivity.class.getName(), team.getComponent().getClassName());
        // The first person in the header's strip starts the team profile for team 1.
        assertEquals(1, team.getIntExtra("team_id", 0));

        View company = row(list, 3);
        // Row 3, the last row, is a company whose text starts with its name; its more link opens
        // the expert list.
        assertTrue(texts(company).startsWith("万家房产\n"));
        company.findViewById(R.id.textView_查看更多).performClick();
        ExpertListActivity experts = next(detail);
        RecyclerView teams = experts.findViewById(R.id.recyclerView);
        waitFor(() -> teams.getAdapter().getItemCount() == 2);
        View expert = row(teams, 1);
        // Row 1 of the experts shows the team name, the person and the VIP level, in that order.
        assertTrue(texts(expert).startsWith("新城置业战队\n卫东\nVIP1\n"));
        expert.performClick();
        team = shadowOf(experts).getNextStartedActivity();
        assertEquals(TeamProfileActivity.class.getName(), team.getComponent().getClassName());
        // Tapping the expert row starts the team profile with that team's id, 10, and its name as
        // title_str.
        assertEquals(10, team.getIntExtra("team_id", 0));
        assertEquals("新城置业战队", team.getStringExtra("title_str"));
    }

    @Test
    public void onlineReportIsConfirmedAndStoredForTheAgentAndTheChannel() throws Exception {
        signIn("13800000006", "123456");
        RecyclerView list = open(2, "滨江一号", 4);
        row(list, 3).findViewById(R.id.textView_在线报备).performClick();
        在线报备 form = next(host(list));
        // The form comes from the company row, with that company shown as the reporting channel.
        assertEquals("万家房产", ((TextShowView) form.findViewById(R.id.textShowView_报备渠道公司)).getValue());
        form.findViewById(R.id.textView_下一步).performClick();
        // Next with neither a name nor a phone raises a toast and starts no confirm screen.
        waitForToast("请填写客户姓名和电话");
        ((EditSingleView) form.findViewById(R.id.editSingleView_客户姓名)).setValue("孙先生");
        ((EditSingleView) form.findViewById(R.id.editSingleView_客户电话)).setValue("1360000123");
        // A ten-digit phone gets past the form step; the phone format is checked only when
        // confirming.
        form.findViewById(R.id.textView_下一步).performClick();

        ReportConfirmActivity confirm = next(form);
        // The confirm screen receives the company id as the string "3" and shows the signed-in
        // reporter's name.
        assertEquals("3", confirm.getIntent().getStringExtra("company_id"));
        assertEquals("陈静", ((TextShowView) confirm.findViewById(R.id.textShowView_报备人姓名)).getValue());
        confirm.findViewById(R.id.textView_确认报备).performClick();
        waitForToast("客户电话格式不正确");
        // The rejected phone leaves the confirm screen open.
        assertFalse(confirm.isFinishing());

        ((EditSingleView) form.findViewById(R.id.editSingleView_客户电话)).setValue("13600001234");
        // With an eleven-digit phone the form is submitted again, and a new confirm screen is
        // started.
        form.findViewById(R.id.textView_下一步).performClick();
        confirm = next(form);
        confirm.findViewById(R.id.textView_确认报备).performClick();
        waitForToast("报备成功");
        assertTrue(confirm.isFinishing());
        // The last row of the appointments table is the stored report: user 6 (the signed-in
        // account), company 3, the listing's name, and the customer's name, phone and arrival
        // time, with the time equal to the df_time the confirm screen received.
        JsonArray reports = server.table("appointments");
        JsonObject report = reports.get(reports.size() - 1).getAsJsonObject();
        assertEquals(6, report.get("user_id").getAsInt());
        assertEquals(3, report.get("company_id").getAsInt());
        assertEquals("滨江一号", report.get("item_name").getAsString());
        assertEquals("孙先生 13600001234 " + confirm.getIntent().getStringExtra("df_time"), report.get("customer_name").getAsString()
                + " " + report.get("customer_tel").getAsString() + " " + report.get("arrive_time").getAsString());
    }

    @Test
    public void accountsWithoutTheRightAreToldWhy() throws Exception {
        signIn("13800000003", "123456");
        RecyclerView list = open(1, "阳光花园", 4);
        row(list, 1).findViewById(R.id.textView_在线报备).performClick();
        // The toast is read straight after the click, so the refusal happens within the click.
        assertEquals("请购买会员开通此权限", ShadowToast.getTextOfLatestToast());
        // The reset means the next assertion can only read a toast from the school link.
        ShadowToast.reset();
        row(list, 0).findViewById(R.id.layout_学区).performClick();
        assertEquals("请购买会员开通此权限", ShadowToast.getTextOfLatestToast());
        // The account changes while the screen is open; the next tap is checked against the new
        // account, which is told it lacks the right rather than asked to buy membership.
        signIn("13800000001", "123456");
        firstOfStrip(row(list, 1)).performClick();
        assertEquals("您的账号没有此权限", ShadowToast.getTextOfLatestToast());
        // None of these refused taps started a screen.
        assertNull(shadowOf(host(list)).getNextStartedActivity());
    }
}
