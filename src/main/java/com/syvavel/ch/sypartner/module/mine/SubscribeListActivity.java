/*
 * Lists the current user's subscriptions, one row per entry with customer name, item type and
 * region. Tapping a row opens SubscribeDetailActivity with that row's subscribe_id. InitializeData
 * creates the adapter before the first fetch, and onResume fetches again so the list reflects
 * changes made on the detail screens.
 */
package com.syvavel.ch.sypartner.module.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.SubscribeListModel;
import com.lornenex.liquorslib.adapter.RecyclerAdapter;
import com.lornenex.liquorslib.adapter.RecyclerViewHelper;
import com.lornenex.liquorslib.adapter.RecyclerViewHolder;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.squareup.okhttp.Request;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_dylb_list)
public class SubscribeListActivity extends AppActivity {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private RecyclerAdapter<SubscribeListModel.DataBean> recycleAdapter;
    private SubscribeListModel bean = new SubscribeListModel();
    private List<SubscribeListModel.DataBean> itemList = new ArrayList<>();

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("订阅列表");
    }

    @Override
    protected void InitializeData() {
        initRecyclerView();
        getList();
    }

    @Override
    protected void InitializeEvent() {
    }

    /**
     * The adapter starts on the empty itemList, so the RecyclerView can be attached before any
     * data arrives.
     */
    private void initRecyclerView() {
        recycleAdapter = new RecyclerAdapter<>(oThis, itemList,
                new RecyclerAdapter.OnItemViewListener<SubscribeListModel.DataBean>() {
                    @Override
                    public int itemLayout() {
                        return R.layout.app_item_dylb_item;
                    }

                    @Override
                    public void itemView(RecyclerViewHolder holder, int i, final SubscribeListModel.DataBean dataBean) {
                        LinearLayout linearLayout = holder.getView(R.id.linearLayout);
                        // TextShowView rows are filled through setValue rather than setText.
                        final TextShowView textView_客户代称 = holder.getView(R.id.textView_客户代称);
                        TextShowView textView_房源类型 = holder.getView(R.id.textView_房源类型);
                        TextShowView textView_所属区域 = holder.getView(R.id.textView_所属区域);
                        textView_客户代称.setValue(dataBean.getCustomer_name());
                        textView_房源类型.setValue(dataBean.getItem_type());
                        // Zone and street are concatenated directly, matching how the detail
                        // screen shows the region.
                        textView_所属区域.setValue(dataBean.getZone() + dataBean.getStreet());
                        // The listener is rebound on each bind, so a recycled row always opens the
                        // subscription it currently displays.
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(oThis, SubscribeDetailActivity.class);
                                intent.putExtra("subscribe_id", dataBean.getSubscribe_id());
                                startActivity(intent);
                            }
                        });
                    }
                });
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recycleAdapter);
    }

    /**
     * The request depends only on the stored user id and asks for no type filter or page.
     */
    private void getList() {
        ShowLoading();
        String url = "http://api.example/sy/index.php/index/subscribe/getsubscribelist.html?user_id="
                + getUSER("userId");
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network error only the loader closes; earlier rows stay visible.
                DismissLoading();
            }

            @Override
            public void onResponse(String s) {
                // The loader is dismissed before parsing, so a malformed body does not leave it on
                // screen.
                DismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    // A missing "code" or "message" throws JSONException, which the catch below
                    // only prints.
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        JsonReader jsonReader = new JsonReader(new StringReader(s));
                        Gson gson = new Gson();
                        bean = gson.fromJson(jsonReader, SubscribeListModel.class);
                        // A fresh list per response makes a reload replace rows instead of
                        // appending duplicates.
                        itemList = new ArrayList<>();
                        itemList.addAll(bean.getData());
                        recycleAdapter.setData(itemList);
                    } else {
                        // A non-200 code shows the server message and leaves the current rows.
                        ToastShort(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each resume reloads the list, including after returning from the detail, edit or unlist
     * screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getList();
    }
}
