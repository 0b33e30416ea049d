/*
 * Lists reports that other users filed to the signed-in user, each row showing appointment time,
 * applicant, customer name, phone and arrival time. Tapping a row opens
 * ReportReceiveDetailActivity with that row's appointment_id, which the detail screen reads as an
 * int extra. InitializeData builds the adapter first and then calls getList. The response callback
 * replaces itemList and hands it to the adapter.
 */
package com.syvavel.ch.sypartner.module.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.ReportReceiveListModel;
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

/**
 * Description:报备查收-被报备-报备列表
 */
@ContentView(R.layout.app_activity_bbcs_list)
public class ReportReceiveListActivity extends AppActivity {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    /**
     * Last successfully parsed response, replaced on every successful load.
     */
    private ReportReceiveListModel bean = new ReportReceiveListModel();
    /**
     * Initial empty backing list for the adapter; each successful load substitutes a new list
     * through setData.
     */
    private List<ReportReceiveListModel.DataBean> itemList = new ArrayList<>();
    private RecyclerAdapter<ReportReceiveListModel.DataBean> recycleAdapter;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("报备查收列表");
    }

    @Override
    protected void InitializeData() {
        // recycleAdapter has to exist before the request is sent, since onResponse calls setData
        // on it.
        initRecyclerView();
        getList();
    }

    @Override
    protected void InitializeEvent() {

    }

    private void initRecyclerView() {
        // itemLayout supplies the row layout, and itemView binds each DataBean to the row's views
        // and click handler.
        recycleAdapter = new RecyclerAdapter<>(oThis, itemList, new RecyclerAdapter.OnItemViewListener<ReportReceiveListModel.DataBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_bbcs_list_item;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int i, final ReportReceiveListModel.DataBean dataBean) {
                LinearLayout linearLayout = holder.getView(R.id.linearLayout);
                // Reattached on every bind and capturing this row's final dataBean, so a recycled
                // row opens the record it currently displays.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(oThis, ReportReceiveDetailActivity.class);
                        intent.putExtra("appointment_id", dataBean.getAppointment_id());
                        startActivity(intent);
                    }
                });
                TextShowView textShowView_时间姓名 = holder.getView(R.id.textShowView_时间姓名);
                TextShowView textShowView_客户名称 = holder.getView(R.id.textShowView_客户名称);
                TextShowView textShowView_客户电话 = holder.getView(R.id.textShowView_客户电话);
                TextShowView textShowView_到访时间 = holder.getView(R.id.textShowView_到访时间);

                // The time goes into the label and the applicant name into the value of the same
                // TextShowView.
                textShowView_时间姓名.setLabel(dataBean.getAppoint_time());
                textShowView_时间姓名.setValue(dataBean.getApply_name());

                textShowView_客户名称.setValue(dataBean.getCustomer_name());

                textShowView_客户电话.setValue(dataBean.getCustomer_tel());

                textShowView_到访时间.setValue(dataBean.getArrive_time());
            }
        });
        // Attaches the adapter to the RecyclerView as a vertical list.
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recycleAdapter);
    }

    /**
     * Requests the received-report list once; a network error only dismisses the loader, and the
     * list keeps its previous contents.
     */
    private void getList() {
        ShowLoading();
        // Only page 1 is requested, with each_num fixed at 1000; no further pages are fetched.
        String url = "https://backend.example/sy/index.php/index/appointment/getchecklist.html?user_id="
                + getUSER("userId") + "&page=1&each_num=1000";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                DismissLoading();
            }

            @Override
            public void onResponse(String response) {
                DismissLoading();
                try {
                    // getString throws JSONException if code or message is missing, so such a body
                    // only prints a stack trace and the list stays unchanged.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    if (code.equals("200")) {
                        // The body is parsed again by Gson into the typed model, and its data list
                        // is copied into a fresh ArrayList.
                        JsonReader reader = new JsonReader(new StringReader(response));
                        bean = new Gson().fromJson(reader, ReportReceiveListModel.class);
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
