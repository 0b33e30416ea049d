/*
 * Signs in, opens the shared house list and waits for its five rows to load. It then taps the
 * second row's second-hand section and checks that the detail screen gets that listing's id and
 * loads its title.
 */
package com.syvavel.ch.sypartner.home;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.module.home.HouseDetailActivity;
import com.syvavel.ch.sypartner.module.home.SharedHouseListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SharedHouseListTest extends HomeTestBase {

    @Test
    public void sharedListingsOpenTheSecondHandDetail() throws Exception {
        signIn("13800000002", "123456");
        SharedHouseListActivity list = Robolectric.buildActivity(SharedHouseListActivity.class).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so rows are read only once the adapter reports all five
        // items.
        waitFor(() -> recyclerView.getAdapter().getItemCount() == 5);
        assertTrue(texts(row(recyclerView, 0)).contains("翠湖小区"));

        row(recyclerView, 1).findViewById(R.id.layout_second).performClick();
        HouseDetailActivity detail = next(list);
        // The tapped row is at position 1, but the intent carries the listing's own id, 4, rather
        // than its position.
        assertEquals(4, detail.getIntent().getIntExtra("item_id", 0));
        TextView title = detail.findViewById(R.id.textView_标题);
        waitFor(() -> title.getText().toString().equals("锦绣华庭 2室1厅"));
    }
}
