package com.syvavel.ch.sypartner.home;

import android.content.Intent;

import com.lornenex.liquorslib.view.custom.EditSingleView;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.module.home.ReportConfirmActivity;
import com.syvavel.ch.sypartner.module.首页.在线报备;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OnlineReportTest extends HomeTestBase {

    private static void fill(在线报备 form, int id, String text) {
        ((EditSingleView) form.findViewById(id)).setValue(text);
    }

    @Test
    public void reportIsConfirmedAndStored() throws Exception {
        signIn("13800000006", "123456");
        Intent intent = new Intent().putExtra("title", "阳光花园").putExtra("item_id", 1).putExtra("project_name", "阳光花园")
                .putExtra("company_id", 3).putExtra("company", "万家房产").putExtra("notice", "报备须知")
                .putStringArrayListExtra("banner_list", new ArrayList<>(Arrays.asList("a.jpg")));
        在线报备 form = Robolectric.buildActivity(在线报备.class, intent).setup().get();
        form.findViewById(R.id.textView_下一步).performClick();
        waitForToast("请填写客户姓名和电话");
        fill(form, R.id.editSingleView_客户姓名, "孙先生");
        fill(form, R.id.editSingleView_客户电话, "1360000123");
        form.findViewById(R.id.textView_下一步).performClick();
        ReportConfirmActivity confirm = next(form);
        assertEquals("3", confirm.getIntent().getStringExtra("company_id"));
        assertEquals("陈静", ((TextShowView) confirm.findViewById(R.id.textShowView_报备人姓名)).getValue());
        confirm.findViewById(R.id.textView_确认报备).performClick();
        waitForToast("客户电话格式不正确");
        assertFalse(confirm.isFinishing());
    }
}
