/*
 * Shows a vertical list of the user's company sub-accounts, each with an avatar, a name and two
 * counts. Setup builds the adapter over an empty list, then one asynchronous GET fetches the
 * accounts. When the response code is "200", the whole body is mapped with Gson and the adapter's
 * data is replaced; otherwise the server message is toasted.
 */
package com.syvavel.ch.sypartner.module.mine;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.CompanyAccountModel;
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

@ContentView(R.layout.app_activity_gsxh)
public class CompanyAccountActivity extends AppActivity {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    private RecyclerAdapter<CompanyAccountModel.DataBean> recycleAdapter;
    /**
     * Overwritten by each successful response; until then it is an empty model.
     */
    private CompanyAccountModel bean = new CompanyAccountModel();
    private List<CompanyAccountModel.DataBean> itemList = new ArrayList<>();

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("公司小号");
    }

    @Override
    protected void InitializeData() {
        // The adapter must exist before getList starts, because the response callback calls
        // recycleAdapter.setData.
        initRecyclerView();
        getList();
    }

    @Override
    protected void InitializeEvent() {

    }

    private void initRecyclerView() {
        recycleAdapter = new RecyclerAdapter<CompanyAccountModel.DataBean>(oThis, itemList, new RecyclerAdapter.OnItemViewListener<CompanyAccountModel.DataBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_gsxh_item;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int position, CompanyAccountModel.DataBean dataBean) {
                ImageView imageView_head = holder.getView(R.id.imageView_head);
                TextView textView_名称 = holder.getView(R.id.textView_名称);
                TextView textView_在线数量 = holder.getView(R.id.textView_在线数量);
                TextView textView_转发数量 = holder.getView(R.id.textView_转发数量);

                // Circular avatar loaded from the entry's image URL.
                GlideImageUtils.displayToCircle(oThis, imageView_head, dataBean.getImage_url());
                textView_名称.setText(dataBean.getUsername());
                textView_在线数量.setText(dataBean.getCustomer_num());
                textView_转发数量.setText(dataBean.getShare_num());
            }
        });
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recycleAdapter);
    }

    private void getList() {
        // user_id is concatenated into the query without encoding, so it is sent exactly as
        // stored.
        OkHttpClientManager.getAsyn("http://api.example/sy/index.php/index/index/getsmallinfo.html?user_id=" + getUSER("userId"), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastShort("加载失败");
            }

            @Override
            public void onResponse(String json) {
                try {
                    // The body is parsed twice: first with org.json, only to read code and
                    // message, then with Gson for the full model.
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws JSONException when code or message is missing; the catch
                    // below prints it and leaves the list as it was.
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        JsonReader reader = new JsonReader(new StringReader(json));
                        bean = new Gson().fromJson(reader, CompanyAccountModel.class);
                        // A fresh list is filled and given to the adapter through setData, in
                        // place of the list passed when the adapter was built.
                        itemList = new ArrayList<>();
                        itemList.addAll(bean.getData());
                        recycleAdapter.setData(itemList);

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
