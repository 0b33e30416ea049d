/*
 * Shows a list of house listings with a banner header and filter buttons, fetched from a remote
 * API one page at a time as the user scrolls. Filter choices come back from ScreenActivity through
 * onActivityResult and are stored in the string id fields. The search key, the reset link,
 * pull-to-refresh and each filter return set page back to 1, replace the lists and call getList.
 * getList builds one query from every filter field, the search text and the page, and its callback
 * appends the returned items, rebuilds the banner URLs and hands the list to the adapter. The
 * isLoading and noMoreData flags, shared by getList and the scroll listener, keep scrolling from
 * sending overlapping requests or requests after an empty page.
 */
package com.syvavel.ch.sypartner.module.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.syvavel.ch.sypartner.config.AccountFeatureToggles;
import com.syvavel.ch.sypartner.model.HouseListModel;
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

/**
 * 个人房源列表界面
 */
@ContentView(R.layout.app_activity_grfy_list)
public class HouseListActivity extends AppActivity {
    @ViewInject(R.id.imageView)
    private ImageView imageView;
    @ViewInject(R.id.editText_搜索)
    private EditText editTextSearch;
    @ViewInject(R.id.textView_重置)
    private TextView textViewReset;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the most recently parsed response; it is replaced on every successful response and
     * read only inside that callback.
     */
    private HouseListModel bean = new HouseListModel();
    /**
     * Banner image URLs taken from the advertise section of the latest response; the header builds
     * its banner only when this list is non-empty.
     */
    private List<String> bannerList = new ArrayList<>();
    private RecyclerHFAdapter<HouseListModel.DataBean.ItemBean> recyclerHFAdapter;
    /**
     * Items collected across every page loaded since the last reset; each successful response
     * appends to it, and the whole list is passed to the adapter again.
     */
    private List<HouseListModel.DataBean.ItemBean> itemList = new ArrayList<>();

    /**
     * Each filter id starts empty and is sent as an empty query parameter until a ScreenActivity
     * result fills it; the reset link clears all of them back to empty.
     */
    private String zone_id = "";         //区域
    private String street_id = "";       //街道
    private String direction_id = "";    //朝向
    private String floor_id = "";        //楼层
    private String price_id = "";        //价格
    private String area_id = "";         //面积
    private String room_id = "";         //房间
    private String school_type_id = "";  //学区
    private String school_name_id = "";  //学区小学
    private String line_id = "";         //地铁
    private String station_id = "";      //地铁站
    private String year_id = "";         //房龄
    private String standard_id = "";     //装修

    /**
     * One-based page number sent with each request; scrolling to the bottom increments it, and
     * every reset path sets it back to 1.
     */
    private int page = 1;
    /**
     * Set only by pull-to-refresh, so that the success callback knows to stop the refresh spinner.
     */
    private boolean isSwipeRefresh = false;
    /**
     * True from the moment a request is sent until its success or error callback runs, so the
     * scroll listener cannot start a second request meanwhile.
     */
    private boolean isLoading = false;
    /**
     * Set when a page comes back with no items and cleared when items arrive; while it is true,
     * scrolling to the bottom asks for nothing more.
     */
    private boolean noMoreData = false;

    @Override
    protected void InitializeComponent() {
        setToolbar(false);
        initTitle();
    }

    /**
     * The adapter has to exist before the first request, because the response callback calls
     * setData on it.
     */
    @Override
    protected void InitializeData() {
        initRecyclerView();
        getList();
    }

    @Override
    protected void InitializeEvent() {

    }

    private void initTitle() {
        imageView.setOnClickListener(new View.OnClickListener() {   //返回
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        editTextSearch.setOnKeyListener(new View.OnKeyListener() { //搜索
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // The listener sees both the press and the release of Enter, so only ACTION_DOWN
                // starts a search; otherwise one key press would send two requests.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(oThis.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new search starts from page 1 with fresh lists, so results from the
                    // earlier query are not mixed into the new ones.
                    page = 1;
                    bannerList = new ArrayList<>();
                    itemList = new ArrayList<>();
                    getList();
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter (and every other key) in its usual way.
                return false;
            }
        });
        textViewReset.setOnClickListener(new View.OnClickListener() {   //重置
            @Override
            public void onClick(View view) {
                // Clears every filter and the search text, so the reload below asks for the
                // unfiltered first page.
                zone_id = "";         //区域
                street_id = "";       //街道
                direction_id = "";    //朝向
                floor_id = "";        //楼层
                price_id = "";        //价格
                area_id = "";         //面积
                room_id = "";         //房间
                school_type_id = "";  //学区
                school_name_id = "";  //学区小学
                line_id = "";         //地铁
                station_id = "";      //地铁站
                year_id = "";         //房龄
                standard_id = "";     //装修
                editTextSearch.setText("");
                page = 1;
                bannerList = new ArrayList<>();
                itemList = new ArrayList<>();
                getList();
            }
        });
    }

    private void initRecyclerView() {
        //下拉刷新
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Marks this load as a pull-to-refresh so that onResponse turns the spinner off
                // once the data is in.
                isSwipeRefresh = true;
                bannerList = new ArrayList<>();
                itemList = new ArrayList<>();
                getList();
            }
        });
        //适配器
        recyclerHFAdapter = new RecyclerHFAdapter<HouseListModel.DataBean.ItemBean>(oThis, itemList,
                new RecyclerHFAdapter.OnItemViewListener<HouseListModel.DataBean.ItemBean>() {
                    @Override
                    public int itemLayout() {
                        return R.layout.app_item_base_house;
                    }

                    // Binds one listing row. The item type picks one of two layouts inside the
                    // same row view, and the click target opens the matching detail screen.
                    @Override
                    public void itemView(RecyclerViewHolder holder, int position, final HouseListModel.DataBean.ItemBean itemBean) {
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

                        // Items whose type is exactly "二手房" use the second-hand layout; every
                        // other type, including an unrecognised one, falls through to the
                        // new-house layout.
                        if (itemBean.getItem_type().equals("二手房")) {
                            // Both layouts are set on every bind, because a recycled holder may
                            // still show the layout of the item it held before.
                            layout_new.setVisibility(View.GONE);
                            layout_second.setVisibility(View.VISIBLE);

                            Glide.with(oThis).load(itemBean.getImage_url()).into(imageView_second_图片);
                            textView_second_标题.setText(itemBean.getItem_name());
                            textView_second_详情1.setText(itemBean.getCommunity_name());
                            // Joins type, direction, floor and area with commas; for example "A",
                            // "south", "5" and "89" give "A,south,5,89㎡".
                            textView_second_详情2.setText(itemBean.getHouse_type() + "," + itemBean.getDirection() + "," +
                                    itemBean.getFloor() + "," + itemBean.getHouse_area() + "㎡");
                            // Shows unit price then total price; for example price 30000 and
                            // total_price 267 produce "30000元/㎡,267万元".
                            textView_second_详情3.setText(itemBean.getPrice() + "元/㎡" + "," + itemBean.getTotal_price() + "万元");

                            // The listener is set again on each bind so that it captures the
                            // current itemBean rather than the one a recycled holder showed
                            // earlier.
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

                            Glide.with(oThis).load(itemBean.getImage_url()).into(imageView_new_图片);
                            textView_new_标题.setText(itemBean.getItem_name());
                            textView_new_详情1.setText(itemBean.getZone() + itemBean.getStreet());
                            textView_new_详情2.setText(itemBean.getPrice() + "元/㎡");

                            // New-house items open NewHouseDetailActivity with the same two extras
                            // the second-hand branch sends.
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
        // The header holds the banner and ten filter buttons. Each button opens ScreenActivity
        // with a title and its own request code from 1001 to 1010, which onActivityResult maps
        // back to a filter field.
        recyclerHFAdapter.addHeaderView(new RecyclerHFAdapter.OnHeaderViewListener() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_grfy_header;
            }

            @Override
            public void itemView(RecyclerViewHolder holder) {
                Banner banner = holder.getView(R.id.banner);
                // Before the first response arrives the list is empty, so the banner is left
                // unconfigured until the header is bound again with URLs present.
                if (bannerList.size() > 0) {
                    initBanner(banner, bannerList);
                }
                RelativeLayout relativeLayout_qy = holder.getView(R.id.relativeLayout_qy);
                RelativeLayout relativeLayout_cx = holder.getView(R.id.relativeLayout_cx);
                RelativeLayout relativeLayout_cp = holder.getView(R.id.relativeLayout_cp);
                RelativeLayout relativeLayout_jg = holder.getView(R.id.relativeLayout_jg);
                RelativeLayout relativeLayout_mj = holder.getView(R.id.relativeLayout_mj);
                RelativeLayout relativeLayout_gn = holder.getView(R.id.relativeLayout_gn);
                RelativeLayout relativeLayout_xq = holder.getView(R.id.relativeLayout_xq);
                RelativeLayout relativeLayout_dt = holder.getView(R.id.relativeLayout_dt);
                RelativeLayout relativeLayout_fl = holder.getView(R.id.relativeLayout_fl);
                RelativeLayout relativeLayout_gd = holder.getView(R.id.relativeLayout_gd);

                relativeLayout_qy.setOnClickListener(new View.OnClickListener() {   //区域
                    @Override
                    public void onClick(View view) {
                        // Filters guarded by an AccountFeatureToggles flag show a membership toast
                        // instead of opening the picker when the flag is false; direction, floor,
                        // age and decoration have no such check.
                        if (AccountFeatureToggles.个人房源_区域) {
                            Intent intent = new Intent(oThis, ScreenActivity.class);
                            intent.putExtra("title_str", "区域");
                            startActivityForResult(intent, 1001);
                        } else {
                            ToastShort("请购买会员开通此权限");
                        }
                    }
                });
                relativeLayout_cx.setOnClickListener(new View.OnClickListener() {   //朝向
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(oThis, ScreenActivity.class);
                        intent.putExtra("title_str", "朝向");
                        startActivityForResult(intent, 1002);
                    }
                });
                relativeLayout_cp.setOnClickListener(new View.OnClickListener() {   //楼层
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(oThis, ScreenActivity.class);
                        intent.putExtra("title_str", "楼层");
                        startActivityForResult(intent, 1003);
                    }
                });
                relativeLayout_jg.setOnClickListener(new View.OnClickListener() {   //价格
                    @Override
                    public void onClick(View view) {
                        if (AccountFeatureToggles.个人房源_价格) {
                            Intent intent = new Intent(oThis, ScreenActivity.class);
                            intent.putExtra("title_str", "价格");
                            // The price picker also receives a fixed housing type, so it can offer
                            // the price ranges that go with that type.
                            intent.putExtra("housingTypes", "二手房");
                            startActivityForResult(intent, 1004);
                        } else {
                            ToastShort("请购买会员开通此权限");
                        }
                    }
                });
                relativeLayout_mj.setOnClickListener(new View.OnClickListener() {   //面积
                    @Override
                    public void onClick(View view) {
                        if (AccountFeatureToggles.个人房源_面积) {
                            Intent intent = new Intent(oThis, ScreenActivity.class);
                            intent.putExtra("title_str", "面积");
                            startActivityForResult(intent, 1005);
                        } else {
                            ToastShort("请购买会员开通此权限");
                        }
                    }
                });
                relativeLayout_gn.setOnClickListener(new View.OnClickListener() {   //功能
                    @Override
                    public void onClick(View view) {
                        if (AccountFeatureToggles.个人房源_功能) {
                            Intent intent = new Intent(oThis, ScreenActivity.class);
                            intent.putExtra("title_str", "功能");
                            startActivityForResult(intent, 1006);
                        } else {
                            ToastShort("请购买会员开通此权限");
                        }
                    }
                });
                relativeLayout_xq.setOnClickListener(new View.OnClickListener() {   //学区
                    @Override
                    public void onClick(View view) {
                        if (AccountFeatureToggles.个人房源_学区) {
                            Intent intent = new Intent(oThis, ScreenActivity.class);
                            intent.putExtra("title_str", "学区");
                            // The school-district picker receives the currently chosen zone and
                            // street, so it can narrow its choices; the subway picker below does
                            // the same.
                            intent.putExtra("zone_id", zone_id);
                            intent.putExtra("street_id", street_id);
                            startActivityForResult(intent, 1007);
                        } else {
                            ToastShort("请购买会员开通此权限");
                        }
                    }
                });
                relativeLayout_dt.setOnClickListener(new View.OnClickListener() {   //地铁
                    @Override
                    public void onClick(View view) {
                        if (AccountFeatureToggles.个人房源_地铁) {
                            Intent intent = new Intent(oThis, ScreenActivity.class);
                            intent.putExtra("title_str", "地铁");
                            intent.putExtra("zone_id", zone_id);
                            intent.putExtra("street_id", street_id);
                            startActivityForResult(intent, 1008);
                        } else {
                            ToastShort("请购买会员开通此权限");
                        }
                    }
                });
                relativeLayout_fl.setOnClickListener(new View.OnClickListener() {   //房龄
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(oThis, ScreenActivity.class);
                        intent.putExtra("title_str", "房龄");
                        startActivityForResult(intent, 1009);
                    }
                });
                relativeLayout_gd.setOnClickListener(new View.OnClickListener() {   //装修
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(oThis, ScreenActivity.class);
                        intent.putExtra("title_str", "装修");
                        startActivityForResult(intent, 1010);
                    }
                });
            }
        });

        //纵向列表
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recyclerHFAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Requests the next page once the last row (the header counts as a row) is on
                // screen: with 21 rows, last visible position 20 gives 21 < 22 and loads, while
                // position 19 gives 21 < 21 and does not.
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // 判断是否滚动到底部
                if (totalItemCount < lastVisibleItem + 2 && !noMoreData && !isLoading) {
                    // The page is advanced before the request; onError steps it back if the
                    // request fails, so the failed page is asked for again.
                    page++;
                    getList();
                }
            }
        });
    }

    /**
     * Configures the banner from the given URL list. The loader casts each path to String because
     * the list holds URL strings, and start is called only after every setting is in place.
     */
    private void initBanner(Banner banner, List<String> bannerList) {
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                GlideImageUtils.display(oThis, imageView, (String) path);
            }
        });
        // Images rotate automatically with a delay of 4000, and the indicator is centred.
        banner.setImages(bannerList);
        banner.setDelayTime(4000);//自动轮播时间
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Each request code stores the values its picker returned under data1 and, for area, school
     * district and subway, also data2; other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            zone_id = data.getStringExtra("data1");
            street_id = data.getStringExtra("data2");
        }
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            direction_id = data.getStringExtra("data1");
        }
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            floor_id = data.getStringExtra("data1");
        }
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            price_id = data.getStringExtra("data1");
        }
        if (requestCode == 1005 && resultCode == RESULT_OK) {
            area_id = data.getStringExtra("data1");
        }
        if (requestCode == 1006 && resultCode == RESULT_OK) {
            room_id = data.getStringExtra("data1");
        }
        if (requestCode == 1007 && resultCode == RESULT_OK) {
            school_type_id = data.getStringExtra("data1");
            school_name_id = data.getStringExtra("data2");
        }
        if (requestCode == 1008 && resultCode == RESULT_OK) {
            line_id = data.getStringExtra("data1");
            station_id = data.getStringExtra("data2");
        }
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            year_id = data.getStringExtra("data1");
        }
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            standard_id = data.getStringExtra("data1");
        }

        // This runs after every return from a started activity, including a cancelled one, so the
        // list is always reloaded from page 1 with the current filters.
        page = 1;
        bannerList = new ArrayList<>();
        itemList = new ArrayList<>();
        getList();
    }

    //获取个人房源列表
    private void getList() {
        ShowLoading();
        // Raised before the request is sent; both callbacks lower it again.
        isLoading = true;

        // Every filter field and the page go into the query as they are; only the search text is
        // percent-encoded with Uri.encode, and type is fixed at 4.
        String url = "http://api.example/sy/index.php/index/item/getitemlist.html?" +
                "type=4&zone_id=" + zone_id + "&street_id=" + street_id + "&direction_id=" + direction_id +
                "&floor_id=" + floor_id + "&price_id=" + price_id + "&area_id=" + area_id + "&room_id=" + room_id +
                "&school_type_id=" + school_type_id + "&school_name_id=" + school_name_id + "&line_id=" + line_id +
                "&station_id=" + station_id + "&standard_id=" + standard_id + "&item_name=" + Uri.encode(editTextSearch.getText().toString()) +
                "&year_id=" + year_id + "&page=" + page;

        // The request runs asynchronously, and both callbacks dismiss the loading dialog that
        // ShowLoading opened.
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network error a page advanced by scrolling is stepped back, so the next
                // scroll asks for the failed page again, and the refresh spinner is stopped.
                isLoading = false;
                if (page > 1) {
                    page--;
                }
                isSwipeRefresh = false;
                swipeRefreshLayout.setRefreshing(false);
                DismissLoading();
            }

            @Override
            public void onResponse(String str) {
                isLoading = false;
                // Only a pull-to-refresh load turns the spinner off here; onError turns it off for
                // every failure.
                if (isSwipeRefresh) {
                    isSwipeRefresh = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // Code and message are read first with JSONObject; if either key is missing, a
                    // JSONException skips to the catch block and the list is left unchanged.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        JsonReader reader = new JsonReader(new StringReader(str));
                        // On success the whole body is parsed again with Gson into the typed
                        // model, from which the banner URLs and items are read.
                        bean = new Gson().fromJson(reader, HouseListModel.class);

                        bannerList = new ArrayList<>();
                        // The banner list is rebuilt from each response's advertise entries, so
                        // later pages replace it rather than add to it.
                        for (int i = 0; i < bean.getData().getAdvertise().size(); i++) {
                            bannerList.add(bean.getData().getAdvertise().get(i).getAd_url());
                        }
                        // A page with items is appended and allows further scrolling; an empty
                        // page shows a toast and sets noMoreData, which stops further
                        // bottom-of-list loads.
                        if (bean.getData().getItem().size() > 0) {
                            itemList.addAll(bean.getData().getItem());
                            noMoreData = false;
                        } else {
                            ToastShort("没有更多数据了");
                            noMoreData = true;
                        }
                        // The adapter receives the list object held in itemList, which after a
                        // reset is a new list rather than the one the adapter was built with.
                        recyclerHFAdapter.setData(itemList);
                    } else {
                        ToastShort(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch, so the loading dialog closes whether the response
                // was parsed, rejected by its code, or failed to parse.
                DismissLoading();
            }
        });
    }

}
