/*
 * Shows the members of one chat group in a vertical list and opens a private chat with whichever
 * member is tapped. The group's imid comes from the launching Intent and is appended to a
 * member-list request. When the server answers with code "200", the parsed members replace the
 * adapter's data. The adapter must exist before that response arrives, because the callback hands
 * the new list straight to it.
 */
package com.syvavel.ch.sypartner.module.team;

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
import com.syvavel.ch.sypartner.model.GroupMemberListModel;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;
import com.lornenex.liquorslib.adapter.RecyclerAdapter;
import com.lornenex.liquorslib.adapter.RecyclerViewHelper;
import com.lornenex.liquorslib.adapter.RecyclerViewHolder;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_qcylb_list)
public class GroupMemberListActivity extends AppActivity {
  @ViewInject(R.id.recyclerView)
  private RecyclerView recyclerView;
  /**
   * Built once in initRecyclerView; later loads swap its data through setData instead of creating
   * a new adapter.
   */
  private RecyclerAdapter<GroupMemberListModel.DataBean> recyclerAdapter;
  private GroupMemberListModel bean = new GroupMemberListModel();
  private List<GroupMemberListModel.DataBean> dataList = new ArrayList<>();
  /**
   * getStringExtra returns null when the "imid" extra is absent, and string concatenation then
   * puts "imid=null" into the request.
   */
  private String imid = "";
  @Override
  protected void InitializeComponent() {
    setToolbarTitle("群成员");
    Intent intent = getIntent();
    imid = intent.getStringExtra("imid");
  }

  @Override
  protected void InitializeData() {
    // The adapter is created before the request starts so the response callback has an adapter to
    // call setData on.
    initRecyclerView();
    getList();
  }

  @Override
  protected void InitializeEvent() {

  }

  private void initRecyclerView(){
    // dataList is still empty here, so rows appear only after getList delivers data.
    recyclerAdapter  = new RecyclerAdapter<>(oThis, dataList, new RecyclerAdapter.OnItemViewListener<GroupMemberListModel.DataBean>() {
      @Override
      public int itemLayout() {
        return R.layout.app_item_qcylb_list;
      }

      @Override
      public void itemView(RecyclerViewHolder holder, int position, final GroupMemberListModel.DataBean dataBean) {
        LinearLayout layout = holder.getView(R.id.layout);
        ImageView imageView_head = holder.getView(R.id.imageView_head);
        TextView textView_name = holder.getView(R.id.textView_name);

        layout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The member_id is used as the chat target and the nick as the conversation title.
            RongIM.getInstance().startPrivateChat(GroupMemberListActivity.this, dataBean.getMember_id(), dataBean.getNick());
          }
        });
        GlideImageUtils.displayToCircle(oThis,imageView_head,dataBean.getImage());
        textView_name.setText(dataBean.getNick());
      }
    });
    RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
    recyclerViewHelper.setListViewForVertical(recyclerAdapter);
  }

  private void getList(){
    // page=1 with each_num=10000 asks for one large page, so the whole list is fetched in a single
    // request with no paging.
    String url = "http://server.example/sy/index.php/index/index/getMemberList.html?page=1&each_num=10000&imid=" + imid;
    OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
      @Override
      public void onError(Request request, Exception e) {

      }

      @Override
      public void onResponse(String response) {
        try {
          JSONObject jb = new JSONObject(response);
          // getString throws JSONException if "code" or "message" is missing, which skips to the
          // catch and leaves the list unchanged.
          String code = jb.getString("code");
          String message = jb.getString("message");
          if (code.equals("200")) {
            // The same response text is parsed a second time, now by Gson into the full model,
            // once the code check has passed.
            JsonReader reader = new JsonReader(new StringReader(response));
            bean = new Gson().fromJson(reader,GroupMemberListModel.class);
            // A new list is built rather than clearing the old one, so the adapter receives a
            // fresh reference on each load.
            dataList = new ArrayList<>();
            dataList.addAll(bean.getData());
            recyclerAdapter.setData(dataList);
          } else {
            // Any code other than "200" only shows the server's message.
            ToastShort(message);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }

      }
    });

  }
}
