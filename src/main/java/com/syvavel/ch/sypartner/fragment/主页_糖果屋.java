/*
 * Shows candy goods in a two-column grid and loads them for the current user. InitializeData
 * builds the adapter over an empty list, then requests the goods. The response is first read with
 * org.json for code and message, and it is parsed with Gson only when code is "200". Each cell
 * shows an image, the title and the price, and a tap opens CandyGoodsDetailActivity with goods_id
 * and title_str.
 */
package com.syvavel.ch.sypartner.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppFragment;
import com.syvavel.ch.sypartner.model.糖果屋列表Model;
import com.syvavel.ch.sypartner.module.candy.CandyGoodsDetailActivity;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;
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
 * des:首页糖果屋
 * <p>
 * 商品列表
 */

@ContentView(R.layout.app_fragment_tangguowu_list)
public class 主页_糖果屋 extends AppFragment {

    private RecyclerAdapter<糖果屋列表Model.DataBean> recycleAdapter;
    /**
     * Starts as an empty model and is replaced by each successful parse.
     */
    private 糖果屋列表Model bean = new 糖果屋列表Model();
    /**
     * Starts empty so the adapter has a non-null list before the response arrives. It is replaced
     * by the parsed data list.
     */
    private List<糖果屋列表Model.DataBean> itemList = new ArrayList<>();
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    @Override
    protected void InitializeComponent() {

    }

    @Override
    protected void InitializeData() {

        // The adapter must exist before the request, because onResponse calls
        // recycleAdapter.setData.
        initRecyclerView();
        getList();

    }

    @Override
    protected void InitializeEvent() {

    }


    private void initRecyclerView() {

        recycleAdapter = new RecyclerAdapter<>(oThis, itemList, new RecyclerAdapter.OnItemViewListener<糖果屋列表Model.DataBean>() {

            @Override
            public int itemLayout() {
                return R.layout.app_item_tangguowu_item;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int position, final 糖果屋列表Model.DataBean dataBean) {

                LinearLayout linearLayout = holder.getView(R.id.linearLayout);

                ImageView imageView_head = holder.getView(R.id.imageView_head);
                TextView textView_content = holder.getView(R.id.textView_content);
                TextView textView_num = holder.getView(R.id.textView_num);
                GlideImageUtils.display(oThis, imageView_head, dataBean.getImage());
                textView_content.setText(dataBean.getGoods_title());
                // The price gets a "糖果" suffix, so a price of 30 displays as "30糖果".
                textView_num.setText(dataBean.getPrice() + "糖果");

                // The listener is set on every bind, so it always uses this cell's dataBean.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(oThis, CandyGoodsDetailActivity.class);
                        intent.putExtra("goods_id", dataBean.getGoods_id());
                        intent.putExtra("title_str", dataBean.getGoods_title());
                        startActivity(intent);
                    }
                });
            }

        });

        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        // Two columns per row.
        recyclerViewHelper.setGridView(2, recycleAdapter);
        // Spacing is configured for the same two-column layout.
        recyclerViewHelper.setSpaceGrid(2, 5, true);


    }


    private void getList() {
        String url = "http://server.example/sy/index.php/index/candy/getcandygoodslist.html?user_id=" + getUSER("userId");
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure only shows a toast and keeps the current list.
                ToastShort("加载失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // getString throws JSONException if code or message is absent. The catch below
                    // only prints the trace, so no toast appears in that case.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        JsonReader jsonReader = new JsonReader(new StringReader(response));
                        bean = new Gson().fromJson(jsonReader, 糖果屋列表Model.class);
                        // An empty data array shows the model's message and keeps the previous
                        // list on screen.
                        if (bean.getData().size() > 0) {
                            itemList = bean.getData();
                            recycleAdapter.setData(itemList);

                        } else {
                            ToastShort(bean.getMessage());
                        }
                    } else {
                        ToastShort(message);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


}
