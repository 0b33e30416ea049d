/*
 * Loads the signed-in user's submitted report applications from the backend and shows them as a
 * vertical list, where tapping a row opens ReportApplyDetailActivity for that appointment.
 * InitializeData first builds the adapter over itemList and then starts the asynchronous fetch.
 * The fetch callback replaces itemList and pushes it into the adapter. A progress indicator is
 * shown for the duration of the request and dismissed on both success and failure.
 */
package com.syvavel.ch.sypartner.module.mine;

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
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.ReportApplyListModel;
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
 * Description:报备申请-申请报备列表
 */
@ContentView(R.layout.app_activity_bbsq_list)
public class ReportApplyListActivity extends AppActivity {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    /**
     * Holds the most recently parsed response; it is replaced by a new object on each successful
     * load.
     */
    private ReportApplyListModel bean = new ReportApplyListModel();
    /**
     * Backing list handed to the adapter at construction; onResponse swaps in a fresh list and
     * passes it on with setData rather than mutating this one.
     */
    private List<ReportApplyListModel.DataBean> itemList = new ArrayList<>();
    private RecyclerAdapter<ReportApplyListModel.DataBean> recycleAdapter;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("申请报备列表");
    }

    @Override
    protected void InitializeData() {
        // The adapter must be created before getList, because the response callback calls setData
        // on recycleAdapter.
        initRecyclerView();
        getList();
    }

    @Override
    protected void InitializeEvent() {

    }

    private void initRecyclerView() {
        // The listener tells the adapter which row layout to inflate (itemLayout) and fills each
        // inflated row from its DataBean (itemView).
        recycleAdapter = new RecyclerAdapter<>(this, itemList, new RecyclerAdapter.OnItemViewListener<ReportApplyListModel.DataBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_bbsq_list_item;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int i, final ReportApplyListModel.DataBean dataBean) {
                LinearLayout linearLayout = holder.getView(R.id.linearLayout);
                ImageView imageView_head = holder.getView(R.id.imageView_head);

                TextShowView textShowView_时间状态 = holder.getView(R.id.textShowView_时间状态);
                TextView textView_项目名称 = holder.getView(R.id.textView_项目名称);
                TextView textView_渠道公司名称 = holder.getView(R.id.textView_渠道公司名称);
                TextView textView_客户名称 = holder.getView(R.id.textView_客户名称);
                TextView textView_客户电话 = holder.getView(R.id.textView_客户电话);
                // The click listener is reassigned on every bind and captures this row's final
                // dataBean, so a recycled holder opens the record it currently shows.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(oThis, ReportApplyDetailActivity.class);
                        intent.putExtra("appointment_id", dataBean.getAppointment_id());
                        startActivity(intent);
                    }
                });

                // Concatenating with an empty string converts the appointment time to a String for
                // setLabel, whatever type the getter returns.
                textShowView_时间状态.setLabel(""+dataBean.getAppoint_time());
                textShowView_时间状态.setValue(dataBean.getApply_status());

                textView_项目名称.setText(dataBean.getItem_name());
                textView_渠道公司名称.setText(dataBean.getCompany_name());
                textView_客户名称.setText("客户姓名：" + dataBean.getCustomer_name());
                textView_客户电话.setText("客户电话：" + dataBean.getCustomer_tel());
            }
        });
        // Attaches the adapter to the injected RecyclerView as a vertical list.
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recycleAdapter);
    }

    private void getList() {
        ShowLoading();
        // The user id comes from getUSER("userId") and is appended as the user_id query parameter.
        String url = "https://backend.example/sy/index.php/index/appointment/getappointmentlist.html?user_id=" + getUSER("userId");
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            // On a network failure the loader is dismissed and a failure toast is shown; the
            // current list is left as it was.
            @Override
            public void onError(Request request, Exception e) {
                DismissLoading();
                ToastShort("加载失败");
            }

            @Override
            public void onResponse(String response) {
                DismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // org.json getString throws JSONException when a key is absent, so a body
                    // lacking either code or message falls into the catch, even when the code is
                    // 200.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    if (code.equals("200")) {
                        // The same body is parsed a second time, now by Gson into the typed model;
                        // the first parse only reads the status fields.
                        JsonReader reader = new JsonReader(new StringReader(response));
                        bean = new Gson().fromJson(reader, ReportApplyListModel.class);
                        itemList = new ArrayList<>();
                        itemList.addAll(bean.getData());
                        recycleAdapter.setData(itemList);
                    } else {
                        // For any code other than "200" the server's message is shown and the list
                        // is not changed.
                        ToastShort(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
