/*
 * Shows the subway lines near one listing as a vertical list, one row per line with its station
 * and walking distance. The listing id is read from the "item_id" intent extra. The adapter is
 * bound to an empty list, and then an asynchronous GET for that id is sent without any loading
 * indicator. A response with code "200" is mapped by Gson and its data list replaces the adapter
 * contents. Any other code shows the server message as a toast.
 */
package com.syvavel.ch.sypartner.module.home;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.房源详情_地铁Model;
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
 * @description: 地铁
 */
@ContentView(R.layout.app_activity_fyxq_dt)
public class HouseDetailSubwayActivity extends AppActivity {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    private RecyclerAdapter<房源详情_地铁Model.DataBean> recyclerAdapter;
    private 房源详情_地铁Model bean = new 房源详情_地铁Model();
    private List<房源详情_地铁Model.DataBean> itemList = new ArrayList<>();

    /**
     * Sent as the item_id query value; it defaults to 0 when the launching intent has no such
     * extra.
     */
    private int itemId = 0;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("地铁");
        itemId = getIntent().getIntExtra("item_id", 0);
    }

    @Override
    protected void InitializeEvent() {

    }

    @Override
    protected void InitializeData() {
        // The adapter must exist before the request is sent, because onResponse calls setData on
        // it.
        initRecyclerView();
        getList();
    }

    private void initRecyclerView() {
        recyclerAdapter = new RecyclerAdapter<>(oThis, itemList, new RecyclerAdapter.OnItemViewListener<房源详情_地铁Model.DataBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_fyxq_dt;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int position, 房源详情_地铁Model.DataBean item) {
                TextView textView_地铁线路 = holder.getView(R.id.textView_地铁线路);
                TextView textView_范围 = holder.getView(R.id.textView_范围);
                TextView textView_距离 = holder.getView(R.id.textView_距离);

                textView_地铁线路.setText(item.getLine());
                textView_范围.setText(item.getStation());
                // The distance is wrapped in a label and a metre unit, e.g. a distance of 350
                // becomes "距离地铁站：350米".
                textView_距离.setText("距离地铁站：" + item.getDistance() + "米");
            }
        });
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recyclerAdapter);
    }

    private void getList() {
        OkHttpClientManager.getAsyn("http://api.example/sy/index.php/index/item/getiteminfosubway.html?item_id=" + itemId, new OkHttpClientManager.ResultCallback<String>() {
            // Network failures are ignored here, so the list keeps its current contents and the
            // user gets no message.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing code or message makes getString throw, and the catch below only
                    // logs it.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        // The same body is parsed again, this time by Gson into the model that
                        // carries the row list.
                        JsonReader reader = new JsonReader(new StringReader(result));
                        bean = new Gson().fromJson(reader, 房源详情_地铁Model.class);
                        // A new list is created rather than clearing the old one, so setData must
                        // pass it to the adapter for the rows to change.
                        itemList = new ArrayList<>();
                        itemList.addAll(bean.getData());
                        recyclerAdapter.setData(itemList);
                    } else {
                        ToastShort(message);
                    }
                } catch (JSONException e) {
                    // JSON errors are logged only; nothing is shown to the user.
                    e.printStackTrace();
                }
            }
        });
    }
}
