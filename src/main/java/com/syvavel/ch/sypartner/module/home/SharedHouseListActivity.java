/*
 * Shows the shared second-hand house listings in a vertical list with pull-to-refresh, and each
 * row opens the house detail screen. The adapter is built with no data and gets its rows only from
 * getList, which runs once at start and again on every pull. Both request callbacks stop the
 * refresh spinner and hide the loading dialog. On code "200" the parsed items go to the adapter;
 * otherwise the old rows stay and the server message is shown.
 */
package com.syvavel.ch.sypartner.module.home;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.lornenex.liquorslib.adapter.RecyclerAdapter;
import com.lornenex.liquorslib.adapter.RecyclerViewHelper;
import com.lornenex.liquorslib.adapter.RecyclerViewHolder;
import com.squareup.okhttp.Request;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.config.NetworkURL;
import com.syvavel.ch.sypartner.model.HouseListModel;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 共享房源: the second-hand listings shared with every agent; a row opens its detail.
 */
@ContentView(R.layout.app_activity_gxfy_list)
public class SharedHouseListActivity extends AppActivity {
    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    private RecyclerAdapter<HouseListModel.DataBean.ItemBean> recyclerAdapter;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("共享房源");
    }

    @Override
    protected void InitializeData() {
        // The adapter starts with null data, so the list stays empty until the first successful
        // reply calls setData.
        recyclerAdapter = new RecyclerAdapter<>(oThis, null, new RecyclerAdapter.OnItemViewListener<HouseListModel.DataBean.ItemBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_base_house;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int position, final HouseListModel.DataBean.ItemBean itemBean) {
                // Hiding layout_new means only the second-hand views of the shared row layout are
                // used for these rows.
                holder.getView(R.id.layout_new).setVisibility(View.GONE);
                // Fills the image and three text lines: zone and street are joined with no gap,
                // then a space and the community name; an area of 89 shows as "…,89㎡" and a total
                // price of 120 as "120万元".
                GlideImageUtils.display(oThis, (ImageView) holder.getView(R.id.imageView_second_图片), itemBean.getImage_url());
                ((TextView) holder.getView(R.id.textView_second_标题)).setText(itemBean.getItem_name());
                ((TextView) holder.getView(R.id.textView_second_详情1)).setText(itemBean.getZone() + itemBean.getStreet() + " " + itemBean.getCommunity_name());
                ((TextView) holder.getView(R.id.textView_second_详情2)).setText(itemBean.getHouse_type() + "," + itemBean.getHouse_area() + "㎡");
                ((TextView) holder.getView(R.id.textView_second_详情3)).setText(itemBean.getTotal_price() + "万元");
                // The listener captures this row's itemBean, so each row opens its own item_id,
                // and its name becomes the detail screen's title_str.
                holder.getView(R.id.layout_second).setOnClickListener(v -> {
                    Intent intent = new Intent(oThis, HouseDetailActivity.class);
                    intent.putExtra("item_id", itemBean.getItem_id());
                    intent.putExtra("title_str", itemBean.getItem_name());
                    startActivity(intent);
                });
            }
        });
        new RecyclerViewHelper(oThis, recyclerView).setListViewForVertical(recyclerAdapter);
        // Pull-to-refresh reuses getList, whose callbacks switch the spinner off again.
        swipeRefreshLayout.setOnRefreshListener(this::getList);
        getList();
    }

    @Override
    protected void InitializeEvent() {
    }

    private void getList() {
        ShowLoading();
        // An empty zone asks for the shared listings of every zone.
        OkHttpClientManager.getAsyn(NetworkURL.GETGONGLIST, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Stopping the refresh here as well as on success keeps the pull spinner from
                // staying up after a failed request.
                swipeRefreshLayout.setRefreshing(false);
                DismissLoading();
            }

            @Override
            public void onResponse(String response) {
                swipeRefreshLayout.setRefreshing(false);
                DismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("200")) {
                        // The reply is parsed a second time into HouseListModel, and the item list
                        // inside data is handed to the adapter.
                        recyclerAdapter.setData(new Gson().fromJson(response, HouseListModel.class).getData().getItem());
                    } else {
                        // With any other code the previous rows stay on screen and only the
                        // message is shown.
                        ToastShort(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
