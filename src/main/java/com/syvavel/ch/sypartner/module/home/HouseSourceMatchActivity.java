/*
 * Shows a paged, pull-to-refresh list of house listings under a header that holds an ad banner and
 * two entries into a filter screen. InitializeData builds the adapter and listeners, then getList
 * fetches the current page asynchronously. The response handler rebuilds the banner URLs, appends
 * the items to itemList and hands that list back to the adapter. The fields page, isLoading and
 * isSwipeRefresh are shared by the refresh listener, the scroll listener and both callbacks.
 * Refresh resets to page 1, scrolling near the end advances the page, and a failed or empty
 * response steps it back.
 */
package com.syvavel.ch.sypartner.module.home;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.SourceListModel;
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

/**
 * The xUtils annotations bind the layout and the two injected views, which initRecyclerView
 * dereferences directly.
 */
@ContentView(R.layout.app_activity_fysp_list)
public class HouseSourceMatchActivity extends AppActivity {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the itemList rows plus one header view, so layout positions count the header as well.
     */
    private RecyclerHFAdapter<SourceListModel.DataBean.ItemBean> recyclerHFAdapter;

    /**
     * Overwritten by every successful response, so it only ever reflects the most recent page.
     */
    private SourceListModel bean = new SourceListModel();
    /**
     * Ad image URLs taken from the latest successful response; they are replaced on each response,
     * not accumulated.
     */
    private List<String> bannerList = new ArrayList<>();
    /**
     * Accumulates items across pages and is replaced with an empty list on pull-to-refresh.
     */
    private List<SourceListModel.DataBean.ItemBean> itemList = new ArrayList<>();

    /**
     * The 1-based page number sent with each request.
     */
    private int page = 1;
    private boolean isSwipeRefresh = false;          //是否刷新中
    /**
     * getList sets this and both callbacks clear it; the scroll listener will not start another
     * request while it is true.
     */
    private boolean isLoading = false;               //是否加载中

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("房源速配");
    }

    @Override
    protected void InitializeEvent() {

    }

    @Override
    protected void InitializeData() {
        // initRecyclerView has to run first because the response handler in getList calls
        // recyclerHFAdapter.setData.
        initRecyclerView();
        getList();
    }

    private void initRecyclerView() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // This flag tells the response and error handlers to stop the refresh spinner.
                isSwipeRefresh = true;
                // Fresh lists are assigned here rather than cleared, and the response handler
                // later passes the new itemList to the adapter through setData.
                bannerList = new ArrayList<>();
                itemList = new ArrayList<>();
                getList();
            }
        });

        recyclerHFAdapter = new RecyclerHFAdapter<>(oThis, itemList, new RecyclerHFAdapter.OnItemViewListener<SourceListModel.DataBean.ItemBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_base_house;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int position, SourceListModel.DataBean.ItemBean itemBean) {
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

                // Rows whose item_type equals "二手房" use layout_second and open
                // HouseDetailActivity, while every other type uses layout_new and opens
                // NewHouseDetailActivity. Both branches set the visibility of both layouts because
                // holders are reused.
                if (itemBean.getItem_type().equals("二手房")) {
                    layout_new.setVisibility(View.GONE);
                    layout_second.setVisibility(View.VISIBLE);

                    // oThis is the Activity, so Glide ties the image request to this
                    // screen's lifecycle.
                    Glide.with(oThis).load(itemBean.getImage_url()).into(imageView_second_图片);
                    textView_second_标题.setText(itemBean.getItem_name());
                    textView_second_详情1.setText(itemBean.getCommunity_name());
                    // The four fields are joined with commas and "㎡" is appended, so an area of 89
                    // ends the line with ",89㎡".
                    textView_second_详情2.setText(itemBean.getHouse_type() + "," + itemBean.getDirection() + "," + itemBean.getFloor() + "," + itemBean.getHouse_area() + "㎡");
                    // Unit price per ㎡ comes first, followed by the total price in 万元, for example
                    // "12000元/㎡,150万元".
                    textView_second_详情3.setText(itemBean.getPrice() + "元/㎡," + itemBean.getTotal_price() + "万元");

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
                    // Zone and street are concatenated with no separator between them.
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
        recyclerHFAdapter.addHeaderView(new RecyclerHFAdapter.OnHeaderViewListener() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_fysp_list_item;
            }

            @Override
            public void itemView(RecyclerViewHolder holder) {
                Banner banner = holder.getView(R.id.banner);
                // The banner is configured only if bannerList already holds URLs when the header
                // is bound, and is left untouched while the list is empty.
                if (bannerList.size() > 0) {
                    initBanner(banner, bannerList);
                }
                RelativeLayout relativeLayout_kypfy = holder.getView(R.id.relativeLayout_kypfy);
                RelativeLayout relativeLayout_fypky = holder.getView(R.id.relativeLayout_fypky);

                relativeLayout_kypfy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both header entries open HousingFilterActivity and differ only in the
                        // title extra and the type extra, "1" here and "2" below.
                        Intent mIntent = new Intent(oThis, HousingFilterActivity.class);
                        mIntent.putExtra("title", "客源配房源");
                        mIntent.putExtra("type", "1");
                        startActivity(mIntent);
                    }
                });

                relativeLayout_fypky.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(oThis, HousingFilterActivity.class);
                        mIntent.putExtra("title", "房源配客源");
                        mIntent.putExtra("type", "2");
                        startActivity(mIntent);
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
                // The cast needs a LinearLayoutManager on recyclerView, and any other manager
                // would throw ClassCastException here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Paging starts once the last visible position comes within one of the end. For
                // example, with 10 rows counted by the layout manager, including the header,
                // showing position 8 fires a load because 10 < 8 + 2. The check runs on every
                // scroll event, so each call while near the end and no page is loading bumps the
                // page and issues a request.
                if (totalItemCount < (lastVisibleItem + 2) && !isLoading) {
                    // The page is advanced before the request so that getList builds its URL with
                    // the next page number, and the error or empty-page paths step it back.
                    page++;
                    getList();
                }
            }
        });
    }

    /**
     * Images go through GlideImageUtils, and the banner auto-plays every 4000 ms with a centred
     * indicator. Clicks are received but do nothing.
     */
    private void initBanner(Banner banner, List<String> bannerList) {
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                GlideImageUtils.display(oThis, imageView, (String) path);
            }
        });
        banner.setImages(bannerList);
        banner.setDelayTime(4000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        // start is called last so that the loader, images and settings above are all in place when
        // playback begins.
        banner.start();
    }

    private void getList() {
        // ShowLoading is balanced by DismissLoading in both callbacks.
        ShowLoading();
        isLoading = true;
        // The URL captures page at call time, so later changes to page do not affect a request
        // already sent.
        OkHttpClientManager.getAsyn("http://api.example/sy/index.php/index/item/getitemlist.html?type=5&page=" + page, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                isLoading = false;
                // The failed page is undone so the next scroll asks for it again. Page 1 is never
                // decremented, so a failed first load leaves page at 1.
                if (page > 1) {
                    page--;
                }
                isSwipeRefresh = false;
                // Unlike onResponse, the error path stops the refresh spinner whether or not a
                // refresh was in progress.
                swipeRefreshLayout.setRefreshing(false);
                DismissLoading();
            }

            @Override
            public void onResponse(String s) {
                isLoading = false;
                if (isSwipeRefresh) {
                    isSwipeRefresh = false;
                    swipeRefreshLayout.setRefreshing(false);
                }

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getString throws JSONException if code or message is missing, which jumps to
                    // the catch and skips all list updates. Note that code is compared as the
                    // string "200".
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        // The body is parsed a second time with Gson into SourceListModel. The
                        // JSONObject parse above is used only to read code and message.
                        JsonReader reader = new JsonReader(new StringReader(s));
                        Gson gson = new Gson();
                        bean = gson.fromJson(reader, SourceListModel.class);
                        // The banner list is rebuilt from the advertise entries of every page, so
                        // loading page 2 replaces the URLs that page 1 supplied.
                        bannerList = new ArrayList<>();
                        for (int i = 0; i < bean.getData().getAdvertise().size(); i++) {
                            bannerList.add(bean.getData().getAdvertise().get(i).getAd_url());
                        }

                        // An empty page counts as the end of the data: the page is stepped back
                        // and a toast is shown. For example, if page 3 comes back empty, page
                        // returns to 2, and the next scroll near the end requests 3 again.
                        if (bean.getData().getItem().size() > 0) {
                            itemList.addAll(bean.getData().getItem());
                        } else {
                            page--;
                            ToastShort("没有更多数据了");
                        }
                        // The adapter receives itemList whether or not this page added anything,
                        // which is also how a refresh's new list reaches the adapter.
                        recyclerHFAdapter.setData(itemList);
                    } else {
                        // For any non-200 code the server's message is shown and the lists and
                        // banner are left as they were.
                        ToastShort(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after both the success path and the JSONException path, so the loading
                // indicator is dismissed in either case.
                DismissLoading();
            }
        });
    }
}
