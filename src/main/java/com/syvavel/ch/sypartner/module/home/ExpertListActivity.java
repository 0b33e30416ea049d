/*
 * Shows a list of experts for one project: it reads a type string, an item id and a company id
 * from the launching intent and requests the list from the server in one call of page 1 with up to
 * 1000 entries. The JSON reply is parsed with Gson into 其他战队Model, and its data list is handed to
 * a RecyclerAdapter that binds one row per DataBean. Tapping a row opens TeamProfileActivity with
 * that row's team id and team name. The fields bean and itemList are replaced with new objects on
 * each successful reply.
 */
package com.syvavel.ch.sypartner.module.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.其他战队Model;
import com.syvavel.ch.sypartner.module.team.TeamProfileActivity;
import com.lornenex.liquorslib.adapter.RecyclerAdapter;
import com.lornenex.liquorslib.adapter.RecyclerViewHelper;
import com.lornenex.liquorslib.adapter.RecyclerViewHolder;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_zjlb_list)
public class ExpertListActivity extends AppActivity {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;//列表

    private 其他战队Model bean = new 其他战队Model();
    private RecyclerAdapter<其他战队Model.DataBean> recycleAdapter;
    private List<其他战队Model.DataBean> itemList = new ArrayList<>();
    private String type = "";
    /**
     * getIntExtra falls back to 0 when the intent has no such extra, and that 0 is then sent as-is
     * in the query.
     */
    private int itemid = 0;
    private int companyId = 0;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("项目名称");
        Intent intent = getIntent();
        type = intent.getStringExtra("type_str");
        itemid = intent.getIntExtra("item_id", 0);
        companyId = intent.getIntExtra("company_id", 0);
    }

    @Override
    protected void InitializeData() {
        // The adapter is created before the request starts so that it already exists when the
        // asynchronous reply calls recycleAdapter.setData.
        initRecyclerView();
        getList();
    }

    @Override
    protected void InitializeEvent() {

    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // The adapter starts on the empty itemList, and the listener supplies both the row layout
        // and the per-row binding.
        recycleAdapter = new RecyclerAdapter<>(oThis, itemList, new RecyclerAdapter.OnItemViewListener<其他战队Model.DataBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_zjlb_list;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int i, final 其他战队Model.DataBean itemBean) {
                AutoLinearLayout layout = holder.getView(R.id.layout);
                ImageView 展示img = holder.getView(R.id.展示img);
                TextView 战队tv = holder.getView(R.id.战队tv);
                TextView 姓名tv = holder.getView(R.id.姓名tv);
                TextView vip_tv = holder.getView(R.id.vip_tv);
                TextView 专家介绍tv = holder.getView(R.id.专家介绍tv);
                TextView 项目名称tv = holder.getView(R.id.项目名称tv);
                TextView 数量tv = holder.getView(R.id.数量tv);
                // Glide loads the image URL asynchronously into the row's image view, tied to this
                // activity.
                Glide.with(ExpertListActivity.this).load(itemBean.getImage()).into(展示img);
                战队tv.setText(itemBean.getTeam_name());
                姓名tv.setText(itemBean.getExpert_name());
                // The grade is appended to a fixed prefix, so a grade of 3 shows as "VIP3".
                vip_tv.setText("VIP" + itemBean.getGrade());
                项目名称tv.setText(itemBean.getItem_name());
                // The online count is shown against a fixed 100, so an online value of 42 shows as
                // "42/100".
                数量tv.setText(itemBean.getOnline() + "/" + "100");
                // The listener is set again on every bind and captures the final itemBean, so a
                // click always uses the data of the row it was bound to.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点进战队详情
                        Intent intent = new Intent(ExpertListActivity.this, TeamProfileActivity.class);
                        intent.putExtra("team_id", itemBean.getTeam_id());
                        intent.putExtra("title_str", itemBean.getTeam_name());
                        startActivity(intent);
                    }
                });
            }
        });
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recycleAdapter);
    }


    /**
     * 专家列表
     */
    private void getList() {
        ShowLoading();
        // Page 1 with each_num 1000 fetches everything in one request; the list has no further
        // paging.
        String url = "http://api.example/sy/index.php/index/item/getExpertList?type=" + type
                + "&page=" + 1 + "&each_num=" + 1000 + "&item_id=" + itemid + "&company_id=" + companyId;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network error only the loading indicator is dismissed, and the list keeps
                // whatever it showed before.
                DismissLoading();
            }

            @Override
            public void onResponse(String response) {
                DismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Android's JSONObject.getString coerces a numeric code to text, so a code of
                    // 200 still matches "200"; a missing key throws JSONException.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        // The whole reply is parsed again by Gson into the model; the JSONObject
                        // pass above only checks code and message.
                        JsonReader reader = new JsonReader(new StringReader(response));
                        bean = new Gson().fromJson(reader, 其他战队Model.class);
                        // A fresh list is filled and passed to setData, which replaces the rows on
                        // screen instead of appending to them.
                        itemList = new ArrayList<>();
                        itemList.addAll(bean.getData());
                        recycleAdapter.setData(itemList);
                    } else {
                        ToastShort(message);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing code or message key is only logged, and the
                    // screen is left unchanged.
                    e.printStackTrace();
                }
            }
        });
    }
}
