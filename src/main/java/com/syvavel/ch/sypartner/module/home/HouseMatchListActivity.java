/*
 * Shows the houses pushed for one subscription. The subscribe_id and pid extras from the launching
 * Intent go into a single GET request, and the rows in its response are appended to itemList,
 * which the RecyclerAdapter built in initRecyclerView renders. Each row shows one of two layouts
 * depending on item_type, and tapping it opens HouseDetailActivity or NewHouseDetailActivity with
 * the item's id and name. The adapter must exist before the response arrives, since onResponse
 * hands the list to it.
 */
package com.syvavel.ch.sypartner.module.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.HouseMatchModel;
import com.lornenex.liquorslib.adapter.RecyclerAdapter;
import com.lornenex.liquorslib.adapter.RecyclerViewHelper;
import com.lornenex.liquorslib.adapter.RecyclerViewHolder;
import com.squareup.okhttp.Request;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_fangyuanpipei)
public class HouseMatchListActivity extends AppActivity {

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("房源匹配");

        Intent intent = getIntent();
        if (intent.hasExtra("subscribe_id")) {
            subscribe_id = intent.getIntExtra("subscribe_id", 0);
        }
        if (intent.hasExtra("pid")) {
            pid = intent.getIntExtra("pid", 0);
        }
    }

    @Override
    protected void InitializeData() {
        // The adapter is built first because getList's callback calls recyclerAdapter.setData,
        // which needs a non-null adapter.
        initRecyclerView();
        getList();
    }

    @Override
    protected void InitializeEvent() {

    }

    private RecyclerAdapter<HouseMatchModel.DataBean> recyclerAdapter;
    private void initRecyclerView() {
        // The adapter gets the itemList instance declared below. That list is created at field
        // initialisation, so it is already non-null and empty here.
        recyclerAdapter = new RecyclerAdapter<>(oThis, itemList, new RecyclerAdapter.OnItemViewListener<HouseMatchModel.DataBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_base_house;
            }
            @Override
            public void itemView(RecyclerViewHolder holder, int i, final HouseMatchModel.DataBean itemBean) {
                LinearLayout layout_new = holder.getView(R.id.layout_new);
                ImageView imageView_new_图片 = holder.getView(R.id.imageView_new_图片);
                TextView textView_new_标题 = holder.getView(R.id.textView_new_标题);
                TextView textView_new_详情1 = holder.getView(R.id.textView_new_详情1);
                TextView textView_new_详情2 = holder.getView(R.id.textView_new_详情2);
                LinearLayout layout_second = holder.getView(R.id.layout_second);
                ImageView imageView_second_图片 = holder.getView(R.id.imageView_second_图片);
                TextView textView_second_标题 = holder.getView(R.id.textView_second_标题);
                TextView textView_second_详情1 = holder.getView(R.id.textView_second_详情1);
                TextView textView_second_详情2 = holder.getView(R.id.textView_second_详情2);
                TextView textView_second_详情3 = holder.getView(R.id.textView_second_详情3);

                // Rows whose item_type equals "二手房" get the second layout and open
                // HouseDetailActivity, and every other value falls to the new layout. Both layouts
                // sit in one item view, so each bind sets both visibilities; otherwise a recycled
                // view would keep the other branch's layout visible.
                if (itemBean.getItem_type().equals("二手房")) {
                    layout_new.setVisibility(View.GONE);
                    layout_second.setVisibility(View.VISIBLE);
                    Glide.with(oThis).load(itemBean.getImage_url()).into(imageView_second_图片);
                    textView_second_标题.setText(itemBean.getItem_name());
                    // The first detail line is cleared on every bind so a recycled view shows no
                    // leftover text.
                    textView_second_详情1.setText("");
                    // The four fields are joined with commas and the area gets a ㎡ suffix, e.g. A,
                    // B, 5 and 120 give "A,B,5,120㎡".
                    textView_second_详情2.setText(itemBean.getHouse_type() + "," + itemBean.getDirection() + "," + itemBean.getFloor() + "," + itemBean.getHouse_area() + "㎡");
                    // Unit price, then total price in 万元, e.g. 15000 and 180 give
                    // "15000元/㎡,180万元".
                    textView_second_详情3.setText(itemBean.getPrice() + "元/㎡," + itemBean.getTotal_price() + "万元");

                    // The listener is set again on every bind, so a recycled view always opens the
                    // item it currently shows, captured through the final itemBean.
                    layout_second.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(oThis, HouseDetailActivity.class);
                            intent.putExtra("item_id", itemBean.getItem_id());
                            intent.putExtra("title_str", itemBean.getItem_name());
                            startActivity(intent);
                        }
                    });
                } else {
                    layout_new.setVisibility(View.VISIBLE);
                    layout_second.setVisibility(View.GONE);

                    Glide.with(oThis).load(itemBean.getImage_url()).into(imageView_new_图片);
                    textView_new_标题.setText(itemBean.getItem_name());
                    // Zone and street are joined with no separator between them.
                    textView_new_详情1.setText(itemBean.getZone() + itemBean.getStreet());
                    textView_new_详情2.setText(itemBean.getPrice() + "元/㎡");
                    layout_new.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(oThis, NewHouseDetailActivity.class);
                            intent.putExtra("item_id", itemBean.getItem_id());
                            intent.putExtra("title_str", itemBean.getItem_name());
                            startActivity(intent);
                        }
                    });
                }

            }
        });

        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recyclerAdapter);
    }


    /**
     * Holds the last parsed response; onResponse replaces it before reading it.
     */
    private HouseMatchModel m总房源列表Model = new HouseMatchModel();
    private List<HouseMatchModel.DataBean> itemList = new ArrayList<>();
    private int subscribe_id = 0, pid = 0;
    private void getList() {
        // ShowLoading is matched by a DismissLoading on both the error path and the response path.
        ShowLoading();
        // The two ids are appended as query parameters, e.g. subscribe_id 12 and pid 3 end the URL
        // with "?subscribe_id=12&pid=3".
        String url = "http://api.example/sy/index.php/index/subscribe/getPushItemList.html?subscribe_id=" + subscribe_id + "&pid=" + pid;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network error only the spinner is hidden; the list stays as it was and no
                // message is shown.
                DismissLoading();
            }

            @Override
            public void onResponse(String s) {
                try {
                    // The body is parsed twice: once with org.json to read code and message, then
                    // with Gson into the full model when code is "200". getString throws
                    // JSONException if either key is missing, and the catch below handles it.
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        JsonReader reader = new JsonReader(new StringReader(s));
                        m总房源列表Model = new Gson().fromJson(reader, HouseMatchModel.class);
                        // Rows are appended rather than replacing itemList, so repeated calls
                        // accumulate. An empty data array only shows a toast and leaves the list
                        // unchanged.
                        if (m总房源列表Model.getData().size() > 0) {
                            itemList.addAll(m总房源列表Model.getData());
                        } else {
                            ToastShort("没有更多数据了");
                        }
                        // setData runs even when nothing was added, passing the same list instance
                        // again.
                        recyclerAdapter.setData(itemList);

                    } else {
                        // Any other code shows the server's message text.
                        ToastShort(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the try/catch, so the spinner is hidden after a JSON error as
                // well as after success.
                DismissLoading();
            }
        });
    }

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
}
