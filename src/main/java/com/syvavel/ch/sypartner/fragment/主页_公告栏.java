/*
 * Lists announcements in a vertical RecyclerView. InitializeData builds the adapter before any
 * data exists, then starts an asynchronous fetch, which Gson parses into AnnouncementListModel. A
 * "200" reply with at least one item replaces itemList and hands it to the adapter through
 * setData. Each row shows an image, title, summary and time, and a tap opens WebViewActivity on a
 * page addressed by that row's article id. A failed request shows a toast, a parse error is only
 * printed, and a server message is shown as a toast.
 */
package com.syvavel.ch.sypartner.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppFragment;
import com.syvavel.ch.sypartner.activity.WebViewActivity;
import com.syvavel.ch.sypartner.model.AnnouncementListModel;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;
import com.lornenex.liquorslib.adapter.RecyclerAdapter;
import com.lornenex.liquorslib.adapter.RecyclerViewHelper;
import com.lornenex.liquorslib.adapter.RecyclerViewHolder;
import com.squareup.okhttp.Request;

import java.io.StringReader;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 公告栏
 */
@ContentView(R.layout.app_fragment_gonggaolan_list)
public class 主页_公告栏 extends AppFragment {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    /**
     * The adapter gets its rows only through setData in getList; itemList is still unassigned when
     * the adapter is created.
     */
    private RecyclerAdapter<AnnouncementListModel.DataBean> recycleAdapter;
    private List<AnnouncementListModel.DataBean> itemList;
    /**
     * Keeps the most recently parsed response, or null when the body held nothing.
     */
    private AnnouncementListModel bean;

    @Override
    protected void InitializeComponent() {
        //查找控件
    }

    @Override
    protected void InitializeData() {
        //数据初始化
        initRecyclerView();
        // The adapter must exist before the list arrives, because the response handler calls
        // setData on it.
        getList();

    }

    @Override
    protected void InitializeEvent() {
        //事件绑定
    }

    private void initRecyclerView() {
        recycleAdapter = new RecyclerAdapter<>(oThis, itemList, new RecyclerAdapter.OnItemViewListener<AnnouncementListModel.DataBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_gonggaolan_item;
            }

            @Override
            public void itemView(RecyclerViewHolder viewHolder, int position, final AnnouncementListModel.DataBean itemBean) {
                RelativeLayout relativeLayout = viewHolder.getView(R.id.relativeLayout);
                ImageView imageView_head = viewHolder.getView(R.id.imageView_head);//头像
                TextView textView_title = viewHolder.getView(R.id.textView_title);//标题
                TextView textView_content = viewHolder.getView(R.id.textView_content);//简介
                TextView textView_time = viewHolder.getView(R.id.textView_time);//时间

                // Here the image is displayed as is, unlike the circular avatar shown on the
                // personal page.
                GlideImageUtils.display(oThis, imageView_head, itemBean.getFirst_image());
                textView_title.setText(itemBean.getTitle());
                textView_content.setText(itemBean.getContent());
                textView_time.setText(itemBean.getCreate_time());

                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent toArticle = new Intent(oThis, WebViewActivity.class);
                        toArticle.putExtra("title_str", itemBean.getTitle());
                        // The title and the page address are passed under the keys title_str and
                        // web_url, and the address is built by appending the article id.
                        toArticle.putExtra("web_url", "http://api.example/web/gonggaoshow.html?article_id=" + itemBean.getArticle_id());
                        startActivity(toArticle);
                    }
                });
            }
        });
        //初始化 item 工具
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        //设置 竖排 视图样式
        recyclerViewHelper.setListViewForVertical(recycleAdapter);

    }

    private void getList() {
        OkHttpClientManager.getAsyn("http://api.example/sy/index.php/index/candy/getarticlelist.html", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastShort("加载失败");
            }

            @Override
            public void onResponse(String response) {
                JsonReader jsonReader = new JsonReader(new StringReader(response));
                try {
                    // A body that is not valid JSON for the model throws here, and the handler
                    // stops without changing the list.
                    bean = new Gson().fromJson(jsonReader, AnnouncementListModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return;
                }
                // An empty body gives no model.
                if (bean == null) {
                    return;
                }

                // getCode() must be present, because equals is called on it.
                if (bean.getCode().equals("200")) {
                    // An empty data list keeps the rows already shown and shows the server message
                    // instead. For example, a "200" reply with data [] leaves the list unchanged.
                    if (bean.getData().size() > 0) {
                        itemList = bean.getData();
                        recycleAdapter.setData(itemList);
                    } else {
                        ToastShort(bean.getMessage());
                    }
                } else {
                    ToastShort(bean.getMessage());
                }
            }
        });
    }
}
