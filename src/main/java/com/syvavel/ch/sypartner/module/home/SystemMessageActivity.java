/*
 * Shows the user's system messages as a paged list, 100 per page. A swipe refresh restarts from
 * page 1, and scrolling to the last row requests the next page, which is appended. The flags
 * isLoading, noMoreData and isSwipeRefresh are shared between the refresh listener, the scroll
 * listener and the network callback, and they gate when another request may start. Tapping a
 * message of type "4" opens the house subscription list for that message's user id; taps on other
 * types do nothing.
 */
package com.syvavel.ch.sypartner.module.home;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.SystemMessageModel;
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

/**
 * 系统消息
 */

@ContentView(R.layout.app_activity_message_list)
public class SystemMessageActivity extends AppActivity {

    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private RecyclerAdapter<SystemMessageModel.DataBean> recyclerAdapter;
    private SystemMessageModel bean = new SystemMessageModel();
    private List<SystemMessageModel.DataBean> itemList = new ArrayList<>();

    /**
     * One-based page number sent to the server; it is incremented before a scroll-triggered
     * request and rolled back if that request fails.
     */
    private int page = 1;
    /**
     * Page size sent as each_num.
     */
    private int each_num = 100;
    /**
     * Set only by a swipe refresh, so that a successful response knows to stop the refresh
     * spinner.
     */
    private boolean isSwipeRefresh = false;
    /**
     * True while a request is in flight; the scroll listener checks it so that repeated scroll
     * events do not start parallel page loads.
     */
    private boolean isLoading = false;
    /**
     * Set when a page comes back empty; this stops further scroll loads until a later non-empty
     * response clears it.
     */
    private boolean noMoreData = false;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("系统消息");
    }

    @Override
    protected void InitializeData() {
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
                page = 1;
                isSwipeRefresh = true;
                // A new list is used so the refresh replaces the old rows instead of adding to
                // them. The adapter keeps showing the old rows until the response calls setData
                // with this list.
                itemList = new ArrayList<>();
                getList();
            }
        });

        recyclerAdapter = new RecyclerAdapter<>(oThis, itemList, new RecyclerAdapter.OnItemViewListener<SystemMessageModel.DataBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_message_item;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int position, final SystemMessageModel.DataBean itemBean) {
                LinearLayout layout = holder.getView(R.id.layout);
                TextView title = holder.getView(R.id.title);
                TextView time = holder.getView(R.id.time);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only type "4" navigates; the message's user id is passed, converted to a
                        // string, as the subscribe_id extra.
                        if (itemBean.getType().equals("4")) {
                            Intent intent = new Intent(oThis, HouseSubscribeListActivity.class);
                            intent.putExtra("subscribe_id", String.valueOf(itemBean.getUser_id()));
                            startActivity(intent);
                        }
                    }
                });
                title.setText(itemBean.getContent());
                time.setText(itemBean.getCreate_time());
            }
        });
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recyclerAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // True only when the last row is visible. For example, with 100 items and last
                // visible position 99, 100 < 101 loads more, while position 98 gives 100 < 100,
                // which does not.
                if (itemCount < lastVisibleItem + 2) {
                    if (!noMoreData && !isLoading) {
                        page++;
                        getList();
                    }
                }
            }
        });
    }

    private void getList() {
        isLoading = true;
        // The query string builds, for example, user_id=<id>&page=2&each_num=100.
        String parameter = "?user_id=" + getUSER("userId") + "&page=" + page + "&each_num=" + each_num;
        OkHttpClientManager.getAsyn("http://app.example/sy/index.php/index/cooperation/getPushList" + parameter,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        isLoading = false;
                        // Rolling the page back lets the next scroll retry the same page; page 1
                        // is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        isSwipeRefresh = false;
                        // On error the spinner is stopped whether or not a refresh started it.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response) {
                        isLoading = false;
                        if (isSwipeRefresh) {
                            isSwipeRefresh = false;
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        try {
                            JSONObject json = new JSONObject(response);
                            String code = json.getString("code");
                            String msg = json.getString("message");
                            if (code.equals("200")) {
                                JsonReader reader = new JsonReader(new StringReader(response));
                                bean = new Gson().fromJson(reader, SystemMessageModel.class);
                                // An empty page shows "没有更多数据了" and sets noMoreData; the page
                                // counter stays on the empty page.
                                if (bean.getData().size() > 0) {
                                    itemList.addAll(bean.getData());
                                    noMoreData = false;
                                } else {
                                    ToastShort("没有更多数据了");
                                    noMoreData = true;
                                }
                                // setData runs even when no rows were added, so after a refresh
                                // that returns nothing the adapter receives the new empty list.
                                recyclerAdapter.setData(itemList);
                            } else {
                                ToastShort(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
