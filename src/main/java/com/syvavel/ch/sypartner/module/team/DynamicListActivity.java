/*
 * Shows a team's posts as a vertical list under a header row that holds the expert's picture and
 * name. InitializeComponent reads the team id from the "item_id" extra. InitializeData then builds
 * the adapter and its header before getList fetches the posts. On a "200" code the whole JSON body
 * is parsed with Gson into a DynamicListModel: its post list replaces the adapter data, and its
 * expert fields fill the header views captured when the header row was bound. Any other code shows
 * the server's message as a short toast.
 */
package com.syvavel.ch.sypartner.module.team;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.DynamicListModel;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;
import com.syvavel.ch.sypartner.view.DialogImage;
import com.lornenex.liquorslib.adapter.RecyclerHFAdapter;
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

@ContentView(R.layout.app_activity_dtlb_list)
public class DynamicListActivity extends AppActivity {
    /**
     * Holds the last parsed response; each successful fetch replaces it as a whole.
     */
    private DynamicListModel bean = new DynamicListModel();
    private RecyclerHFAdapter<DynamicListModel.DataBean.DynamicBean> recyclerHFAdapter;
    private List<DynamicListModel.DataBean.DynamicBean> dataList = new ArrayList<>();
    /**
     * Stays 0 when the starting intent has no "item_id" extra, and it goes into the query string
     * as it is.
     */
    private int teamId = 0;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * These two header views are not injected. The header listener assigns them when the adapter
     * binds the header layout, so they are null until that binding has run.
     */
    private ImageView imageView_header;
    private TextView textView_name;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("动态");
        teamId = getIntent().getIntExtra("item_id", 0);
    }

    @Override
    protected void InitializeData() {
        // The adapter must exist before getList runs, because the response callback calls
        // recyclerHFAdapter.setData.
        initRecyclerView();

        getList();
    }

    @Override
    protected void InitializeEvent() {

    }

    private void initRecyclerView() {
        // The adapter starts on the empty dataList. Each row shows the post text, up to three
        // thumbnails and the creation time.
        recyclerHFAdapter = new RecyclerHFAdapter<>(oThis, dataList, new RecyclerHFAdapter
                .OnItemViewListener<DynamicListModel.DataBean.DynamicBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_dongtai_list;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int position, final DynamicListModel.DataBean.DynamicBean dynamicBean) {
                TextView textView_title = holder.getView(R.id.textView_title);
                ImageView imageView1 = holder.getView(R.id.imageView1);
                ImageView imageView2 = holder.getView(R.id.imageView2);
                ImageView imageView3 = holder.getView(R.id.imageView3);
                TextView textView_time = holder.getView(R.id.textView_time);
                textView_title.setText(dynamicBean.getContent());
                // Slot n is loaded, made clickable and shown only when the URL list has more than
                // n entries and entry n is not null; otherwise it is set to GONE. For a post with
                // two URLs, slots 0 and 1 show and slot 2 hides. The else branch matters because
                // RecyclerView reuses holders, so a slot shown for an earlier post would otherwise
                // keep its old picture. getImage_url() is expected to be non-null here.
                if (dynamicBean.getImage_url().size() > 0 && dynamicBean.getImage_url().get(0) != null) {
                    GlideImageUtils.display(oThis, imageView1, dynamicBean.getImage_url().get(0));
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap builds a new DialogImage for the same URL that the
                            // thumbnail shows.
                            new DialogImage(oThis, dynamicBean.getImage_url().get(0)).show();
                        }
                    });
                    imageView1.setVisibility(View.VISIBLE);
                } else {
                    imageView1.setVisibility(View.GONE);
                }

                if (dynamicBean.getImage_url().size() > 1 && dynamicBean.getImage_url().get(1) != null) {
                    GlideImageUtils.display(oThis, imageView2, dynamicBean.getImage_url().get(1));
                    imageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new DialogImage(oThis, dynamicBean.getImage_url().get(1)).show();
                        }
                    });
                    imageView2.setVisibility(View.VISIBLE);
                } else {
                    imageView2.setVisibility(View.GONE);
                }

                if (dynamicBean.getImage_url().size() > 2 && dynamicBean.getImage_url().get(2) != null) {
                    GlideImageUtils.display(oThis, imageView3, dynamicBean.getImage_url().get(2));
                    imageView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new DialogImage(oThis, dynamicBean.getImage_url().get(2)).show();
                        }
                    });
                    imageView3.setVisibility(View.VISIBLE);
                } else {
                    imageView3.setVisibility(View.GONE);
                }

                textView_time.setText(dynamicBean.getCreate_time());
            }
        });

        // Adds one header row above the posts. Its itemView only stores the header views in
        // fields, and getList's callback fills them later.
        recyclerHFAdapter.addHeaderView(new RecyclerHFAdapter.OnHeaderViewListener() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_dtlb_header;
            }

            @Override
            public void itemView(RecyclerViewHolder holder) {
                imageView_header = holder.getView(R.id.imageView_header);
                textView_name = holder.getView(R.id.textView_name);
            }
        });

        // Lays the adapter out as a vertical list.
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recyclerHFAdapter);
    }

    private void getList() {
        ShowLoading();
        // Only page 1 is requested, with each_num=100, so posts past that first page are never
        // loaded.
        String url = "http://api.example/sy/index.php/index/index/getdynamicslist.html?team_id=" + teamId + "&page=1&each_num=100";

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

                // On a network error the loading indicator is dismissed and the list stays as it
                // was.
                DismissLoading();
            }

            @Override
            public void onResponse(String response) {

                DismissLoading();

                try {
                    // The body is parsed twice: org.json reads code and message first, and Gson
                    // maps the full model only when the code is "200". A missing key makes
                    // getString throw, which the catch below handles.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    if (code.equals("200")) {
                        JsonReader reader = new JsonReader(new StringReader(response));
                        bean = new Gson().fromJson(reader, DynamicListModel.class);

                        // A new list is built and handed to setData, so the field and the adapter
                        // refer to the same list afterwards.
                        dataList = new ArrayList<>();
                        dataList.addAll(bean.getData().getDynamic());
                        recyclerHFAdapter.setData(dataList);

                        // Fills the header, which relies on the header row having been bound
                        // already.
                        GlideImageUtils.displayToCircle(oThis, imageView_header, bean.getData().getExpert_image());
                        textView_name.setText(bean.getData().getExpert_name());

                    } else {
                        // For any non-200 code the server message is toasted and the list keeps
                        // its previous content.
                        ToastShort(message);
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the loading indicator is already
                    // dismissed.
                    e.printStackTrace();
                }

            }
        });
    }
}
