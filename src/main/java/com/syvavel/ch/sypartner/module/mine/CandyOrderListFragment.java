/*
 * Fetches and lists the current user's candy orders for one type code in a vertical RecyclerView.
 * The int constructor puts the code into the arguments Bundle, and InitializeComponent reads it
 * back from there. InitializeData builds the adapter and then starts an asynchronous GET whose
 * successful response replaces the adapter's data. Tapping a row opens CandyGoodsDetailActivity
 * for that row's goods.
 */
package com.syvavel.ch.sypartner.module.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.syvavel.ch.sypartner.model.CandyOrderListModel;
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

@ContentView(R.layout.app_fragment_tgdd)
@SuppressLint("ValidFragment")
public class CandyOrderListFragment extends AppFragment {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private RecyclerAdapter<CandyOrderListModel.DataBean> recycleAdapter;
    private CandyOrderListModel bean = new CandyOrderListModel();
    private List<CandyOrderListModel.DataBean> itemList = new ArrayList<>();
    /**
     * Holds the type code; InitializeComponent overwrites it from the arguments.
     */
    private int type = 0;

    public CandyOrderListFragment() {
    }

    /**
     * Writing the code into the arguments as well as the field lets it survive when the fragment
     * is re-created through the empty constructor.
     */
    public CandyOrderListFragment(int type) {
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    @Override
    protected void InitializeComponent() {
        type = getArguments().getInt("type");
    }

    @Override
    protected void InitializeData() {
        // The adapter must exist before getList, because the response callback calls
        // recycleAdapter.setData.
        initRecyclerView();
        getList();
    }

    @Override
    protected void InitializeEvent() {
    }

    private void initRecyclerView() {
        // The adapter starts on the empty itemList; itemView binds one row per DataBean.
        recycleAdapter = new RecyclerAdapter<>(oThis, itemList,
                new RecyclerAdapter.OnItemViewListener<CandyOrderListModel.DataBean>() {
                    @Override
                    public int itemLayout() {
                        return R.layout.app_item_tgdd_item;
                    }

                    @Override
                    public void itemView(RecyclerViewHolder holder, int i, final CandyOrderListModel.DataBean dataBean) {
                        RelativeLayout relativeLayout = holder.getView(R.id.relativeLayout);
                        ImageView imageView_head = holder.getView(R.id.imageView_head);
                        TextView textView_名称 = holder.getView(R.id.textView_名称);
                        TextView textView_状态 = holder.getView(R.id.textView_状态);
                        TextView textView_详情 = holder.getView(R.id.textView_详情);
                        TextView textView_价格 = holder.getView(R.id.textView_价格);
                        // The listener is set again on each bind, so a recycled row opens the
                        // goods of the row it now shows.
                        relativeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(oThis, CandyGoodsDetailActivity.class);
                                intent.putExtra("goods_id", dataBean.getGoods_id());
                                intent.putExtra("title_str", dataBean.getGoods_title());
                                startActivity(intent);
                            }
                        });
                        GlideImageUtils.display(oThis, imageView_head, dataBean.getImage());
                        textView_名称.setText(dataBean.getGoods_title());
                        textView_状态.setText(dataBean.getStatus());
                        textView_详情.setText(dataBean.getInstruction());
                        // For example, goods_num 2 and total_price 30 give "共2件商品 合计: ¥30".
                        textView_价格.setText("共" + dataBean.getGoods_num() + "件商品" + " 合计: ¥" + dataBean.getTotal_price());
                    }
                });
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recycleAdapter);
        recyclerViewHelper.setSpaceList(0, 0, 5, 5);
    }

    /**
     * The type code goes straight into the query, e.g. type 1 adds "&type=1" after the user id.
     */
    private void getList() {
        ShowLoading();
        String url = "http://api.example/sy/index.php/index/candy/getcandyorders.html?user_id="
                + getUSER("userId") + "&type=" + type;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network error only hides the loader; the list keeps its previous rows.
                DismissLoading();
            }

            @Override
            public void onResponse(String s) {
                // The loader is dismissed before parsing, so it closes whatever the body holds.
                DismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing "code" or "message" throws JSONException, which is caught below
                    // and leaves the list unchanged.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        // The body is parsed a second time, now by Gson into the typed model.
                        JsonReader jsonReader = new JsonReader(new StringReader(s));
                        Gson gson = new Gson();
                        bean = gson.fromJson(jsonReader, CandyOrderListModel.class);
                        // A new list on each response means repeated loads replace rows rather
                        // than append them.
                        itemList = new ArrayList<>();
                        itemList.addAll(bean.getData());
                        recycleAdapter.setData(itemList);
                    } else {
                        // A non-200 code shows the server's message and keeps the current rows.
                        ToastShort(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
