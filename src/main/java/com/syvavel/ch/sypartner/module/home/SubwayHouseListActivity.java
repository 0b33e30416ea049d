/*
 * Lists houses page by page in a RecyclerView whose header holds an advert banner and two buttons
 * that open ScreenActivity for filters. getList builds a GET URL from the line, station and
 * item-type filters and the current page, then appends each page's items to itemList and rebuilds
 * bannerList from the same reply. Pull-to-refresh and every return from ScreenActivity reset page
 * to 1 and start new lists before fetching again. Reaching the last row fetches the next page.
 * isLoading keeps a second fetch from starting while one is running.
 */
package com.syvavel.ch.sypartner.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.syvavel.ch.sypartner.model.SubwayHouseListModel;
import com.syvavel.ch.sypartner.module.u7b5bu9009u6761u4ef6.ScreenActivity;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;
import com.lornenex.liquorslib.adapter.RecyclerHFAdapter;
import com.lornenex.liquorslib.adapter.RecyclerViewHelper;
import com.lornenex.liquorslib.adapter.RecyclerViewHolder;
import com.squareup.okhttp.Request;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_dtfss_list)
public class SubwayHouseListActivity extends AppActivity {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerHFAdapter<SubwayHouseListModel.DataBean.ItemBean> recyclerHFAdapter;

    /**
     * bean holds only the most recently parsed reply. bannerList is replaced on every reply, while
     * itemList keeps growing across pages until a reset.
     */
    private SubwayHouseListModel bean = new SubwayHouseListModel();
    private List<String> bannerList = new ArrayList<>();
    private List<SubwayHouseListModel.DataBean.ItemBean> itemList = new ArrayList<>();

    /**
     * These filters start empty and are sent empty until ScreenActivity returns values, so the
     * first request carries no line, station or type.
     */
    private String line_id = "";
    private String stationId = "";
    private String itemType = "";
    /**
     * 1-based page number. It is moved forward before a fetch and moved back when that fetch fails
     * or returns no items.
     */
    private int page = 1;

    /**
     * Set only by pull-to-refresh, so onResponse stops the refresh spinner just for those fetches.
     */
    private boolean isSwipeRefresh = false;
    private boolean isLoading = false;


    @Override
    protected void InitializeComponent() {
        setToolbarTitle("地铁房搜索");
    }

    @Override
    protected void InitializeData() {
        // The adapter and refresh listener must exist before getList, because its reply handler
        // calls recyclerHFAdapter.setData.
        initRecyclerView();
        getList();
    }

    @Override
    protected void InitializeEvent() {
    }

    private void initRecyclerView() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // New list objects are assigned instead of clearing the old ones, and the
                // refreshed page reaches the adapter later through setData in onResponse.
                page = 1;
                isSwipeRefresh = true;
                bannerList = new ArrayList<>();
                itemList = new ArrayList<>();
                getList();
            }
        });

        recyclerHFAdapter = new RecyclerHFAdapter<>(oThis, itemList, new RecyclerHFAdapter.OnItemViewListener<SubwayHouseListModel.DataBean.ItemBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_base_house;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int position, final SubwayHouseListModel.DataBean.ItemBean itemBean) {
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

                // Each row layout holds both a "new" and a "second" block. Both visibilities are
                // set in each branch, so a recycled holder never shows the block left over from
                // its previous item.
                if (itemBean.getItem_type().equals("二手房")) {
                    layout_new.setVisibility(View.GONE);
                    layout_second.setVisibility(View.VISIBLE);

                    Glide.with(oThis)
                            .load(itemBean.getImage_url())
                            .into(imageView_second_图片);

                    textView_second_标题.setText(itemBean.getItem_name());
                    textView_second_详情1.setText(itemBean.getCommunity_name());
                    // For example, house_type "A", direction "B", floor "5" and house_area "89"
                    // give "A,B,5,89㎡".
                    textView_second_详情2.setText(itemBean.getHouse_type() + "," + itemBean.getDirection() + "," + itemBean.getFloor() + "," + itemBean.getHouse_area() + "㎡");
                    // For example, price 20000 and total_price 180 give "20000元/㎡,180万元".
                    textView_second_详情3.setText(itemBean.getPrice() + "元/㎡," + itemBean.getTotal_price() + "万元");

                    layout_second.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(oThis, HouseDetailActivity.class);
                            intent.putExtra("item_id", itemBean.getItem_id());
                            intent.putExtra("title_str", itemBean.getItem_name());
                            startActivity(intent);
                        }
                    });
                } else {
                    layout_new.setVisibility(View.VISIBLE);
                    layout_second.setVisibility(View.GONE);

                    Glide.with(oThis)
                            .load(itemBean.getImage_url())
                            .into(imageView_new_图片);

                    textView_new_标题.setText(itemBean.getItem_name());
                    textView_new_详情1.setText(itemBean.getZone() + itemBean.getStreet());
                    textView_new_详情2.setText(itemBean.getPrice() + "元/㎡");

                    layout_new.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(oThis, NewHouseDetailActivity.class);
                            intent.putExtra("item_id", itemBean.getItem_id());
                            intent.putExtra("title_str", itemBean.getItem_name());
                            startActivity(intent);
                        }
                    });
                }
            }
        });

        recyclerHFAdapter.addHeaderView(new RecyclerHFAdapter.OnHeaderViewListener() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_dtfss_header;
            }

            @Override
            public void itemView(RecyclerViewHolder holder) {
                Banner banner = holder.getView(R.id.banner);
                // The banner is set up only once bannerList has entries. bannerList is read when
                // the header is bound, so it picks up the list from the latest reply.
                if (bannerList.size() > 0) {
                    initBanner(banner, bannerList);
                }

                TextView textView_地铁 = holder.getView(R.id.textView_地铁);
                TextView textView_房源类型 = holder.getView(R.id.textView_房源类型);

                textView_地铁.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(oThis, ScreenActivity.class);
                        intent.putExtra("title_str", "地铁");
                        // Request code 1001 marks a line/station choice, and 1002 below marks a
                        // type choice; onActivityResult tells them apart by these numbers.
                        startActivityForResult(intent, 1001);
                    }
                });

                textView_房源类型.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(oThis, ScreenActivity.class);
                        intent.putExtra("title_str", "房源类型");
                        startActivityForResult(intent, 1002);
                    }
                });
            }
        });

        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recyclerHFAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires the RecyclerView's layout manager to be a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // True once the last row is visible. With 21 rows and last visible position 20, 21
                // < 22 holds and the next page is requested. Without the isLoading check, every
                // scroll event at the bottom would start another request and bump page again.
                if ((totalItemCount) < lastVisibleItem + 2 && !isLoading) {
                    page += 1;
                    getList();
                }
            }
        });
    }

    /**
     * 轮播图
     */
    private void initBanner(Banner banner, final List<String> lists) {
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Paths are cast to String because setImages receives bannerList, a list of advert
                // URLs.
                GlideImageUtils.display(oThis, imageView, (String) path);
            }
        });
        //设置图片集合
        banner.setImages(lists);
        //设置轮播时间
        banner.setDelayTime(4000);
        banner.isAutoPlay(true);
        //设置指示器位置
        banner.setIndicatorGravity(BannerConfig.CENTER);

        //轮播图点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        // All settings are applied before start(), which begins showing the images with them.
        banner.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // An empty data1 or data2 keeps the previous line or station. The data extras are read
            // only when the result is RESULT_OK.
            if (!data.getStringExtra("data1").equals("")) {
                line_id = data.getStringExtra("data1");
            }

            if (!data.getStringExtra("data2").equals("")) {
                stationId = data.getStringExtra("data2");
            }
        }

        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // Unlike the line and station values, itemType is always overwritten, so an empty
            // data1 clears the type filter.
            itemType = data.getStringExtra("data1");
        }

        // This reload runs for every return, including cancelled ones and other request codes.
        page = 1;
        bannerList = new ArrayList<>();
        itemList = new ArrayList<>();
        getList();
    }

    /**
     * 获取条目
     */
    private void getList() {
        ShowLoading();
        // Cleared in both callbacks, which re-enables the scroll-triggered paging.
        isLoading = true;

        // The filter values are concatenated into the query unchanged. With no filters on page 1,
        // the query part reads "type=2&line_id=&station_id=&item_type=&page=1".
        String url = "http://api.example/sy/index.php/index/item/getitemlist.html?" +
                "type=" + 2 +
                "&line_id=" + line_id +
                "&station_id=" + stationId +
                "&item_type=" + itemType +
                "&page=" + page;

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                isLoading = false;
                // Rolling back lets the next scroll retry the same page. A failed page 3 sets page
                // to 2, and reaching the bottom again asks for 3. Page 1 is never lowered here.
                if (page > 1) {
                    page -= 1;
                }
                // The refresh spinner is stopped on every failure, whether or not the fetch came
                // from pull-to-refresh.
                isSwipeRefresh = false;
                swipeRefreshLayout.setRefreshing(false);
                DismissLoading();
            }

            @Override
            public void onResponse(String response) {
                isLoading = false;
                if (isSwipeRefresh) {
                    isSwipeRefresh = false;
                    swipeRefreshLayout.setRefreshing(false);
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("message");

                    if (code.equals("200")) {
                        // The reply is parsed twice: org.json checks code and message, then Gson
                        // maps the whole body into the model.
                        JsonReader reader = new JsonReader(new StringReader(response));
                        bean = new Gson().fromJson(reader, SubwayHouseListModel.class);

                        // A new banner list is built from this reply's advertise entries,
                        // replacing whatever an earlier page supplied.
                        bannerList = new ArrayList<>();
                        for (int i = 0; i < bean.getData().getAdvertise().size(); i++) {
                            bannerList.add(bean.getData().getAdvertise().get(i).getAd_url());
                        }

                        if (bean.getData().getItem().size() > 0) {
                            itemList.addAll(bean.getData().getItem());
                        } else {
                            // An empty page undoes the increment, so reaching the bottom again
                            // asks for the same page number. Empty page 4 sets page to 3, and the
                            // next trigger requests 4 again.
                            page -= 1;
                            ToastShort("没有更多数据了");
                        }

                        // The accumulated itemList, not just this page, is handed to the adapter.
                        recyclerHFAdapter.setData(itemList);
                    } else {
                        ToastShort(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch, so the loading indicator is hidden even when parsing
                // throws or the code is not "200".
                DismissLoading();
            }
        });
    }
}
