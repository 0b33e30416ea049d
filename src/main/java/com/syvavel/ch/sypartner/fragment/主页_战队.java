/*
 * Shows the user's own teams and other teams in a single scrolling list, then loads both sets from
 * the server. initRecyclerView builds a vertical adapter for OtherTeamBean rows. Its header hosts
 * a horizontal adapter for MyTeamBean items, so that must run before getList, whose callback calls
 * recyclerHFAdapter.setData. The response callback stores mBean, mMyTeamData and mOtherTeamData,
 * which the adapters read. Tapping an item in either list opens TeamProfileActivity with the
 * extras team_id and title_str.
 */
package com.syvavel.ch.sypartner.fragment;

import android.content.Intent;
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
import com.syvavel.ch.sypartner.model.主页_战队Model;
import com.syvavel.ch.sypartner.module.team.TeamProfileActivity;
import com.syvavel.ch.sypartner.module.战队.其他战队;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;
import com.lornenex.liquorslib.adapter.RecyclerAdapter;
import com.lornenex.liquorslib.adapter.RecyclerHFAdapter;
import com.lornenex.liquorslib.adapter.RecyclerViewHelper;
import com.lornenex.liquorslib.adapter.RecyclerViewHolder;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.squareup.okhttp.Request;

import java.io.StringReader;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * des:首页战队
 */

@ContentView(R.layout.app_fragment_zhandui)
public class 主页_战队 extends AppFragment {


    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * Renders other-team rows plus the header that holds the my-team list.
     */
    private RecyclerHFAdapter<主页_战队Model.DataBean.OtherTeamBean> recyclerHFAdapter;
    /**
     * The last parsed response, replaced on every onResponse call.
     */
    private 主页_战队Model mBean;
    /**
     * Rebuilt every time the header binds, over whatever mMyTeamData holds at that moment.
     */
    private RecyclerAdapter<主页_战队Model.DataBean.MyTeamBean> recycleAdapter;


    /**
     * Null until a successful response assigns it.
     */
    private List<主页_战队Model.DataBean.MyTeamBean> mMyTeamData;
    /**
     * Null until a successful response assigns it, then passed to recyclerHFAdapter.setData.
     */
    private List<主页_战队Model.DataBean.OtherTeamBean> mOtherTeamData;

    @Override
    protected void InitializeComponent() {

    }

    /**
     * The adapter must exist before the request starts, because the success callback calls
     * recyclerHFAdapter.setData.
     */
    @Override
    protected void InitializeData() {

        initRecyclerView();
        getList();
    }

    @Override
    protected void InitializeEvent() {

    }



    private void initRecyclerView() {

        // mOtherTeamData is still null here on first use; the rows arrive later through setData.
        recyclerHFAdapter = new RecyclerHFAdapter<>(oThis, mOtherTeamData, new RecyclerHFAdapter.OnItemViewListener<主页_战队Model.DataBean.OtherTeamBean>() {
          
            @Override
            public int itemLayout() {
                return R.layout.app_item_fragment_zd_item;
            }

            @Override
            public void itemView(RecyclerViewHolder holder,
                                 int position, final 主页_战队Model.DataBean.OtherTeamBean otherTeamBean) {

                final RelativeLayout relativeLayout = holder.getView(R.id.relativeLayout);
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
                // The grade is shown with a "VIP" prefix, so a grade of 3 displays as "VIP3".
                textView_群等级.setText("VIP" + otherTeamBean.getGrade());
                textView_群介绍.setText(otherTeamBean.getIntroduce());
                // Shows online over capacity, so 12 online with a maximum of 50 displays as
                // "12/50".
                textView_在线人数.setText(otherTeamBean.getOnline() + "/" + otherTeamBean.getMax_num());


                // The listener is set again on every bind, so a recycled view always opens the
                // team it currently shows.
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(oThis, TeamProfileActivity.class);
                        // The header's my-team items use these same two extra keys.
                        intent.putExtra("team_id", otherTeamBean.getTeam_id());
                        intent.putExtra("title_str", otherTeamBean.getTeam_name());
                        startActivity(intent);
                    }
                });

            }
        });

//        我的战队
        recyclerHFAdapter.addHeaderView(new RecyclerHFAdapter.OnHeaderViewListener() {


            @Override
            public int itemLayout() {
                return R.layout.app_item_fragment_zd_header;
            }

            @Override
            public void itemView(RecyclerViewHolder holder) {

                RecyclerView recyclerView_header = holder.getView(R.id.recyclerView_header);
                final TextShowView textShowView_其他战队 = holder.getView(R.id.textShowView_其他战队);
                // A new adapter is created on each header bind. It captures the mMyTeamData
                // reference current at that time, not later reassignments.
                recycleAdapter = new RecyclerAdapter<>(oThis, mMyTeamData, new RecyclerAdapter.OnItemViewListener<主页_战队Model.DataBean.MyTeamBean>() {


                    @Override
                    public int itemLayout() {
                        return R.layout.app_item_fragment_zd_wdzd_item;
                    }

                    @Override
                    public void itemView(RecyclerViewHolder holder, int position, final 主页_战队Model.DataBean.MyTeamBean myTeamBean) {
                        final RelativeLayout linearLayout = holder.getView(R.id.linearLayout);
                        ImageView imageView_head = holder.getView(R.id.imageView_head);
                        TextView textView_title = holder.getView(R.id.textView_title);

                        ImageView imageView_xiaohongdian = holder.getView(R.id.imageView_xiaohongdian);

                        // My-team avatars are cropped to a circle, while other-team rows use plain
                        // display.
                        GlideImageUtils.displayToCircle(oThis, imageView_head, myTeamBean.getImage());

                        textView_title.setText(myTeamBean.getTeam_name());

                        // getTEST is looked up with the imid as a string. Only "1" shows the red
                        // dot; any other value uses GONE, so the dot takes no space.
                        if (getTEST(String.valueOf(myTeamBean.getImid())).equals("1")) {
                            imageView_xiaohongdian.setVisibility(View.VISIBLE);
                        } else {
                            imageView_xiaohongdian.setVisibility(View.GONE);
                        }
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), TeamProfileActivity.class);
                                intent.putExtra("team_id", myTeamBean.getTeam_id());
                                intent.putExtra("title_str", myTeamBean.getTeam_name());
                                startActivity(intent);
                            }
                        });
                    }
                });

                // Lays out the header's inner list horizontally.
                RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView_header);
                recyclerViewHelper.setListViewForHorizontal(recycleAdapter);

                textShowView_其他战队.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens 其他战队 with no extras.
                        startActivity(其他战队.class);
                    }
                });
            }
        });

        // Lays out the outer list vertically.
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recyclerHFAdapter);
    }


    private void getList() {
        // Paired with DismissLoading in both the error and the response callbacks.
        ShowLoading();
        // user_id and user_type come from getUSER.
        String url = "http://server.example/sy/index.php/index/index/getgrouplist.html?user_id=" + getUSER("userId") + "&user_type=" + getUSER("user_type");
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                DismissLoading();
            }

            @Override
            public void onResponse(String response) {
                DismissLoading();
                JsonReader jsonReader = new JsonReader(new StringReader(response));
                // Gson parses the entire response into the model through a JsonReader.
                mBean = new Gson().fromJson(jsonReader, 主页_战队Model.class);
                // The code is compared as the string "200". Any other code shows the server
                // message as a toast and leaves both lists unchanged.
                if (mBean.getCode().equals("200")) {

                    mMyTeamData =  mBean.getData().getMy_team();
                    mOtherTeamData =  mBean.getData().getOther_team();

                    // Only the other-team list is pushed to an adapter here. The my-team list is
                    // stored for when the header adapter is next created.
                    recyclerHFAdapter.setData(mOtherTeamData);
                } else {
                    ToastShort(mBean.getMessage());
                }

            }
        });

    }


}
