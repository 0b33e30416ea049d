/*
 * Lists the current user's subscriptions and opens the matching-house list for the one the user
 * taps. The subscribe id from the intent and the user id from getUSER are sent as query parameters
 * in an async GET. The parsed DataBean list replaces the adapter data. Each row shows customer
 * name, item type and area. Its click handler launches HouseMatchListActivity with that row's
 * subscribe_id and pid.
 */
package com.syvavel.ch.sypartner.module.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.HouseSubscribeListModel;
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

@ContentView(R.layout.app_activity_fangyuandingyue_list)
public class HouseSubscribeListActivity extends AppActivity {
    @Override
    protected void InitializeComponent() {
        setToolbarTitle("订阅列表");
        Intent intent = getIntent();
        if (intent.hasExtra("subscribe_id")){
            subscribe_id = intent.getStringExtra("subscribe_id");
        }
    }

    @Override
    protected void InitializeData() {
        initRecyclerView();
        getList();
    }

    @Override
    protected void InitializeEvent() {

    }

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private RecyclerAdapter<HouseSubscribeListModel.DataBean> recycleAdapter;
    private HouseSubscribeListModel bean = new HouseSubscribeListModel();
    /**
     * This list is handed to the adapter at construction. Each successful load replaces it through
     * setData.
     */
    private List<HouseSubscribeListModel.DataBean> itemList = new ArrayList<>();
    private String subscribe_id = "";

    private void initRecyclerView(){
        recycleAdapter = new RecyclerAdapter<>(oThis, itemList , new RecyclerAdapter.OnItemViewListener<HouseSubscribeListModel.DataBean>() {

            @Override
            public int itemLayout() { return R.layout.app_item_dylb_item; }

            @Override
            public void itemView(RecyclerViewHolder holder, int position, final HouseSubscribeListModel.DataBean dataBean) {
                LinearLayout linearLayout = holder.getView(R.id.linearLayout);
                TextShowView textView_客户代称 = holder.getView(R.id.textView_客户代称);
                TextShowView textView_房源类型 = holder.getView(R.id.textView_房源类型);
                TextShowView textView_所属区域 = holder.getView(R.id.textView_所属区域);

                textView_客户代称.setValue(dataBean.getCustomer_name());
                textView_房源类型.setValue(dataBean.getItem_type());
                // Zone and street are joined with no separator into one area value.
                textView_所属区域.setValue(dataBean.getZone() + dataBean.getStreet());

                // The click listener is set again each time a row is bound. It captures that row's
                // final dataBean, so a recycled view always launches with the data of the item it
                // currently shows.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(oThis , HouseMatchListActivity.class);
                        // The subscribe_id and pid extras come from the tapped row, not from the
                        // subscribe_id this screen received.
                        intent.putExtra("subscribe_id" , dataBean.getSubscribe_id());
                        intent.putExtra("pid" , dataBean.getPid());
                        startActivity(intent);
                    }
                });
            }
        });

        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis , recyclerView);
        recyclerViewHelper.setListViewForVertical(recycleAdapter);
    }

    private void getList(){
        ShowLoading();
        // The user id is read through getUSER("userId") and the received subscribe_id is sent as
        // jid.
        String Url = "http://api.example/sy/index.php/index/subscribe/getsubscribelist.html?user_id="
                + getUSER("userId") + "&jid=" + subscribe_id;
        OkHttpClientManager.getAsyn(Url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network error only dismisses the loading indicator, and the list keeps
                // whatever it showed before.
                DismissLoading();
            }

            @Override
            public void onResponse(String response) {
                DismissLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    String message = object.getString("message");
                    if (code.equals("200")){
                        // Gson reads the same response string through a JsonReader after the
                        // JSONObject check of code and message.
                        JsonReader jsonReader = new JsonReader(new StringReader(response));

                        Gson gson = new Gson();
                        bean = gson.fromJson(jsonReader , HouseSubscribeListModel.class);
                        // A fresh list replaces the old one, so a reload shows only the latest
                        // subscriptions instead of appending to them.
                        itemList = new ArrayList<>();
                        itemList.addAll(bean.getData());

                        recycleAdapter.setData(itemList);
                    }else {
                        ToastShort(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only JSON parse failures reach this toast. A non-200 code shows the server's
                    // own message instead.
                    ToastShort("加载失败");
                }
            }
        });
    }
}
