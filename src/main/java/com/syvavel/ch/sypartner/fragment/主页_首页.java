/*
 * Shows a home screen: a paged list of new-house listings fetched over HTTP, under a header with
 * an advert banner and shortcut tiles that open other screens when a feature flag allows it.
 * InitializeData builds the list and adapter, then requests page 1. getList merges each JSON
 * response into itemList and bannerList and hands itemList back to the adapter. Pull-to-refresh
 * resets page to 1 and replaces both lists before requesting again, while scrolling to the last
 * row advances page and requests the next one. The flags isLoading, isSwipeRefresh and noMoreData
 * are set by the request callbacks and read by the listeners, so the scroll listener never starts
 * a request while one is pending and stops after an empty page.
 */
package com.syvavel.ch.sypartner.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppFragment;
import com.syvavel.ch.sypartner.config.AccountFeatureToggles;
import com.syvavel.ch.sypartner.model.HouseListModel;
import com.syvavel.ch.sypartner.module.home.HouseListActivity;
import com.syvavel.ch.sypartner.module.home.SharedHouseListActivity;
import com.syvavel.ch.sypartner.module.home.SubwayHouseListActivity;
import com.syvavel.ch.sypartner.module.home.SchoolZoneHouseSearchActivity;
import com.syvavel.ch.sypartner.module.home.HousingSubscribeActivity;
import com.syvavel.ch.sypartner.module.home.HouseSourceMatchActivity;
import com.syvavel.ch.sypartner.module.home.NewHouseListActivity;
import com.syvavel.ch.sypartner.module.home.NewHouseDetailActivity;
import com.syvavel.ch.sypartner.module.home.IndustryRecruitActivity;
import com.syvavel.ch.sypartner.module.home.FinancialCooperation;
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
 * The layout named here holds the recyclerView and swipeRefreshLayout views that the two
 * ViewInject fields below are bound to.
 */
@ContentView(R.layout.app_fragment_home)
public class 主页_首页 extends AppFragment {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Replaced by each successful response, so it holds only the latest page's parse; the rows
     * themselves pile up in itemList.
     */
    private HouseListModel houseListModel = new HouseListModel();
    /**
     * Advert image URLs for the header banner, rebuilt from every successful response, so a later
     * page replaces them with its own advertise list.
     */
    private List<String> bannerList = new ArrayList<>();
    private RecyclerHFAdapter<HouseListModel.DataBean.ItemBean> recyclerHFAdapter;
    /**
     * Collects items across pages; after every successful response it is passed back to the
     * adapter through setData.
     */
    private List<HouseListModel.DataBean.ItemBean> itemList = new ArrayList<>();
    /**
     * Page number sent in the query, starting at 1. It is raised before a scroll-triggered request
     * and lowered again if that request fails.
     */
    private int page = 1;  //页数
    /**
     * Set only by pull-to-refresh, so onResponse knows it must stop the spinner.
     */
    private boolean isSwipeRefresh = false;  //是否下拉刷新
    private boolean isLoading = false;  //是否加载中
    /**
     * Set when a page comes back with no items, which stops scroll loading. Pull-to-refresh does
     * not clear it; only a later response that has items does.
     */
    private boolean noMoreData = false;  //不再请求

    @Override
    protected void InitializeComponent() {

    }

    @Override
    protected void InitializeData() {
        // The adapter must exist before getList runs, because onResponse calls
        // recyclerHFAdapter.setData.
        initRecyclerView();

        //列表获取
        getList();
    }

    @Override
    protected void InitializeEvent() {

    }

    private void initRecyclerView() {

        //下拉刷新
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isSwipeRefresh = true;
                // New lists replace the old ones, so the refreshed page 1 starts from empty. The
                // adapter gets the new itemList only when onResponse calls setData.
                bannerList = new ArrayList<>();
                itemList = new ArrayList<>();
                getList();
            }
        });

        recyclerHFAdapter = new RecyclerHFAdapter<>(oThis, itemList, new RecyclerHFAdapter.OnItemViewListener<HouseListModel.DataBean.ItemBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_fragment_home_item;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, final int position, final HouseListModel.DataBean.ItemBean itemBean) {

                RelativeLayout relativeLayout = holder.getView(R.id.relativeLayout);
                ImageView imageView_head = holder.getView(R.id.imageView_head);
                TextView textView_名称 = holder.getView(R.id.textView_名称);
                TextView textView_类型 = holder.getView(R.id.textView_类型);
                TextView textView_地区 = holder.getView(R.id.textView_地区);
                TextView textView_单价 = holder.getView(R.id.textView_单价);

                GlideImageUtils.display(oThis, imageView_head, itemBean.getImage_url());
                textView_名称.setText(itemBean.getItem_name());
                textView_类型.setText("新房");
                textView_地区.setText(itemBean.getZone() + itemBean.getStreet());
                textView_单价.setText(itemBean.getPrice() + "元/㎡");

                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the item's id and name under the extra keys
                        // item_id and title_str.
                        Intent intent = new Intent(oThis, NewHouseDetailActivity.class);
                        intent.putExtra("item_id", itemBean.getItem_id());
                        intent.putExtra("title_str", itemBean.getItem_name());
                        startActivity(intent);
                    }
                });
            }
        });

        //头部加载
        recyclerHFAdapter.addHeaderView(new RecyclerHFAdapter.OnHeaderViewListener() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_fragment_home_header;
            }

            @Override
            public void itemView(RecyclerViewHolder holder) {

                Banner banner = holder.getView(R.id.banner);
                // The banner is set up only when adverts exist. Before the first successful
                // response bannerList is empty, so the banner is left alone.
                if (bannerList.size() > 0) {
                    initBanner(banner, bannerList);
                }

                RelativeLayout layout_xqfss = holder.getView(R.id.layout_xqfss);
                RelativeLayout layout_gxfy = holder.getView(R.id.layout_gxfy);
                RelativeLayout layout_dtfss = holder.getView(R.id.layout_dtfss);
                RelativeLayout layout_jrhz = holder.getView(R.id.layout_jrhz);
                RelativeLayout layout_hyzp = holder.getView(R.id.layout_hyzp);

                layout_xqfss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tile reads its flag from AccountFeatureToggles when it is tapped,
                        // not when the header is bound.
                        if (AccountFeatureToggles.首页_学区房搜索) {
                            startActivity(SchoolZoneHouseSearchActivity.class);
                        } else {
                            // When the flag is off, user_type "2" or "5" gets a prompt to buy a
                            // membership, and any other value gets the plain no-permission
                            // message. The 房源速配 and 房源订阅 tiles use the same split.
                            if (getUSER("user_type").equals("2") || getUSER("user_type").equals("5")) {
                                ToastShort("请购买会员开通此权限");
                            } else {
                                ToastShort("您的账号没有此权限");
                            }
                        }
                    }
                });
                // This tile, like the dtfss, jrhz, hyzp, 新房展示 and 个人房源 tiles, does not check
                // user_type: a false flag always shows the no-permission message.
                layout_gxfy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AccountFeatureToggles.首页_共享房源) {
                            startActivity(SharedHouseListActivity.class);
                        } else {
                            ToastShort("您的账号没有此权限");
                        }
                    }
                });
                layout_dtfss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AccountFeatureToggles.首页_地铁房搜索) {
                            startActivity(SubwayHouseListActivity.class);
                        } else {
                            ToastShort("您的账号没有此权限");
                        }
                    }
                });
                layout_jrhz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AccountFeatureToggles.首页_金融合作) {
                            startActivity(FinancialCooperation.class);
                        } else {
                            ToastShort("您的账号没有此权限");
                        }
                    }
                });
                layout_hyzp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AccountFeatureToggles.首页_行业招聘) {
                            startActivity(IndustryRecruitActivity.class);
                        } else {
                            ToastShort("您的账号没有此权限");
                        }
                    }
                });

                // These four image shortcuts use the same flag check as the layout tiles above.
                ImageView imageView_新房展示 = holder.getView(R.id.imageView_新房展示);
                ImageView imageView_个人房源 = holder.getView(R.id.imageView_个人房源);
                ImageView imageView_房源速配 = holder.getView(R.id.imageView_房源速配);
                ImageView imageView_房源订阅 = holder.getView(R.id.imageView_房源订阅);

                imageView_新房展示.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AccountFeatureToggles.首页_新房展示) {
                            startActivity(NewHouseListActivity.class);
                        } else {
                            ToastShort("您的账号没有此权限");
                        }
                    }
                });
                imageView_个人房源.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AccountFeatureToggles.首页_个人房源) {
                            startActivity(HouseListActivity.class);
                        } else {
                            ToastShort("您的账号没有此权限");
                        }
                    }
                });
                imageView_房源速配.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AccountFeatureToggles.首页_房源速配) {
                            startActivity(HouseSourceMatchActivity.class);
                        } else {
                            if (getUSER("user_type").equals("2") || getUSER("user_type").equals("5")) {
                                ToastShort("请购买会员开通此权限");
                            } else {
                                ToastShort("您的账号没有此权限");
                            }
                        }
                    }
                });
                imageView_房源订阅.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AccountFeatureToggles.首页_房源订阅) {
                            startActivity(HousingSubscribeActivity.class);
                        } else {
                            if (getUSER("user_type").equals("2") || getUSER("user_type").equals("5")) {
                                ToastShort("请购买会员开通此权限");
                            } else {
                                ToastShort("您的账号没有此权限");
                            }
                        }
                    }
                });
            }
        });

        // The scroll listener below casts the layout manager to LinearLayoutManager, so it depends
        // on the vertical setup done here.
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recyclerHFAdapter);

        //列表滑动监听至最底
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();//获得RecyclerView的加载总数
                // The check below fires once the last position is visible. With 21 rows and last
                // visible position 20, 21 < 22 loads more; at position 19, 21 < 21 does not.
                // onScrolled runs on every scroll step, and isLoading stops it from sending a
                // request on each one while a request is pending.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();//获得最后一条可见数据
                //最后一条可见时开始加载更多
                if (totalItemCount < lastVisibleItem + 2 && noMoreData == false && isLoading == false) {
                    // page is raised before the request is sent. If the request fails, onError
                    // lowers it again, so the same page is asked for on the next scroll.
                    page++;
                    //获取数据
                    getList();
                }
            }
        });
    }

    private void initBanner(Banner banner, List<String> list) {

        // The paths are the ad_url strings from bannerList, cast back to String for the Glide
        // helper.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                //加载图片
                GlideImageUtils.display(oThis, imageView, (String) path);
            }
        });

        banner.setImages(list);
        // Auto-play moves to the next page every 4000 ms, and the indicator is centred.
        banner.setDelayTime(4000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        // start() is called last so it uses the loader, images and settings given above.
        banner.start();
    }

    private void getList() {

        //请求获取数据
        ShowLoading();
        // Set before the async call so the scroll listener cannot send a second request meanwhile.
        // Both callbacks clear it.
        isLoading = true;
        // Only page changes between requests; type stays fixed at 1.
        OkHttpClientManager.getAsyn("http://api.example/sy/index.php/index/item/getitemlist.html?type=1&page=" + page,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        isLoading = false;
                        // A failed request for page 2 or later lowers page again; page 1 stays at
                        // 1.
                        if (page > 1) {
                            page--;
                        }
                        isSwipeRefresh = false;
                        // The spinner is stopped here whether or not the request came from
                        // pull-to-refresh.
                        swipeRefreshLayout.setRefreshing(false);
                        DismissLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        isLoading = false;

                        // The refresh spinner is stopped here and in onError.
                        if (isSwipeRefresh == true) {
                            isSwipeRefresh = false;
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        try {

                            // The response is first read with org.json to check code and message.
                            // Only a "200" code is then fully parsed by Gson into HouseListModel.
                            JSONObject object = new JSONObject(response);
                            // getString throws JSONException if the key is missing. Control then
                            // goes to the catch below, and itemList and the paging flags stay
                            // unchanged.
                            String code = object.getString("code");
                            String message = object.getString("message");

                            if (code.equals("200")) {

                                JsonReader reader = new JsonReader(new StringReader(response));
                                houseListModel = new Gson().fromJson(reader, HouseListModel.class);

                                // Every successful page rebuilds the banner URLs from its own
                                // advertise list.
                                bannerList = new ArrayList<String>();
                                for (int i = 0; i < houseListModel.getData().getAdvertise().size(); i++) {
                                    bannerList.add(houseListModel.getData().getAdvertise().get(i).getAd_url());
                                }

                                // An empty page sets noMoreData, which stops scroll-triggered loading
                                // until a later response has items. page has already been
                                // incremented for the empty request.
                                if (houseListModel.getData().getItem().size() > 0) {
                                    // Items are appended, so page 3 adds to what pages 1 and 2
                                    // added. After a refresh, itemList is a new empty list, so
                                    // page 1 fills it again from the start.
                                    itemList.addAll(houseListModel.getData().getItem());
                                    noMoreData = false;
                                } else {
                                    ToastShort("没有更多数据了");
                                    noMoreData = true;
                                }
                                // itemList is passed back on every successful page, including an
                                // empty one, so the adapter always gets the current merged rows.
                                recyclerHFAdapter.setData(itemList);
                            } else {
                                // Any code other than "200" shows the server's message and leaves
                                // the list, page and noMoreData as they were.
                                ToastShort(message);
                            }

                        } catch (JSONException e) {
                            // A JSONException from the response is only printed, and control still
                            // reaches DismissLoading below.
                            e.printStackTrace();
                        }
                        // The loading dialog is closed both after success and after a caught JSON
                        // error.
                        DismissLoading();
                    }
                });
    }
}
