/*
 * Lets the user pick one entry from a server-fetched list, either companies or items depending on
 * the "type" extra, narrow it with a substring search, and send the pick back to the caller.
 * InitializeComponent reads type, and InitializeData relies on that value to decide which adapter
 * to build and which list to download. The search listener and the row click handlers both work on
 * the full list held in companyList or itemList, sharing the same bean objects, whose state flag
 * drives the green highlight. The confirm button calls setResult, which returns the id and name of
 * the pick and closes the screen.
 */
package com.syvavel.ch.sypartner.module.mine;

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

/**
 * The layout is bound through the xUtils ContentView annotation and the views below through
 * ViewInject, so these fields are null until that injection has run.
 */
@ContentView(R.layout.app_activity_zc_xzxmhgs)
public class SelectItemOrCompanyActivity extends AppActivity {

    @ViewInject(R.id.searchView)
    private SearchView searchView;

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    @ViewInject(R.id.button)
    private Button button;

    /**
     * Only the adapter matching type is ever created; the other stays null, which is why every use
     * of either one sits behind the same type check.
     */
    private RecyclerAdapter<注册完善_渠道公司Model.DataBean> recycleAdapter_company;
    private RecyclerAdapter<注册信息_项目名称Model.DataBean> recycleAdapter_item;

    /**
     * Last parsed response for each kind; only its data list is read afterwards.
     */
    private 注册完善_渠道公司Model 注册完善_渠道公司Model;
    private 注册信息_项目名称Model 注册信息_项目名称Model;
    /**
     * Full, unfiltered lists from the server: searches copy matches out of them, and the click
     * handlers loop over them to set the highlight flag, so they must always hold the latest
     * fetch.
     */
    private List<注册完善_渠道公司Model.DataBean> companyList = new ArrayList<>();
    private List<注册信息_项目名称Model.DataBean> itemList = new ArrayList<>();

    /**
     * Stays "" when the extra is missing, and then neither list is built nor fetched.
     */
    private String type = "";//1公司  2项目

    /**
     * Current selection handed back to the caller; if nothing was tapped the caller gets 0 and "".
     * Only the pair matching type ever changes.
     */
    private int companyId = 0;
    private int itemId = 0;
    private String company = "";
    private String item = "";

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("申请转移");

        //接值
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
    }

    /**
     * The adapter has to exist before the fetch starts, because the response callback calls
     * setData on it.
     */
    @Override
    protected void InitializeData() {
        // Two independent checks: any type other than "1" or "2" leaves the screen empty.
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
        // Filtering is a case-sensitive substring match via contains, e.g. query "北" keeps "北京公司"
        // and "河北公司". On an empty query every bean matches, so the current full list is shown at
        // once and a fresh download is also started, which later replaces it.
        searchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onSearch(String s) {
                if (s.equals("")) {
                    if (type.equals("1")) getCompany();
                    if (type.equals("2")) getItem();
                }
                if (type.equals("1")) {
                    // A new list is built so that companyList keeps every entry for later
                    // searches.
                    List<注册完善_渠道公司Model.DataBean> list = new ArrayList<>();
                    for (注册完善_渠道公司Model.DataBean bean : companyList) {
                        if (bean.getCompany().contains(s)) {
                            list.add(bean);
                        }
                    }
                    // The filtered list holds the same bean objects, so highlight flags set from a
                    // click show up here too.
                    recycleAdapter_company.setData(list);
                }
                if (type.equals("2")) {
                    List<注册信息_项目名称Model.DataBean> list = new ArrayList<>();
                    for (注册信息_项目名称Model.DataBean bean : itemList) {
                        if (bean.getItem_name().contains(s)) {
                            list.add(bean);
                        }
                    }
                    recycleAdapter_item.setData(list);
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult();
            }
        });
    }

    /**
     * Builds the company adapter over companyList, drawing each row as a name whose colour
     * reflects the bean's state flag.
     */
    private void initCompanyRecyclerView() {
        recycleAdapter_company = new RecyclerAdapter<>(oThis, companyList, new RecyclerAdapter.OnItemViewListener<注册完善_渠道公司Model.DataBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_dtgl_ssgs;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int position, 注册完善_渠道公司Model.DataBean bean) {
                TextView textView = holder.getView(R.id.textView);
                textView.setText(bean.getCompany());
                if (bean.isState()) {
                    textView.setTextColor(getResources().getColor(R.color.theme_green));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.black));
                }
                // A tap records the tapped bean's id and name, then marks as selected every bean
                // in the full list with an equal name and clears the rest, so exactly one name is
                // highlighted. If two entries share a name, both light up while companyId holds
                // the tapped one's id.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        companyId = bean.getId();
                        company = bean.getCompany();
                        for (注册完善_渠道公司Model.DataBean bean1 : companyList) {
                            if (bean1.getCompany().equals(bean.getCompany())) {
                                bean1.setState(true);
                            } else {
                                bean1.setState(false);
                            }
                        }
                        // Redraws the rows so the new colours appear.
                        recycleAdapter_company.refresh();
                    }
                });
            }
        });
        // Attaches the adapter to the RecyclerView as a vertical list.
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recycleAdapter_company);
    }

    /**
     * Downloads the company list: code and message are read first with org.json, and only when
     * code is "200" is the whole body parsed again with Gson into the model; otherwise the message
     * is shown as a toast. A missing code or message field throws JSONException, which is only
     * printed, so the list stays as it was.
     */
    private void getCompany() {
        OkHttpClientManager.getAsyn("http://api.example/sy/index.php/index/index/getcompany.html", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        JsonReader reader = new JsonReader(new StringReader(s));
                        Gson gson = new Gson();

                        注册完善_渠道公司Model = gson.fromJson(reader, 注册完善_渠道公司Model.class);
                        // A new list replaces the old one, so any earlier filter is dropped;
                        // companyId and company keep any earlier pick.
                        companyList = new ArrayList<>();
                        companyList.addAll(注册完善_渠道公司Model.getData());
                        recycleAdapter_company.setData(companyList);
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
     * Same pattern as initCompanyRecyclerView, over itemList and keyed on item_name.
     */
    private void initItemRecyclerView() {
        recycleAdapter_item = new RecyclerAdapter<>(oThis, itemList, new RecyclerAdapter.OnItemViewListener<注册信息_项目名称Model.DataBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_dtgl_ssgs;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int position, 注册信息_项目名称Model.DataBean bean) {
                TextView textView = holder.getView(R.id.textView);
                textView.setText(bean.getItem_name());
                if (bean.isState()) {
                    textView.setTextColor(getResources().getColor(R.color.theme_green));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.black));
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the tapped item and highlights every bean in the full itemList
                        // with the same item_name, clearing the rest.
                        itemId = bean.getId();
                        item = bean.getItem_name();
                        for (注册信息_项目名称Model.DataBean bean1 : itemList) {
                            if (bean1.getItem_name().equals(bean.getItem_name())) {
                                bean1.setState(true);
                            } else {
                                bean1.setState(false);
                            }
                        }
                        recycleAdapter_item.refresh();
                    }
                });
            }
        });
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recycleAdapter_item);
    }

    /**
     * Same download and two-step parsing as getCompany, filling itemList and recycleAdapter_item
     * instead.
     */
    private void getItem() {
        OkHttpClientManager.getAsyn("http://api.example/sy/index.php/index/index/getitem.html", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        JsonReader reader = new JsonReader(new StringReader(s));
                        Gson gson = new Gson();

                        注册信息_项目名称Model = gson.fromJson(reader, 注册信息_项目名称Model.class);
                        itemList = new ArrayList<>();
                        itemList.addAll(注册信息_项目名称Model.getData());
                        recycleAdapter_item.setData(itemList);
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
     * Puts all four selection values on the launching intent regardless of type, so the caller
     * reads only the pair it asked for; this no-argument method delegates to the inherited
     * setResult(int, Intent) and then closes the activity.
     */
    public void setResult() {
        Intent intent = getIntent();
        intent.putExtra("companyId", companyId);
        intent.putExtra("company", company);
        intent.putExtra("itemId", itemId);
        intent.putExtra("item", item);
        setResult(RESULT_OK, intent);
        finish();
    }
}
