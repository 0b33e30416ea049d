/*
 * Drives the account pages end to end against the test server. Each test signs in as a given
 * account, builds an activity with Robolectric, waits for its list to load and then clicks through
 * to follow-up screens. Follow-up screens are built from the intent their parent started, through
 * next or follow. List screens are paused and resumed so they refetch after a child finishes.
 * Results are checked both on screen and in the server's tables, so each test depends on the
 * seeded row counts and values.
 */
package com.syvavel.ch.sypartner.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lornenex.liquorslib.view.custom.EditSingleView;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.syvavel.ch.sypartner.AppTestBase;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.module.mine.CompanyAccountActivity;
import com.syvavel.ch.sypartner.module.mine.ReportApplyListActivity;
import com.syvavel.ch.sypartner.module.mine.ReportReceiveListActivity;
import com.syvavel.ch.sypartner.module.mine.ShippingAddressListActivity;
import com.syvavel.ch.sypartner.module.mine.SubscribeListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 pages: delivery addresses, company sub-accounts, reports, subscriptions. */
public class MineTest extends AppTestBase {

    @Test
    public void addressesAreAddedEditedAndDeleted() throws Exception {
        signIn("13800000002", "123456");
        ActivityController<ShippingAddressListActivity> list = Robolectric.buildActivity(ShippingAddressListActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        // The account starts with one seeded address. The add flow should raise the count to two
        // and the delete flow bring it back to one.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        list.get().findViewById(R.id.toolbar_rightValue).performClick();

        Activity add = next(list.get());
        ((EditSingleView) add.findViewById(R.id.editSingleView_收货人)).setValue("王芳");
        ((EditSingleView) add.findViewById(R.id.editSingleView_电话)).setValue("1390000");
        ((EditSingleView) add.findViewById(R.id.editSingleView_详细地址)).setValue("北陵大街1号");
        // Tapping the region field opens a picker dialog, and confirming it without changing
        // anything must yield the province-city-district string checked below.
        add.findViewById(R.id.textShowView_收货地址).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> value(add, R.id.textShowView_收货地址).equals("辽宁省-沈阳市-皇姑区"));
        add.findViewById(R.id.textView_保存).performClick();
        // The first save uses a seven-digit phone number, which is refused with a toast while the
        // screen stays open. The eleven-digit number set next passes and the screen finishes.
        waitForToast("电话格式不正确");
        assertFalse(add.isFinishing());
        ((EditSingleView) add.findViewById(R.id.editSingleView_电话)).setValue("13900000009");
        add.findViewById(R.id.textView_保存).performClick();
        waitFor(add::isFinishing);

        // The list is paused and resumed so it refetches after the add screen finishes. The new
        // address then appears as row 1, after the seeded one.
        list.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("辽宁省-沈阳市-皇姑区", text(row(rows, 1), R.id.textView_收货地址));
        row(rows, 1).findViewById(R.id.textView_编辑).performClick();
        Activity edit = next(list.get());
        // The edit screen is opened from the row's edit button and must arrive prefilled with the
        // saved detail address.
        assertEquals("北陵大街1号", ((EditSingleView) edit.findViewById(R.id.editSingleView_详细地址)).getValue());
        ((EditSingleView) edit.findViewById(R.id.editSingleView_收货人)).setValue("王小芳");
        edit.findViewById(R.id.textView_保存).performClick();
        waitFor(edit::isFinishing);

        list.pause().resume();
        waitFor(() -> text(row(rows, 1), R.id.textView_姓名).equals("王小芳"));
        row(rows, 1).findViewById(R.id.textView_编辑).performClick();
        Activity delete = next(list.get());
        // Deletion is reached through the edit screen's toolbar action, which finishes that
        // screen. The server table is also checked, so the row must be gone on the server and not
        // just hidden in the list.
        delete.findViewById(R.id.toolbar_rightValue).performClick();
        waitFor(delete::isFinishing);
        list.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(1, server.table("addresses").size());
    }

    @Test
    public void companyAccountListsItsSubAccountsWithTheirCounts() throws Exception {
        // This account has two sub-accounts. Each row's name, online count and forwarded count are
        // joined with spaces into one string, so the second row must read its name, then 2, then
        // 3.
        signIn("13800000005", "123456");
        Activity accounts = Robolectric.buildActivity(CompanyAccountActivity.class).setup().get();
        RecyclerView rows = accounts.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        View first = row(rows, 0);
        View second = row(rows, 1);
        assertEquals("王建国 0 1", text(first, R.id.textView_名称) + " " + text(first, R.id.textView_在线数量)
                + " " + text(first, R.id.textView_转发数量));
        assertEquals("李明 2 3", text(second, R.id.textView_名称) + " " + text(second, R.id.textView_在线数量)
                + " " + text(second, R.id.textView_转发数量));
    }

    @Test
    public void aListRefusedByTheServerShowsItsMessage() throws Exception {
        signIn("13800000002", "123456");
        Robolectric.buildActivity(CompanyAccountActivity.class).setup();
        // An account without that permission opens the same list, and only the server's refusal
        // message, shown as a toast, is checked.
        waitForToast("您的账号没有此权限");
    }

    @Test
    public void reportsFiledAndReceivedOpenTheirDetailsAndAreCheckedAndShared() throws Exception {
        signIn("13800000002", "123456");
        Activity filed = Robolectric.buildActivity(ReportApplyListActivity.class).setup().get();
        RecyclerView filedRows = filed.findViewById(R.id.recyclerView);
        waitFor(() -> filedRows.getAdapter().getItemCount() == 2);
        TextShowView status = row(filedRows, 1).findViewById(R.id.textShowView_时间状态);
        // TextShowView holds a label and a value. Here the label carries the time and the value
        // the status, and the two are joined with a space so one assertion covers both.
        assertEquals("2025-05-29 16:10 已查收", status.getLabel() + " " + status.getValue());
        assertEquals("客户姓名：钱峰", text(row(filedRows, 1), R.id.textView_客户名称));
        row(filedRows, 1).findViewById(R.id.linearLayout).performClick();
        Activity filedDetail = next(filed);
        waitFor(() -> value(filedDetail, R.id.textShowView_报备渠道公司).equals("万家房产"));
        assertEquals("虹桥新城", value(filedDetail, R.id.textShowView_报备项目名称));

        // Signing in again switches the account for the screens built after this point; the
        // activities opened earlier are not used again.
        signIn("13800000008", "123456");
        Activity received = Robolectric.buildActivity(ReportReceiveListActivity.class).setup().get();
        RecyclerView receivedRows = received.findViewById(R.id.recyclerView);
        waitFor(() -> receivedRows.getAdapter().getItemCount() == 2);
        TextShowView filer = row(receivedRows, 1).findViewById(R.id.textShowView_时间姓名);
        assertEquals("2025-05-30 11:20 陈静", filer.getLabel() + " " + filer.getValue());
        row(receivedRows, 1).findViewById(R.id.linearLayout).performClick();
        Activity detail = next(received);
        waitFor(() -> value(detail, R.id.textShowView_客户姓名).equals("吴芳"));
        assertEquals("13800000006", value(detail, R.id.textShowView_报备人电话));
        detail.findViewById(R.id.textView_我已查收).performClick();
        waitForToast("查收成功");
        // Marking the report as checked must change the apply_status of the appointments row at
        // index 2 on the server.
        assertEquals("已查收", server.table("appointments").get(2).getAsJsonObject().get("apply_status").getAsString());
        detail.findViewById(R.id.textView_一键转发).performClick();
        // Sharing starts a chooser. The text being shared is EXTRA_TEXT of the intent wrapped in
        // EXTRA_INTENT, and it must end with the appointment page path and id.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.endsWith("/web/appointment.html?appointment_id=3"));
    }

    @Test
    public void subscriptionIsShownEditedThroughTheFilterScreenAndTakenDownWithAReason() throws Exception {
        signIn("13800000002", "123456");
        ActivityController<SubscribeListActivity> list = Robolectric.buildActivity(SubscribeListActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        // Row 1 holds a new-house subscription and row 0 a second-hand one. Each opens a detail
        // screen that hides the section belonging to the other kind.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("闵行区七宝", value(row(rows, 1), R.id.textView_所属区域));
        row(rows, 1).findViewById(R.id.linearLayout).performClick();
        Activity newHouse = next(list.get());
        waitFor(() -> value(newHouse, R.id.textShowView_new_产品).equals("住宅类"));
        assertEquals(View.GONE, newHouse.findViewById(R.id.linearLayout_old).getVisibility());

        row(rows, 0).findViewById(R.id.linearLayout).performClick();
        // follow is used instead of next so the detail's controller is kept; it is paused and
        // resumed later to reload after the edit.
        ActivityController<Activity> detail = follow(list.get());
        Activity old = detail.get();
        waitFor(() -> value(old, R.id.textShowView_old_朝向).equals("南北"));
        assertEquals(View.GONE, old.findViewById(R.id.linearLayout_new).getVisibility());
        old.findViewById(R.id.textView_编辑).performClick();

        Activity edit = next(old);
        assertEquals("5-6万元/㎡", value(edit, R.id.textShowView_价格));
        // pick selects options by index in each field's picker. The school field takes two
        // indexes, and the picked school name is checked right after.
        pick(edit, R.id.textShowView_功能, 2);
        pick(edit, R.id.textShowView_价格, 0);
        pick(edit, R.id.textShowView_面积, 2);
        pick(edit, R.id.textShowView_学区, 1, 0);
        assertEquals("建平中学", value(edit, R.id.textShowView_学区));
        edit.findViewById(R.id.textView_确认修改).performClick();
        waitFor(edit::isFinishing);
        // The saved subscription is read back from the server and four of its fields are joined,
        // so the picks above must map to exactly these stored values.
        JsonObject saved = server.table("subscribes").get(0).getAsJsonObject();
        assertEquals("三室 120以上㎡ 5以下万元/㎡ 5", saved.get("room").getAsString() + " " + saved.get("area").getAsString()
                + " " + saved.get("price").getAsString() + " " + saved.get("school_id").getAsString());
        // Resuming the kept detail screen makes it reload, and it must then show the edited area
        // and room type.
        detail.pause().resume();
        waitFor(() -> value(old, R.id.textShowView_面积).equals("120以上㎡"));
        assertEquals("三室", value(old, R.id.textShowView_功能));

        old.findViewById(R.id.textView_下架).performClick();
        Activity unlist = next(old);
        unlist.findViewById(R.id.textView_确认下架).performClick();
        waitForToast("请选择下架原因");
        // The reason list loads asynchronously. Each attempt opens the picker, and if it does not
        // yet hold three reasons, it dismisses that dialog so the next attempt opens a fresh one.
        waitFor(() -> {
            unlist.findViewById(R.id.textShowView_下架原因).performClick();
            Dialog shown = ShadowDialog.getLatestDialog();
            if (((ListView) shown.findViewById(R.id.listView)).getAdapter().getCount() == 3) {
                return true;
            }
            shown.dismiss();
            return false;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView reasons = dialog.findViewById(R.id.listView);
        // The reason row is built from the dialog's adapter with getView, and clicking its text
        // view selects the second reason.
        reasons.getAdapter().getView(1, null, reasons).findViewById(R.id.textView).performClick();
        assertEquals("客户需求变更", value(unlist, R.id.textShowView_下架原因));
        unlist.findViewById(R.id.textView_确认下架).performClick();
        waitFor(unlist::isFinishing);
        // After the take-down one subscription remains, and the first row now belongs to the other
        // customer.
        list.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("周女士", value(row(rows, 0), R.id.textView_客户代称));
    }

    /** Builds the screen that the activity started last, with the intent it was started with. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> follow(Activity from) throws Exception {
        // Reads the last intent the activity started, loads its target class by name and builds it
        // with that same intent, so the extras reach the new screen. The cast is unchecked, so a
        // wrong type argument fails only where the result is used.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the view with that id is not a TextView, and
        // NullPointerException if no view has that id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String value(Activity activity, int id) {
        // There are two overloads because Activity and View each declare findViewById but share no
        // type that does.
        return ((TextShowView) activity.findViewById(id)).getValue();
    }

    private static String value(View parent, int id) {
        return ((TextShowView) parent.findViewById(id)).getValue();
    }
}
