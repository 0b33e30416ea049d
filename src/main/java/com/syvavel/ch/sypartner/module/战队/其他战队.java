/*
 * Shows a list of teams fetched from the server for the stored user, with a search box that
 * filters by team name. Pressing the keyboard's search action, tapping the reset text and pulling
 * to refresh all end in getList, which builds the query from the stored user values, the search
 * text, page and each_num, and on code "200" replaces the adapter's data. Tapping a row opens
 * TeamProfileActivity for that team. page and each_num are never changed in this class, so every
 * request asks for page 1 with 20 entries.
 */
package com.syvavel.ch.sypartner.module.战队;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.其他战队Model;
import com.syvavel.ch.sypartner.module.team.TeamProfileActivity;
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
 * The layout and the views below are bound through xUtils annotations.
 */
@ContentView(R.layout.app_activity_zdlb_lit)
public class 其他战队 extends AppActivity {

    @ViewInject(R.id.imageView)
    private ImageView imageView;
    @ViewInject(R.id.editText_搜索)
    private EditText editText_搜索;
    @ViewInject(R.id.textView_重置)
    private TextView textView_重置;
    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    /**
     * Created in initRecyclerView before the first getList, since the response callback calls
     * setData on it.
     */
    private RecyclerAdapter<其他战队Model.DataBean> recyclerAdapter;
    /**
     * Last parsed response; only its data list is used.
     */
    private 其他战队Model mBean = new 其他战队Model();
    /**
     * Replaced by a new list on each successful response.
     */
    private List<其他战队Model.DataBean> mOtherTeamData = new ArrayList<>();
    /**
     * Sent as query parameters, e.g. "&page=1&each_num=20".
     */
    private int page =1;
    private int each_num = 20;

    /**
     * initTitle wires the back image, search box and reset text of the layout.
     */
    @Override
    protected void InitializeComponent() {
        setToolbar(false);
        initTitle();
    }

    /**
     * The adapter must exist before getList runs, because its callback calls setData on the
     * adapter.
     */
    @Override
    protected void InitializeData() {
        initRecyclerView();
        getList("");
    }

    @Override
    protected void InitializeEvent() {
        // Pull-to-refresh reloads using the current search text, so a filter stays applied; both
        // network callbacks stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> getList(editText_搜索.getText().toString()));
    }

    private void initTitle() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Returns true only for IME_ACTION_SEARCH; any other action returns false and is left to
        // the default handling.
        editText_搜索.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getList(editText_搜索.getText().toString());
                    flag = true;
                }
                return flag;
            }
        });
        textView_重置.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the box and then reloads with "", which asks for the unfiltered list.
                editText_搜索.setText("");
                getList(editText_搜索.getText().toString());
            }
        });
    }

    private void initRecyclerView() {
        recyclerAdapter = new RecyclerAdapter<>(oThis, mOtherTeamData, new RecyclerAdapter.OnItemViewListener<其他战队Model.DataBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_activity_zdlb_item;
            }

            // Binds one team row; the grade is shown with a "VIP" prefix and the counts as online
            // over current, e.g. 5 and 30 give "5/30".
            @Override
            public void itemView(RecyclerViewHolder holder, int position, 其他战队Model.DataBean otherTeamBean) {
                RelativeLayout relativeLayout = holder.getView(R.id.relativeLayout);
                ImageView imageView_head = holder.getView(R.id.imageView_head);
                TextView textView_群名称 = holder.getView(R.id.textView_群名称);
                TextView textView_项目名称 = holder.getView(R.id.textView_项目名称);
                TextView textView_专家名称 = holder.getView(R.id.textView_专家名称);
                TextView textView_群等级 = holder.getView(R.id.textView_群等级);
                TextView textView_群介绍 = holder.getView(R.id.textView_群介绍);
                TextView textView_在线人数 = holder.getView(R.id.textView_在线人数);
                GlideImageUtils.display(oThis, imageView_head, otherTeamBean.getImage());
                textView_群名称.setText(otherTeamBean.getTeam_name());
                textView_项目名称.setText(otherTeamBean.getItem_name());
                textView_专家名称.setText(otherTeamBean.getExpert_name());
                textView_群等级.setText("VIP" + otherTeamBean.getGrade());
                textView_群介绍.setText(otherTeamBean.getIntroduce());
                textView_在线人数.setText(otherTeamBean.getOnline() + "/" + otherTeamBean.getCurrent_num());
                // Opens the team's profile, passing team_id and the team name as title_str.
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(oThis, TeamProfileActivity.class);
                        intent.putExtra("team_id", otherTeamBean.getTeam_id());
                        intent.putExtra("title_str", otherTeamBean.getTeam_name());
                        startActivity(intent);
                    }
                });
            }
        });
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recyclerAdapter);
    }

    /**
     * Uri.encode escapes the team name so spaces, & or non-ASCII letters don't break the query,
     * e.g. "a b" becomes "a%20b"; the user values from getUSER are inserted as they are.
     */
    private void getList(String team_name) {
        String url = "http://api.example/sy/index.php/index/index/getOtherGroupList.html?user_id=" + getUSER("userId") +
                "&user_type=" + getUSER("user_type") + "&team_name=" + Uri.encode(team_name) +
                "&page=" + page + "&each_num=" + each_num;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On network failure the spinner is stopped and a toast shown; the old list stays.
                swipeRefreshLayout.setRefreshing(false);
                ToastShort("加载失败");
            }

            @Override
            public void onResponse(String response) {
                // Stopped before parsing so the spinner ends whatever the outcome.
                swipeRefreshLayout.setRefreshing(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        JsonReader reader = new JsonReader(new StringReader(response));
                        Gson gson = new Gson();
                        mBean = gson.fromJson(reader, 其他战队Model.class);
                        mOtherTeamData = new ArrayList<>();
                        mOtherTeamData.addAll(mBean.getData());
                        recyclerAdapter.setData(mOtherTeamData);
                    } else {
                        // optString gives "" instead of throwing when message is absent.
                        ToastShort(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
