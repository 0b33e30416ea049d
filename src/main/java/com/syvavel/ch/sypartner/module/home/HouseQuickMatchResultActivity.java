/*
 * Shows quick-match results in a single RecyclerView, in one of two modes picked by the "type"
 * extra. In mode "1" it GETs house listings from a URL passed in the intent; in mode "2" it POSTs
 * the filter ids from the intent and lists the matching customer subscriptions. Each mode first
 * builds its adapter over an empty list and then starts the request, because the response callback
 * hands the parsed rows to that adapter. Tapping a row opens the matching detail screen with the
 * row's id.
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
import com.syvavel.ch.sypartner.model.HouseListModel;
import com.syvavel.ch.sypartner.model.SubscribeListModel;
import com.syvavel.ch.sypartner.module.mine.SubscribeDetailActivity;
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

@ContentView(R.layout.app_activity_supeijieguo)
public class HouseQuickMatchResultActivity extends AppActivity {


    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    /**
     * Adapter, last parsed response and row list for mode "1"; these stay unused in mode "2", and
     * the mode "2" fields below stay unused in mode "1".
     */
    private RecyclerAdapter<HouseListModel.DataBean.ItemBean> customerHouseAdapter;
    private HouseListModel customerHouseBean = new HouseListModel();
    private List<HouseListModel.DataBean.ItemBean> customerHouseList = new ArrayList<>();

    private RecyclerAdapter<SubscribeListModel.DataBean> houseCustomerAdapter;
    private SubscribeListModel houseCustomerBean = new SubscribeListModel();
    private List<SubscribeListModel.DataBean> houseCustomerList = new ArrayList<>();

    /**
     * Filled from intent extras in InitializeComponent; InitializeData reads type, the GET uses
     * url, and the POST sends the filter ids.
     */
    private String title = "";
    private String type = "";
    private String url = "";
    /**
     * The filter ids are read only when their extra is present, so a filter that was never passed
     * keeps "" and is posted as an empty value.
     */
    private String item_type = "";
    private String zone_id = "";
    private String street_id = "";
    private String room_id = "";
    private String price_id = "";
    private String area_id = "";
    private String school_name_id = "";
    private String live_time_id = "";
    private String pay_type_id = "";

    @Override
    protected void InitializeComponent() {
        Intent intent = this.getIntent();
        title = intent.getStringExtra("title_str");
        type = intent.getStringExtra("type");
        url = intent.getStringExtra("url_str");
        if (intent.hasExtra("item_type")) item_type = intent.getStringExtra("item_type");
        if (intent.hasExtra("zone_id")) zone_id = intent.getStringExtra("zone_id");
        if (intent.hasExtra("street_id")) street_id = intent.getStringExtra("street_id");
        if (intent.hasExtra("room_id")) room_id = intent.getStringExtra("room_id");
        if (intent.hasExtra("price_id")) price_id = intent.getStringExtra("price_id");
        if (intent.hasExtra("area_id")) area_id = intent.getStringExtra("area_id");
        if (intent.hasExtra("school_name_id"))
            school_name_id = intent.getStringExtra("school_name_id");
        if (intent.hasExtra("live_time_id")) live_time_id = intent.getStringExtra("live_time_id");
        if (intent.hasExtra("pay_type_id")) pay_type_id = intent.getStringExtra("pay_type_id");
        setToolbarTitle(title);
    }

    @Override
    protected void InitializeData() {
        // Only "1" and "2" are handled; for any other type no adapter is attached and no request
        // is made, so the list stays empty.
        if (type.equals("1")) {
            // The adapter must exist before the request starts, since the response callback calls
            // setData on it.
            initCustomerHouse();
            getListCustomerHouse();
        } else if (type.equals("2")) {
            initHouseCustomer();
            getListHouseCustomer();
        }
    }

    @Override
    protected void InitializeEvent() {
    }


    private void initCustomerHouse() {
        // The adapter is bound to customerHouseList as it is now, but each successful response
        // builds a new list and passes it through setData.
        customerHouseAdapter = new RecyclerAdapter<>(oThis, customerHouseList, new RecyclerAdapter.OnItemViewListener<HouseListModel.DataBean.ItemBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_base_house;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int position, final HouseListModel.DataBean.ItemBean itemBean) {

                //新房
                LinearLayout layout_new = holder.getView(R.id.layout_new);
                ImageView imageView_new_图片 = holder.getView(R.id.imageView_new_图片);
                TextView textView_new_标题 = holder.getView(R.id.textView_new_标题);
                TextView textView_new_详情1 = holder.getView(R.id.textView_new_详情1);
                TextView textView_new_详情2 = holder.getView(R.id.textView_new_详情2);

                //二手房
                LinearLayout layout_second = holder.getView(R.id.layout_second);
                ImageView imageView_second_图片 = holder.getView(R.id.imageView_second_图片);
                TextView textView_second_标题 = holder.getView(R.id.textView_second_标题);
                TextView textView_second_详情1 = holder.getView(R.id.textView_second_详情1);
                TextView textView_second_详情2 = holder.getView(R.id.textView_second_详情2);
                TextView textView_second_详情3 = holder.getView(R.id.textView_second_详情3);

                // Rows whose item_type equals "二手房" get the second-hand layout; every other value,
                // including an empty one, gets the new-house layout and its detail screen.
                if (itemBean.getItem_type().equals("二手房")) {
                    // Both layouts' visibility is set in each branch because holders are reused,
                    // and a holder last bound to the other kind would otherwise show both layouts.
                    layout_new.setVisibility(View.GONE);
                    layout_second.setVisibility(View.VISIBLE);

                    Glide.with(oThis).load(itemBean.getImage_url()).into(imageView_second_图片);
                    textView_second_标题.setText(itemBean.getItem_name());
                    textView_second_详情1.setText(itemBean.getCommunity_name());
                    // Joins four fields with commas and appends the area unit, so an area of 89
                    // ends the line with ",89㎡".
                    textView_second_详情2.setText(itemBean.getHouse_type() + "," + itemBean.getDirection() + "," + itemBean.getFloor() + "," + itemBean.getHouse_area() + "㎡");
                    // With a unit price of 25000 and a total of 220, this reads "25000元/㎡,220万元".
                    textView_second_详情3.setText(itemBean.getPrice() + "元/㎡," + itemBean.getTotal_price() + "万元");

                    // The listener is set again on each bind so that a reused holder opens the
                    // item it now shows, not the one it showed before.
                    layout_second.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Second-hand rows open HouseDetailActivity, while new-house rows
                            // below open NewHouseDetailActivity; both get the item id and the item
                            // name as the title.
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
        // Attaches the adapter to the RecyclerView as a vertical list; initHouseCustomer does the
        // same with its own adapter.
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(customerHouseAdapter);
    }

    private void initHouseCustomer() {
        houseCustomerAdapter = new RecyclerAdapter<>(oThis, houseCustomerList, new RecyclerAdapter.OnItemViewListener<SubscribeListModel.DataBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_dylb_item;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int position, final SubscribeListModel.DataBean dataBean) {

                // Each subscription row shows the customer, the item type and the zone, and a tap
                // opens SubscribeDetailActivity with only subscribe_id.
                LinearLayout linearLayout = holder.getView(R.id.linearLayout);
                TextShowView textView_客户代称 = holder.getView(R.id.textView_客户代称);
                TextShowView textView_房源类型 = holder.getView(R.id.textView_房源类型);
                TextShowView textView_所属区域 = holder.getView(R.id.textView_所属区域);

                textView_客户代称.setValue(dataBean.getCustomer_name());
                textView_房源类型.setValue(dataBean.getItem_type());
                textView_所属区域.setValue(dataBean.getZone());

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
        recyclerViewHelper.setListViewForVertical(houseCustomerAdapter);
    }

    /**
     * 接口
     */
    private void getListCustomerHouse() {
        // The loading indicator is dismissed first in both callbacks, so it also closes when the
        // request fails or the body cannot be parsed.
        ShowLoading();
        OkHttpClientManager.getAsyn(url,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DismissLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        // On a network error nothing else happens, so the list keeps its previous
                        // rows.
                        DismissLoading();
                        JSONObject json = null;
                        try {
                            json = new JSONObject(response);
                            // getString throws if "code" or "message" is missing; the catch below
                            // then only prints the trace, so no rows change and no toast appears.
                            String code = json.getString("code");
                            String message = json.getString("message");
                            // The status is compared as a string, so a body with code "200" is
                            // treated as success, and any other code shows the server message as a
                            // toast.
                            if (code.equals("200")) {
                                // Once the status check passes, the same response text is parsed a
                                // second time, this time by Gson into the typed model.
                                JsonReader reader = new JsonReader(new StringReader(response));
                                customerHouseBean = new Gson().fromJson(reader, HouseListModel.class);

                                // A fresh list replaces the old one instead of being appended to,
                                // so each successful response fully replaces the rows shown.
                                customerHouseList = new ArrayList<>();
                                customerHouseList.addAll(customerHouseBean.getData().getItem());
                                customerHouseAdapter.setData(customerHouseList);
                            } else {
                                ToastShort(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getListHouseCustomer() {
        ShowLoading();
        // Unlike mode "1", the endpoint is fixed here and only the posted parameters change
        // between searches.
        OkHttpClientManager.postAsyn("http://server.example/sy/index.php/index/subscribe/getcustomerlist.html",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DismissLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        DismissLoading();
                        JSONObject json = null;
                        try {
                            json = new JSONObject(response);
                            String code = json.getString("code");
                            String message = json.getString("message");
                            if (code.equals("200")) {
                                JsonReader reader = new JsonReader(new StringReader(response));
                                // Gson maps the top-level data field straight to the row list,
                                // while the house response nests its rows one level deeper under
                                // item.
                                houseCustomerBean = new Gson().fromJson(reader, SubscribeListModel.class);

                                // As in getListCustomerHouse, the new list replaces the previous
                                // rows instead of adding to them.
                                houseCustomerList = new ArrayList<>();
                                houseCustomerList.addAll(houseCustomerBean.getData());
                                houseCustomerAdapter.setData(houseCustomerList);
                            } else {
                                ToastShort(message);
                            }
                        } catch (JSONException e) {
                            // A malformed body leaves the current rows as they are; the loading
                            // indicator was already dismissed above.
                            e.printStackTrace();
                        }
                    }
                },
                new OkHttpClientManager.Param("user_id", getUSER("userId")),
                new OkHttpClientManager.Param("item_type", item_type),
                new OkHttpClientManager.Param("zone_id", zone_id),
                new OkHttpClientManager.Param("street_id", street_id),
                new OkHttpClientManager.Param("purpose_id", ""),//物业用途
                new OkHttpClientManager.Param("product_id", ""),
                new OkHttpClientManager.Param("price_id", price_id),
                new OkHttpClientManager.Param("area_id", area_id),
                new OkHttpClientManager.Param("standard_id", ""),//装修标准
                new OkHttpClientManager.Param("school_name_id", school_name_id),
                new OkHttpClientManager.Param("room_id", room_id),
                new OkHttpClientManager.Param("live_time_id", live_time_id),
                new OkHttpClientManager.Param("pay_type_id", pay_type_id),
                new OkHttpClientManager.Param("direction_id", ""),//朝向
                new OkHttpClientManager.Param("floor", ""),//楼层
                new OkHttpClientManager.Param("year_id", ""),//房龄
                new OkHttpClientManager.Param("station_id", "")//轨道交通
        );
    }

}
