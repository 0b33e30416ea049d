/*
 * Shows the current user's team: a header with the expert's picture, names, grade, notice and a
 * project or company line, above a four-column grid of members. getInfo loads this by user id,
 * both from InitializeData and on every onResume, so the data refreshes each time the screen
 * returns to the foreground. The parsed TeamManageModel in bean is shared by every click handler,
 * and each handler returns early while bean.getData() is null. The handlers open the post list,
 * the member list or the team edit screen, or, once the server allows it, a Rong IM group chat.
 */
package com.syvavel.ch.sypartner.module.team;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.TeamManageModel;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;
import com.lornenex.liquorslib.adapter.RecyclerAdapter;
import com.lornenex.liquorslib.adapter.RecyclerViewHelper;
import com.lornenex.liquorslib.adapter.RecyclerViewHolder;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_zdgl)
public class TeamManageActivity extends AppActivity {
    @ViewInject(R.id.imageView_head)
    private ImageView imageView_head;
    @ViewInject(R.id.textView_title)
    private TextView textView_title;
    @ViewInject(R.id.textView_name)
    private TextView textView_name;
    @ViewInject(R.id.textView_vip)
    private TextView textView_vip;
    @ViewInject(R.id.textView_公告)
    private TextView textView_公告;
    @ViewInject(R.id.textView_所属项目)
    private TextView textView_所属项目;

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private RecyclerAdapter<TeamManageModel.DataBean.MemberBean> recyclerAdapter;

    /**
     * Replaced on each successful getInfo, so the handlers always read the latest loaded team.
     */
    private TeamManageModel bean = new TeamManageModel();
    private List<TeamManageModel.DataBean.MemberBean> dataList = new ArrayList<>();

    @ViewInject(R.id.textShowView_more)
    private TextShowView textShowView_more;

    @ViewInject(R.id.textView_管理)
    private TextView textView_管理;

    @ViewInject(R.id.textView_群聊)
    private TextView textView_群聊;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("战队管理");
        setToolbarRightValue("我的动态");
        toolbar_rightValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getData() == null) {
                    return;
                }
                Intent intent = new Intent(oThis, DynamicListActivity.class);
                intent.putExtra("item_id", bean.getData().getTeam().getTeam_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void InitializeData() {
        initRecyclerView();
        getInfo();
    }

    @Override
    protected void InitializeEvent() {
        textShowView_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getData() == null) {
                    return;
                }

                // Passes the team's imid as the "imid" extra.
                Intent intent = new Intent(oThis, GroupMemberListActivity.class);
                intent.putExtra("imid", bean.getData().getTeam().getImid());
                startActivity(intent);

            }
        });

        textView_管理.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getData() == null) {
                    return;
                }
                // Passes the current team fields as extras, so the edit screen can show the
                // existing values.
                Intent intent = new Intent(oThis, TeamEditActivity.class);
                intent.putExtra("team_id", bean.getData().getTeam().getTeam_id());
                intent.putExtra("image", bean.getData().getTeam().getImage());
                intent.putExtra("team_name", bean.getData().getTeam().getTeam_name());
                intent.putExtra("company_name", bean.getData().getTeam().getCompany_name());
                intent.putExtra("company_introduce", bean.getData().getTeam().getCompany_introduce());
                intent.putExtra("item_name", bean.getData().getTeam().getItem_name());
                intent.putExtra("item_introduce", bean.getData().getTeam().getItem_introduce());
                intent.putExtra("notice", bean.getData().getTeam().getNotice());
                startActivity(intent);
            }
        });

        textView_群聊.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getData() == null) {
                    return;
                }
                // The guard above matters here, because 是否可以聊天 reads the team id and imid from
                // bean.
                是否可以聊天();
            }
        });
    }

    private void initRecyclerView() {
        // Each grid cell shows a member's round avatar and nick.
        recyclerAdapter = new RecyclerAdapter<>(oThis, dataList, new RecyclerAdapter.OnItemViewListener<TeamManageModel.DataBean.MemberBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_tm_item;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int position, TeamManageModel.DataBean.MemberBean memberBean) {
                ImageView imageView_head = holder.getView(R.id.imageView_head);
                TextView textView_name = holder.getView(R.id.textView_name);
                GlideImageUtils.displayToCircle(oThis, imageView_head, memberBean.getImage());
                textView_name.setText(memberBean.getNick());
            }
        });
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        // Shows the members in a grid of four columns.
        recyclerViewHelper.setGridView(4, recyclerAdapter);
    }

    private void getInfo() {
        ShowLoading();
        // The user id comes from the stored user data through getUSER.
        String url = "http://api.example/sy/index.php/index/index/getExpertGroupInfo.html?user_id=" + getUSER("userId");

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

                DismissLoading();

            }

            @Override
            public void onResponse(String response) {

                DismissLoading();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    if (code.equals("200")) {
                        JsonReader reader = new JsonReader(new StringReader(response));
                        bean = new Gson().fromJson(reader, TeamManageModel.class);

                        GlideImageUtils.displayToCircle(oThis, imageView_head, bean.getData().getTeam().getImage());
                        textView_title.setText(bean.getData().getTeam().getExpert_name());
                        textView_name.setText(bean.getData().getTeam().getExpert_nick());
                        // The grade is shown with a "vip" prefix, so a grade of 2 displays as
                        // "vip2".
                        textView_vip.setText("vip" + bean.getData().getTeam().getGrade());
                        // User type "1" shows the project name and "3" shows the company name. Any
                        // other type leaves this text as it already was.
                        if (getUSER("user_type").equals("1")) {
                            textView_所属项目.setText("所属项目：\n" + bean.getData().getTeam().getItem_name());

                        } else if (getUSER("user_type").equals("3")) {
                            textView_所属项目.setText("所属公司：\n" + bean.getData().getTeam().getCompany_name());
                        }
                        textView_公告.setText("公告：\n" + bean.getData().getTeam().getNotice());

                        // A new list is built and passed to setData, so the member grid shows only
                        // the members from the latest response.
                        dataList = new ArrayList<>();
                        dataList.addAll(bean.getData().getMember());
                        recyclerAdapter.setData(dataList);

                    } else {
                        ToastShort(message);
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and bean keeps its previous value.
                    e.printStackTrace();
                }

            }
        });
    }

    private void 是否可以聊天() {
        ShowLoading();
        // Builds the request from the team id of the loaded bean and the stored user id, which is
        // why the callers check bean.getData() first.
        String url = "http://api.example/sy/index.php/index/index/chat.html?team_id=" + bean.getData().getTeam().getTeam_id() + "&user_id=" + getUSER("userId");

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                DismissLoading();
            }

            @Override
            public void onResponse(String response) {

                DismissLoading();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    if (code.equals("200")) {
                        // Stores the team id in the user data through setUSER before the chat
                        // opens.
                        setUSER("team_id", String.valueOf(bean.getData().getTeam().getTeam_id()));
                        // Asks Rong IM to attach the sender's user info to outgoing messages.
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        // Opens the group chat, using the team's imid as the group id and the team
                        // name as the title.
                        RongIM.getInstance().startGroupChat(TeamManageActivity.this, bean.getData().getTeam().getImid(), bean.getData().getTeam().getTeam_name());

                    } else {
                        // When the server refuses the chat, only its message is shown.
                        ToastShort(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the team each time the screen resumes, so changes made on the edit screen appear
        // when the user returns.
        getInfo();
    }
}
