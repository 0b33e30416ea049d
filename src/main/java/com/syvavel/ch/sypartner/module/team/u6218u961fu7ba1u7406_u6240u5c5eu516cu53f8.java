/*
 * Lets the user pick one channel company or one project from a server list and submit it as the
 * new owner of a team. The Intent extra type selects the mode: "1" builds the company list and
 * fetches getcompany, "2" builds the project list and fetches getitem, and search, row taps and
 * the button all branch on that same value. A tap on a row stores its id and name in fields and
 * marks matching rows as selected; the button then sends teamChange with teamId and the stored id.
 * On a 200 reply the stored name is handed back to the caller as company_name and the screen
 * closes. InitializeData and InitializeEvent both read type and teamId, so they depend on
 * InitializeComponent having filled them first.
 */
package com.syvavel.ch.sypartner.module.team;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.注册信息_项目名称Model;
import com.syvavel.ch.sypartner.model.注册完善_渠道公司Model;
import com.lornenex.liquorslib.adapter.RecyclerAdapter;
import com.lornenex.liquorslib.adapter.RecyclerViewHelper;
import com.lornenex.liquorslib.adapter.RecyclerViewHolder;
import com.lornenex.liquorslib.view.custom.SearchView;
import com.squareup.okhttp.Request;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_dtgl_ssgs)
public class u6218u961fu7ba1u7406_u6240u5c5eu516cu53f8 extends AppActivity{

    @ViewInject(R.id.searchView)
    private SearchView searchView;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.button)
    private Button button;

    /**
     * Adapter for mode "1". It stays null in mode "2", so every use of it sits behind a type
     * check.
     */
    private RecyclerAdapter<注册完善_渠道公司Model.DataBean> recycleAdapter_company;
    /**
     * Last parsed company reply; getCompany copies its data into a fresh list and does not read it
     * again.
     */
    private 注册完善_渠道公司Model 注册完善_渠道公司Model;
    private List<注册完善_渠道公司Model.DataBean> companyList = new ArrayList<>();

    private RecyclerAdapter<注册信息_项目名称Model.DataBean> recycleAdapter_item;
    private 注册信息_项目名称Model 注册信息_项目名称Model;
    private List<注册信息_项目名称Model.DataBean> itemList = new ArrayList<>();

    private String type = "";  //1 渠道公司   2 项目名称
    /**
     * Stays 0 when the caller passes no teamId; it is sent as team_id on submit.
     */
    private int teamId = 0;
    /**
     * companyId and itemId stay 0 until a row is tapped, so submitting with no selection sends 0
     * as the id.
     */
    private int companyId = 0;
    private int itemId = 0;

    /**
     * Holds the name of the last tapped row in either mode, project names included; setResult
     * returns it as company_name.
     */
    private String company = "";

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("申请转移");

        Intent it = getIntent();
        if (it.hasExtra("type")) {
            type = it.getStringExtra("type");
        }
        if (it.hasExtra("teamId")) {
            teamId = it.getIntExtra("teamId", 0);
        }
    }

    @Override
    protected void InitializeData() {

        // Only "1" and "2" are handled; any other type leaves the list empty, and search and the
        // button then do nothing.
        if (type.equals("1")) {
            initCompanyRecyclerView();
            getCompany();
        }

        if (type.equals("2")) {
            initItemRecyclerView();
            getItem();
        }
    }

    @Override
    protected void InitializeEvent() {

        searchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onSearch(String str) {
                // An empty query refetches from the server. The filter below still runs as well,
                // and because contains("") is true for every row it shows the whole current list
                // until the fetch replaces it.
                if (str.equals("")) {
                    if (type.equals("1")) {
                        getCompany();
                    }
                    if (type.equals("2")) {
                        getItem();
                    }
                }

                if (type.equals("1")) {
                    List<注册完善_渠道公司Model.DataBean> company_list = new ArrayList<>();
                    // This filters the field companyList, which getCompany replaces on each load.
                    // Search therefore always works on the latest fetched data, not on the list
                    // the adapter started with.
                    for (注册完善_渠道公司Model.DataBean vo : companyList) {
                        // Matching is a case-sensitive substring test: "Ab" keeps "Abc Ltd" but
                        // not "abc ltd".
                        if (vo.getCompany().contains(str)) {
                            company_list.add(vo);
                        }
                    }
                    recycleAdapter_company.setData(company_list);
                }

                if (type.equals("2")) {
                    List<注册信息_项目名称Model.DataBean> item_list = new ArrayList<>();
                    // Same filter for projects, on item_name over itemList.
                    for (注册信息_项目名称Model.DataBean vo : itemList) {
                        if (vo.getItem_name().contains(str)) {
                            item_list.add(vo);
                        }
                    }
                    // The filtered list holds the same DataBean objects as itemList, so the
                    // selection loop, which walks itemList, still updates the rows on screen.
                    recycleAdapter_item.setData(item_list);
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("1")) {
                    uploadInfo_company();
                }
                if (type.equals("2")) {
                    uploadInfo_item();
                }
            }
        });
    }

    /**
     * 渠道公司
     */

    private void initCompanyRecyclerView() {
        // The adapter starts with the empty companyList. Rows appear only when getCompany's
        // response calls setData.
        recycleAdapter_company = new RecyclerAdapter<注册完善_渠道公司Model.DataBean>(oThis, companyList, new RecyclerAdapter.OnItemViewListener<注册完善_渠道公司Model.DataBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_dtgl_ssgs;
            }
            @Override
            public void itemView(final RecyclerViewHolder holder, int position, final 注册完善_渠道公司Model.DataBean data) {
                TextView textView = holder.getView(R.id.textView);
                textView.setText(data.getCompany());
                if (data.isState()) {
                    textView.setTextColor(getResources().getColor(R.color.theme_green));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.black));
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // uploadInfo_company reads these later; tapping another row simply
                        // overwrites them.
                        companyId = data.getId();
                        company = data.getCompany();
                        // Selection goes by name, not id: if two companies share a name, both turn
                        // green while companyId holds only the tapped one. Walking companyList
                        // instead of the adapter's current list also clears the mark on rows
                        // hidden by a search.
                        for (注册完善_渠道公司Model.DataBean vo : companyList) {
                            if (vo.getCompany().equals(data.getCompany())) {
                                vo.setState(true);
                            } else {
                                vo.setState(false);
                            }
                        }
                        recycleAdapter_company.refresh();
                    }
                });
            }
        });
        // Both init methods attach to the same recyclerView; only one of them runs for a given
        // type.
        RecyclerViewHelper mRecyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        mRecyclerViewHelper.setListViewForVertical(recycleAdapter_company);
    }

    private void getCompany(){
        String url = "http://api.example/sy/index.php/index/index/getcompany.html";
        // The callback runs after the request completes. onError is empty, so a failed load leaves
        // the list as it was.
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // The reply is read twice: org.json for code and message, then Gson for the
                    // whole body. getString turns a numeric code 200 into "200"; a missing code or
                    // message throws JSONException, which is only printed.
                    String code = json.getString("code");
                    String msg = json.getString("message");
                    if (code.equals("200")) {
                        JsonReader reader = new JsonReader(new StringReader(response));
                        注册完善_渠道公司Model = new Gson().fromJson(reader, 注册完善_渠道公司Model.class);
                        // Builds a new list instead of clearing the old one, then swaps the
                        // adapter over to it with setData.
                        companyList = new ArrayList<>();
                        companyList.addAll(注册完善_渠道公司Model.getData());
                        recycleAdapter_company.setData(companyList);
                    } else {
                        ToastShort(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 项目名称
     */

    private void initItemRecyclerView() {
        // Same row layout and colouring as the company list; only the getter for the shown text
        // differs.
        recycleAdapter_item = new RecyclerAdapter<>(oThis, itemList, new RecyclerAdapter.OnItemViewListener<注册信息_项目名称Model.DataBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_dtgl_ssgs;
            }
            @Override
            public void itemView(final RecyclerViewHolder holder, int position, final 注册信息_项目名称Model.DataBean data) {
                TextView textView = holder.getView(R.id.textView);
                textView.setText(data.getItem_name());
                if (data.isState()) {
                    textView.setTextColor(getResources().getColor(R.color.theme_green));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.black));
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemId = data.getId();
                        // The project name goes into the same company field, so the caller
                        // receives it under company_name in either mode.
                        company = data.getItem_name();
                        for (注册信息_项目名称Model.DataBean vo : itemList) {
                            if (vo.getItem_name().equals(data.getItem_name())) {
                                vo.setState(true);
                            } else {
                                vo.setState(false);
                            }
                        }
                        recycleAdapter_item.refresh();
                    }
                });
            }
        });
        RecyclerViewHelper mRecyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        mRecyclerViewHelper.setListViewForVertical(recycleAdapter_item);
    }

    /**
     * Works like getCompany against the getitem endpoint: on code 200 it fills a new itemList,
     * otherwise it toasts the server message.
     */
    private void getItem(){
        String url = "http://api.example/sy/index.php/index/index/getitem.html";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    String msg = json.getString("message");
                    if (code.equals("200")) {
                        JsonReader reader = new JsonReader(new StringReader(response));
                        注册信息_项目名称Model = new Gson().fromJson(reader, 注册信息_项目名称Model.class);
                        itemList = new ArrayList<>();
                        itemList.addAll(注册信息_项目名称Model.getData());
                        recycleAdapter_item.setData(itemList);
                    } else {
                        ToastShort(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 申请转移
     */
    private void uploadInfo_company() {
        // The loading indicator is dismissed in both callbacks, so it closes after a reply or a
        // failure alike.
        ShowLoading();
        // Parameters go in the query string of a GET: with teamId 7 and companyId 3 the URL ends
        // in team_id=7&company_id=3.
        String url = "http://api.example/sy/index.php/index/index/teamChange.html?team_id=" + teamId + "&company_id=" + companyId;

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                DismissLoading();
            }

            @Override
            public void onResponse(String result) {
                DismissLoading();
                try {
                    JSONObject json = new JSONObject(result);
                    String code = json.getString("code");
                    String msg = json.getString("message");
                    if (code.equals("200")) {
                        ToastShort(msg);
                        // Only a 200 closes the screen; any other code shows the server message
                        // and leaves the user here to pick again.
                        setResult(company);
                    } else {
                        ToastShort(msg);
                    }
                } catch (JSONException  e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void uploadInfo_item() {
        ShowLoading();
        // Same endpoint as the company request, but it sends item_id instead of company_id.
        String url = "http://api.example/sy/index.php/index/index/teamChange.html?team_id=" + teamId + "&item_id=" + itemId;

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                DismissLoading();
            }

            @Override
            public void onResponse(String result) {
                DismissLoading();
                try {
                    JSONObject json = new JSONObject(result);
                    String code = json.getString("code");
                    String msg = json.getString("message");
                    if (code.equals("200")) {
                        ToastShort(msg);
                        setResult(company);
                    } else {
                        ToastShort(msg);
                    }
                } catch (JSONException  e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Overloads Activity.setResult: puts the chosen name on the Intent that started this screen,
     * returns that Intent with RESULT_OK and closes the screen. Both submit paths call it after a
     * 200 reply.
     */
    public void setResult(String company) {
        Intent it = getIntent();

        it.putExtra("company_name", company);

        setResult(RESULT_OK, it);
        finish();
    }
}
