/*
 * Shows one team's profile: a header with the team's picture, name, expert name, grade, a third
 * field and notice, followed by the team's dynamic posts with up to three images each. getList
 * fetches the team by the team_id extra, fills the header views captured when the header was bound
 * and replaces the post list; it runs from InitializeData and again on every onResume. The join
 * button first asks the server whether the current user may chat, and on code "200" opens the
 * team's group chat using the cached bean. Users whose user_type is "1" or "3" also get a toolbar
 * action to publish a post.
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
import com.syvavel.ch.sypartner.model.TeamProfileModel;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;
import com.syvavel.ch.sypartner.view.DialogImage;
import com.lornenex.liquorslib.adapter.RecyclerHFAdapter;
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

/**
 * 战队资料
 */
@ContentView(R.layout.app_activity_zdzl)
public class TeamProfileActivity extends AppActivity{
  /**
   * These header views are not injected; they are assigned only when the adapter binds the header,
   * so getList's success branch depends on that binding having already happened.
   */
  private ImageView imageView_head;
  private TextView textView_战队名称;
  private TextShowView textShowView_专家名称;
  private TextShowView textShowView_等级;
  private TextShowView textShowView_项目名称;
  private TextView textView_公告内容;
  @ViewInject(R.id.recyclerView)
  private RecyclerView recyclerView;
  private RecyclerHFAdapter<TeamProfileModel.DataBean.DynamicBean> recyclerHFAdapter;
  @ViewInject(R.id.textView_加入战队)
  private TextView textView_加入战队;
  private TextShowView textShowView_查看更多;
  /**
   * Holds the last successful profile response; the join click and the chat step both read the
   * team from it.
   */
  private TeamProfileModel bean = new TeamProfileModel();
  private List<TeamProfileModel.DataBean.DynamicBean> dataList = new ArrayList<>();
  /**
   * Stays 0 when the launching Intent has no "team_id" extra.
   */
  private int teamId = 0;
  private String title = "";
  @Override
  protected void InitializeComponent() {
    setToolbarTitle("战队资料");
    if(getUSER("user_type").equals("1") || getUSER("user_type").equals("3")) {
      setToolbarRightValue("发布动态");
      toolbar_rightValue.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(oThis, DynamicPublishActivity.class);
          intent.putExtra("item_id", teamId);
          startActivity(intent);
        }
      });
    }
    Intent intent = getIntent();
    teamId = intent.getIntExtra("team_id",0);
    title = intent.getStringExtra("title_str");
  }

  @Override
  protected void InitializeData() {
    initRecyclerView();
    getList();

  }

  @Override
  protected void InitializeEvent() {
    textView_加入战队.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Before the first successful load there is no data, so taps are ignored rather than
        // asking the server about a team that is not loaded.
        if (bean.getData() == null) {
          return;
        }
        是否可以聊天();
      }
    });
  }

  private void initRecyclerView(){
    recyclerHFAdapter = new RecyclerHFAdapter<>(oThis, dataList, new RecyclerHFAdapter.OnItemViewListener<TeamProfileModel.DataBean.DynamicBean>() {
      @Override
      public int itemLayout() {
        return R.layout.app_item_dongtai_list;
      }

      @Override
      public void itemView(RecyclerViewHolder holder, int position, final TeamProfileModel.DataBean.DynamicBean dataBean) {
        TextView textView_title = holder.getView(R.id.textView_title);
        final ImageView imageView1 = holder.getView(R.id.imageView1);
        final ImageView imageView2 = holder.getView(R.id.imageView2);
        final ImageView imageView3 = holder.getView(R.id.imageView3);
        TextView textView_time = holder.getView(R.id.textView_time);

        textView_title.setText(dataBean.getContent());
        // Each image slot is shown only when the list has that index and the entry is non-null.
        // For example, two URLs show imageView1 and imageView2 and hide imageView3.
        if (dataBean.getImage_url().size() > 0 && dataBean.getImage_url().get(0) != null){
          imageView1.setVisibility(View.VISIBLE);
          GlideImageUtils.display(oThis, imageView1,dataBean.getImage_url().get(0));
            imageView1.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Tapping an image opens that same URL in a DialogImage.
                DialogImage dialogImage = new DialogImage(oThis, dataBean.getImage_url().get(0));
                dialogImage.show();
              }
            });
        } else {
          // An empty first slot hides all three, but the checks below re-evaluate slots two and
          // three and can show them again if those entries exist.
          imageView1.setVisibility(View.GONE);
          imageView2.setVisibility(View.GONE);
          imageView3.setVisibility(View.GONE);
        }
        if (dataBean.getImage_url().size() > 1 && dataBean.getImage_url().get(1) != null){
          imageView2.setVisibility(View.VISIBLE);
          GlideImageUtils.display(oThis, imageView2,dataBean.getImage_url().get(1));
          imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              DialogImage dialogImage = new DialogImage(oThis, dataBean.getImage_url().get(1));
              dialogImage.show();
            }
          });
        } else {
          imageView2.setVisibility(View.GONE);
        }
        if (dataBean.getImage_url().size() > 2 && dataBean.getImage_url().get(2) != null){
          imageView3.setVisibility(View.VISIBLE);
          GlideImageUtils.display(oThis, imageView3,dataBean.getImage_url().get(2));
          imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              DialogImage dialogImage = new DialogImage(oThis, dataBean.getImage_url().get(2));
              dialogImage.show();
            }
          });
        } else {
          imageView3.setVisibility(View.GONE);
        }
        textView_time.setText(dataBean.getCreate_time());

      }
    });
    // Header binding only captures the header's views into fields; their content is filled later
    // by getList.
    recyclerHFAdapter.addHeaderView(new RecyclerHFAdapter.OnHeaderViewListener(){

      @Override
      public int itemLayout() {
        return R.layout.app_item_zhanduiziliao_header;
      }

      @Override
      public void itemView(RecyclerViewHolder holder) {
        imageView_head = holder.getView(R.id.imageView_head);
        textView_战队名称 = holder.getView(R.id.textView_战队名称);
        textShowView_专家名称 = holder.getView(R.id.textShowView_专家名称);
        textShowView_等级 = holder.getView(R.id.textShowView_等级);
        textShowView_项目名称 = holder.getView(R.id.textShowView_项目名称);
        textView_公告内容 = holder.getView(R.id.textView_公告内容);
        textShowView_查看更多 = holder.getView(R.id.textShowView_查看更多);
      }
    });
    RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
    recyclerViewHelper.setListViewForVertical(recyclerHFAdapter);
  }

  private void getList(){
    // The loading indicator is dismissed in both onError and onResponse.
    ShowLoading();
    String url = "http://server.example/sy/index.php/index/index/getgroupinfo.html?team_id=" + teamId;
    OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
      @Override
      public void onError(Request request, Exception e) {
        DismissLoading();

      }

      @Override
      public void onResponse(String response) {
        DismissLoading();
        try {
          JSONObject jb = new JSONObject(response);
          String code = jb.getString("code");
          String message = jb.getString("message");
          if (code.equals("200")) {
            JsonReader reader = new JsonReader(new StringReader(response));
            bean = new Gson().fromJson(reader,TeamProfileModel.class);
            // Header views are written directly here, not through the adapter, using the fields
            // captured at header binding.
            GlideImageUtils.displayToCircle(oThis,imageView_head,bean.getData().getTeam().getImage());
            textView_战队名称.setText(bean.getData().getTeam().getTeam_name());
            textShowView_专家名称.setValue(bean.getData().getTeam().getExpert_name());
            // The grade is prefixed with "VIP", so a grade of 2 shows "VIP2".
            textShowView_等级.setValue("VIP" + bean.getData().getTeam().getGrade());
            // Type "1" shows the item name and type "3" the company name; any other type leaves
            // the field as the layout defines it.
            if (getUSER("user_type").equals("1")){
              textShowView_项目名称.setLabel("项目名称");
              textShowView_项目名称.setValue(bean.getData().getTeam().getItem_name());
            } else if (getUSER("user_type").equals("3")){
              textShowView_项目名称.setLabel("所属公司");
              textShowView_项目名称.setValue(bean.getData().getTeam().getCompany_name());
            }
            textView_公告内容.setText("公告：\n" + bean.getData().getTeam().getNotice());
            // The "view more" listener is set again on each successful load and passes the current
            // teamId.
            textShowView_查看更多.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                Intent intent = new Intent(oThis, DynamicListActivity.class);
                intent.putExtra("item_id",teamId);
                startActivity(intent);
              }
            });
            // The dynamic posts from this response replace the list under the header.
            dataList = new ArrayList<>();
            dataList.addAll(bean.getData().getDynamic());
            recyclerHFAdapter.setData(dataList);
          } else {
            ToastShort(message);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }

      }
    });

  }

  private void 是否可以聊天(){
    ShowLoading();
    // The current user's stored userId is sent with the team id so the server can decide whether
    // this user may chat.
    String url = "http://server.example/sy/index.php/index/index/chat.html?team_id=" + teamId + "&user_id=" + getUSER("userId");
    OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
      @Override
      public void onError(Request request, Exception e) {
        DismissLoading();

      }

      @Override
      public void onResponse(String response) {
        DismissLoading();
        try {
          JSONObject jb = new JSONObject(response);
          String code = jb.getString("code");
          String message = jb.getString("message");
          if (code.equals("200")) {
            // On success the team's id is stored under "team_id" and setTEST is called with the
            // group's imid before RongIM is set to attach user info to messages.
            setUSER("team_id",String.valueOf(bean.getData().getTeam().getTeam_id()));
            setTEST(bean.getData().getTeam().getImid(),"");
            RongIM.getInstance().setMessageAttachedUserInfo(true);
            // The group chat is identified by the team's imid and titled with the team name.
            RongIM.getInstance().startGroupChat(TeamProfileActivity.this, bean.getData().getTeam().getImid(), bean.getData().getTeam().getTeam_name());
          } else {
            ToastShort(message);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }

      }
    });


  }

  /**
   * The profile and post list are fetched again each time the screen resumes, so returning from
   * publishing or from the full list reloads the latest posts.
   */
  @Override
  protected void onResume() {
    super.onResume();
    getList();

  }
}
