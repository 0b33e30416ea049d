/*
 * Shows the school-district entries for one listing as a vertical list. The listing id comes from
 * the "item_id" intent extra. The RecyclerView adapter is first bound to an empty list, and then
 * an asynchronous GET for that id fills it. The response is first read as plain JSON for its code
 * and message. Only when the code is "200" is the whole body mapped by Gson and handed to the
 * adapter; any other code shows the server message as a toast.
 */
package com.syvavel.ch.sypartner.module.home;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.房源详情_学区Model;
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
 * @description: 学区
 */
@ContentView(R.layout.app_activity_fyxq_xq)
public class HouseDetailSchoolActivity extends AppActivity {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    /**
     * Created in initRecyclerView and later fed by onResponse through setData, so initRecyclerView
     * has to run before the request is sent.
     */
    private RecyclerAdapter<房源详情_学区Model.DataBean> recyclerAdapter;
    private 房源详情_学区Model bean = new 房源详情_学区Model();
    private List<房源详情_学区Model.DataBean> itemList = new ArrayList<>();

    /**
     * Listing id appended to the request URL as the item_id query value; it stays 0 when the
     * intent carries no such extra.
     */
    private int itemId = 0;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("学区");
        itemId = getIntent().getIntExtra("item_id", 0);
    }

    @Override
    protected void InitializeEvent() {

    }

    @Override
    protected void InitializeData() {
        // The adapter is built before the request starts, so the response callback always finds a
        // non-null adapter to update.
        initRecyclerView();
        getList();
    }

    private void initRecyclerView() {
        recyclerAdapter = new RecyclerAdapter<>(oThis, itemList, new RecyclerAdapter.OnItemViewListener<房源详情_学区Model.DataBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_fyxq_xq;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int position, 房源详情_学区Model.DataBean item) {
                TextView textView_学校类型 = holder.getView(R.id.textView_学校类型);
                TextView textView_学校名称 = holder.getView(R.id.textView_学校名称);
                TextView textView_入学要求 = holder.getView(R.id.textView_入学要求);

                textView_学校类型.setText(item.getSchool_type());
                textView_学校名称.setText(item.getSchool_name());
                // Only the admission condition gets a fixed label, e.g. a condition of "本区户籍" is
                // shown as "入学要求：本区户籍".
                textView_入学要求.setText("入学要求：" + item.getCondition());
            }
        });
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recyclerAdapter);
    }

    private void getList() {
        ShowLoading();
        OkHttpClientManager.getAsyn("http://api.example/sy/index.php/index/item/getiteminfoschool.html?item_id=" + itemId, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request only hides the loading indicator, so the list keeps what it
                // had, which is nothing on the first load.
                DismissLoading();
            }

            @Override
            public void onResponse(String result) {
                DismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when either key is absent, and the catch
                    // below only logs it without telling the user.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        // The same body is read a second time, now by Gson into the typed model
                        // whose data list feeds the rows.
                        JsonReader reader = new JsonReader(new StringReader(result));
                        bean = new Gson().fromJson(reader, 房源详情_学区Model.class);
                        // The field gets a fresh list, so the list given to the adapter at
                        // construction is no longer the field's list; setData is what hands the
                        // new rows to the adapter.
                        itemList = new ArrayList<>();
                        itemList.addAll(bean.getData());
                        recyclerAdapter.setData(itemList);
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
