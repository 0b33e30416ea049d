/*
 * Shows the price breakdown for one listing item. The list has a header with the average price and
 * minimum down payment, followed by one row per price type. initRecyclerView builds the
 * header-capable adapter, and the header's bind callback stores the two header TextViews in
 * fields. getData later fills those fields and replaces the adapter's rows from the async
 * response. initRecyclerView must run before getData, because the response handler writes to both
 * the adapter and the header views.
 */
package com.syvavel.ch.sypartner.module.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.HouseSourceDetailPriceModel;
import com.lornenex.liquorslib.adapter.RecyclerHFAdapter;
import com.lornenex.liquorslib.adapter.RecyclerViewHelper;
import com.lornenex.liquorslib.adapter.RecyclerViewHolder;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_fysq_jg)
public class HouseSourceDetailPriceActivity extends AppActivity {
    @Override
    protected void InitializeComponent() {
        setToolbarTitle("价格");
        Intent intent = getIntent();
        if (intent.hasExtra("item_id")) {
            itemId = intent.getIntExtra("item_id", 0);
        }
    }

    @Override
    protected void InitializeData() {
        initRecyclerView();
        getData();
    }

    @Override
    protected void InitializeEvent() {

    }

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * The adapter is created over itemList, but each successful load swaps in a fresh list through
     * setData.
     */
    private RecyclerHFAdapter<HouseSourceDetailPriceModel.DataBean.DetailPriceBean> recyclerHFAdapter;
    private HouseSourceDetailPriceModel bean = new HouseSourceDetailPriceModel();
    private List<HouseSourceDetailPriceModel.DataBean.DetailPriceBean> itemList = new ArrayList<>();

    private int itemId = 0;
    /**
     * These two views are null until the header is bound. The response handler writes to them, so
     * the header must have been bound before the data arrives.
     */
    private TextView textView_价格范围 , textView_最低首付;

    private void initRecyclerView() {
        recyclerHFAdapter = new RecyclerHFAdapter<>(oThis, itemList, new RecyclerHFAdapter.OnItemViewListener<HouseSourceDetailPriceModel.DataBean.DetailPriceBean>() {

            @Override
            public int itemLayout() {
                return R.layout.app_item_fyxq_jg_item;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int position, HouseSourceDetailPriceModel.DataBean.DetailPriceBean detailPriceBean) {
                TextShowView textShowView = holder.getView(R.id.textShowView);
                textShowView.setLabel(detailPriceBean.getType());
                // The price is shown per square metre, so a price of 12000 displays as "12000/㎡".
                textShowView.setValue(detailPriceBean.getPrice() + "/㎡");
            }
        });

        recyclerHFAdapter.addHeaderView(new RecyclerHFAdapter.OnHeaderViewListener() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_fyxq_jg_header;
            }

            @Override
            public void itemView(RecyclerViewHolder holder) {
                // Binding the header stores its views in fields so getData can update them later
                // without going through the adapter.
                textView_价格范围 = holder.getView(R.id.textView_价格范围);
                textView_最低首付 = holder.getView(R.id.textView_最低首付);

            }
        });

        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recyclerHFAdapter);
    }

    private void getData() {
        ShowLoading();
        String URL = "http://api.example/sy/index.php/index/item/getiteminfoprice.html?item_id=" + itemId;
        OkHttpClientManager.getAsyn(URL, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                DismissLoading();
                // Unlike the other failure paths in this class, a network error here shows "加载失败".
                ToastShort("加载失败");
            }

            @Override
            public void onResponse(String response) {
                DismissLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    // A missing "code" or "message" key throws JSONException. That exception is
                    // only printed, so the screen keeps its empty state.
                    String msg = object.getString("message");
                    if (code.equals("200")) {
                        bean = new Gson().fromJson(response ,HouseSourceDetailPriceModel.class);

                        // The header gets the average price with the same "/㎡" suffix as the rows,
                        // and the minimum payment with a fixed prefix.
                        textView_价格范围.setText(bean.getData().getAverage_price() + "/㎡");
                        textView_最低首付.setText("最低首付 :  " + bean.getData().getMin_pay() );

                        // A new list is built instead of clearing the old one, and setData then
                        // hands it to the adapter.
                        itemList = new ArrayList<>();
                        // The size check keeps an empty detail list from adding rows, and the
                        // adapter then shows only the header.
                        if (bean.getData().getDetail_price().size() >0){
                            itemList.addAll(bean.getData().getDetail_price());
                        }
                        recyclerHFAdapter.setData(itemList);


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
