/*
 * Shows a filter picker whose layout and data depend on the title_str extra, then hands the user's
 * picks back to the screen that opened it. onCreate reads the launch extras and passes title_str
 * to initView, which shows one, two or three list columns and starts the matching get method. Each
 * get method fetches JSON asynchronously, rebuilds dataList from a typed bean and calls its init
 * method. The init method attaches ScreenAdapter instances to the columns and, for filters with
 * more than one column, makes a selection in one column refill the next. The adapters and dataList
 * are shared fields overwritten by whichever filter loads; the confirm button reads adapter1 to
 * adapter3, then setResult sends six string extras back and closes the screen.
 */
package com.syvavel.ch.sypartner.module.u7b5bu9009u6761u4ef6;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.model.H_筛选_产品Bean;
import com.syvavel.ch.sypartner.model.H_筛选_付款方式Bean;
import com.syvavel.ch.sypartner.model.H_筛选_价格Bean;
import com.syvavel.ch.sypartner.model.H_筛选_入住时间Bean;
import com.syvavel.ch.sypartner.model.H_筛选_功能Bean;
import com.syvavel.ch.sypartner.model.H_筛选_区域Bean;
import com.syvavel.ch.sypartner.model.H_筛选_地铁Bean;
import com.syvavel.ch.sypartner.model.H_筛选_学区Bean;
import com.syvavel.ch.sypartner.model.H_筛选_属性Bean;
import com.syvavel.ch.sypartner.model.H_筛选_房源类型Bean;
import com.syvavel.ch.sypartner.model.H_筛选_房龄Bean;
import com.syvavel.ch.sypartner.model.H_筛选_朝向Bean;
import com.syvavel.ch.sypartner.model.H_筛选_楼层Bean;
import com.syvavel.ch.sypartner.model.H_筛选_装修Bean;
import com.syvavel.ch.sypartner.model.H_筛选_面积Bean;
import com.syvavel.ch.sypartner.view.SelectorMap;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 筛选
 */

public class ScreenActivity extends AppCompatActivity {

    /**
     * Up to three cascading columns. initView decides which are visible for the current filter,
     * and the init methods give them adapters once data arrives.
     */
    private ListView listView_one, listView_two, listView_three;
    /**
     * Shown or hidden in initView together with listView_two and listView_three respectively.
     */
    private View view_two, view_three;
    /**
     * Each adapter stays null until an init method creates it, so a column the current filter does
     * not use keeps a null adapter. The confirm handler checks for null before reading any of
     * them.
     */
    private ScreenAdapter adapter1, adapter2, adapter3;

    /**
     * One endpoint per filter, each requested by the get method of the same name. The fields are
     * public and not final, and get价格 reassigns 价格URL at run time.
     */
    public String 房源类型URL = "http://api.example/sy/index.php/index/filter/getitemtypeinfo.html";
    public String 区域URL = "http://api.example/sy/index.php/index/filter/getzoneinfo.html";
    public String 属性URL = "http://api.example/sy/index.php/index/filter/getpurposeinfo.html";
    public String 产品URL = "http://api.example/sy/index.php/index/filter/getproductfullinfo.html";
    /**
     * Starts with the same value as 二手房价格URL. get价格 replaces it with 新房价格URL or 二手房价格URL when
     * housingTypes matches one of them; for any other housingTypes this initial value is
     * requested.
     */
    public String 价格URL = "http://api.example/sy/index.php/index/filter/getpricetwoinfo.html";
    public String 新房价格URL = "http://api.example/sy/index.php/index/filter/getpricenewinfo.html";
    public String 二手房价格URL = "http://api.example/sy/index.php/index/filter/getpricetwoinfo.html";
    public String 面积URL = "http://api.example/sy/index.php/index/filter/getareainfo.html";
    public String 功能URL = "http://api.example/sy/index.php/index/filter/getroominfo.html";
    public String 学区URL = "http://api.example/sy/index.php/index/filter/getschoolfullinfo.html";
    public String 地铁URL = "http://api.example/sy/index.php/index/filter/getsubwayfullinfo.html";
    public String 房龄URL = "http://api.example/sy/index.php/index/filter/getyearinfo.html";
    public String 入住时间URL = "http://api.example/sy/index.php/index/filter/getlivetimeinfo.html";
    public String 付款方式URL = "http://api.example/sy/index.php/index/filter/getpaytypeinfo.html";
    public String 装修URL = "http://api.example/sy/index.php/index/filter/getstandardinfo.html";
    public String 朝向URL = "http://api.example/sy/index.php/index/filter/getdirectioninfo.html";
    public String 楼层URL = "http://api.example/sy/index.php/index/filter/getFloorInfo";

    /**
     * Both default to empty strings. They keep that value when the extra is absent, so the equals
     * checks in initView and get价格 still have a string to compare.
     */
    private String title_str = "", housingTypes = "";
    /**
     * Replaced by a new list on each successful response and handed to the new adapter1 right
     * after it is filled. Every filter writes the same field, so it holds only the rows of the
     * last filter that loaded.
     */
    private List<ScreenBean> dataList = new ArrayList<>();
    /**
     * Filled from the adapters' getData and getDataStr when confirm is tapped, and sent back as
     * data1 to data3 and str1 to str3. A column with no adapter, or one that reports nothing,
     * keeps the empty default.
     */
    private String screenData1 = "", screenData2 = "", screenData3 = "";
    private String screenStr1 = "", screenStr2 = "", screenStr3 = "";
    /**
     * Used only to build the query string of the 学区 and 地铁 requests.
     */
    private String zone_id = "", street_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_screen);

        // Each extra is read only when present; otherwise the empty default set on the field is
        // kept.
        Intent intent = getIntent();
        if (intent.hasExtra("title_str")) {
            title_str = intent.getStringExtra("title_str");
        }
        if (intent.hasExtra("housingTypes")) {
            housingTypes = intent.getStringExtra("housingTypes");
        }
        if (intent.hasExtra("zone_id")) {
            zone_id = intent.getStringExtra("zone_id");
        }
        if (intent.hasExtra("street_id")) {
            street_id = intent.getStringExtra("street_id");
        }

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without calling setResult, so the caller receives the default canceled
                // result and none of the picks.
                finish();
            }
        });

        TextView title = findViewById(R.id.title);
        // The heading shows the same string that initView uses to choose the filter.
        title.setText(title_str);

        TextView confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A column's values are copied only when its adapter exists and getData is
                // non-empty; otherwise the field keeps its earlier value, which is empty unless a
                // previous confirm set it. Example: for 价格 only adapter1 exists, so data2, str2,
                // data3 and str3 go back as empty strings.
                if (adapter1 != null && adapter1.getData().length() > 0) {
                    screenData1 = adapter1.getData();
                    screenStr1 = adapter1.getDataStr();
                }
                if (adapter2 != null && adapter2.getData().length() > 0) {
                    screenData2 = adapter2.getData();
                    screenStr2 = adapter2.getDataStr();
                }
                if (adapter3 != null && adapter3.getData().length() > 0) {
                    screenData3 = adapter3.getData();
                    screenStr3 = adapter3.getDataStr();
                }
                // Runs only after all three columns have been read, because it packs the fields
                // into the result and finishes the activity.
                setResult();
            }
        });

        // These lookups must come before initView, which sets their visibility at once and starts
        // the requests whose init methods later attach adapters to them.
        listView_one = findViewById(R.id.listView_one);
        view_two = findViewById(R.id.view_two);
        listView_two = findViewById(R.id.listView_two);
        view_three = findViewById(R.id.view_three);
        listView_three = findViewById(R.id.listView_three);
        initView(title_str);
    }

    /**
     * Compares title_str with fixed filter labels. The checks are separate ifs, but each compares
     * the same string with a different label, so at most one branch runs. A title matching none of
     * them keeps the layout's own visibility and makes no request.
     */
    private void initView(String title_str) {
        //房源类型
        if (title_str.equals("房源类型")) {
            // Single-column filters hide both the second and third columns along with view_two and
            // view_three.
            listView_one.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.GONE);
            listView_two.setVisibility(View.GONE);
            view_three.setVisibility(View.GONE);
            listView_three.setVisibility(View.GONE);

            get房源类型();
        }
        //区域
        if (title_str.equals("区域")) {
            // Two columns: the first for the zone rows and the second for the street rows that
            // get区域 attaches to each zone.
            listView_one.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.VISIBLE);
            listView_two.setVisibility(View.VISIBLE);
            view_three.setVisibility(View.GONE);
            listView_three.setVisibility(View.GONE);

            get区域();
        }
        //属性
        if (title_str.equals("属性")) {
            listView_one.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.GONE);
            listView_two.setVisibility(View.GONE);
            view_three.setVisibility(View.GONE);
            listView_three.setVisibility(View.GONE);

            get属性();
        }
        //产品
        if (title_str.equals("产品")) {
            // The only filter that shows all three columns, matching the three levels that get产品
            // builds.
            listView_one.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.VISIBLE);
            listView_two.setVisibility(View.VISIBLE);
            view_three.setVisibility(View.VISIBLE);
            listView_three.setVisibility(View.VISIBLE);

            get产品();
        }
        //价格
        if (title_str.equals("价格")) {
            listView_one.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.GONE);
            listView_two.setVisibility(View.GONE);
            view_three.setVisibility(View.GONE);
            listView_three.setVisibility(View.GONE);

            get价格();
        }
        //面积
        if (title_str.equals("面积")) {
            listView_one.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.GONE);
            listView_two.setVisibility(View.GONE);
            view_three.setVisibility(View.GONE);
            listView_three.setVisibility(View.GONE);

            get面积();
        }
        //功能
        if (title_str.equals("功能")) {
            listView_one.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.GONE);
            listView_two.setVisibility(View.GONE);
            view_three.setVisibility(View.GONE);
            listView_three.setVisibility(View.GONE);

            get功能();
        }
        //学区
        if (title_str.equals("学区")) {
            // Two columns for the parent and child levels built in get学区.
            listView_one.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.VISIBLE);
            listView_two.setVisibility(View.VISIBLE);
            view_three.setVisibility(View.GONE);
            listView_three.setVisibility(View.GONE);

            get学区();
        }
        //地铁
        if (title_str.equals("地铁")) {
            // Two columns for the parent and child levels built in get地铁.
            listView_one.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.VISIBLE);
            listView_two.setVisibility(View.VISIBLE);
            view_three.setVisibility(View.GONE);
            listView_three.setVisibility(View.GONE);

            get地铁();
        }
        //房龄
        if (title_str.equals("房龄")) {
            listView_one.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.GONE);
            listView_two.setVisibility(View.GONE);
            view_three.setVisibility(View.GONE);
            listView_three.setVisibility(View.GONE);

            get房龄();
        }
        //入住时间
        if (title_str.equals("入住时间")) {
            listView_one.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.GONE);
            listView_two.setVisibility(View.GONE);
            view_three.setVisibility(View.GONE);
            listView_three.setVisibility(View.GONE);

            get入住时间();
        }
        //付款方式
        if (title_str.equals("付款方式")) {
            listView_one.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.GONE);
            listView_two.setVisibility(View.GONE);
            view_three.setVisibility(View.GONE);
            listView_three.setVisibility(View.GONE);

            get付款方式();
        }
        //装修
        if (title_str.equals("装修")) {
            listView_one.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.GONE);
            listView_two.setVisibility(View.GONE);
            view_three.setVisibility(View.GONE);
            listView_three.setVisibility(View.GONE);

            get装修();
        }
        //朝向
        if (title_str.equals("朝向")) {
            listView_one.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.GONE);
            listView_two.setVisibility(View.GONE);
            view_three.setVisibility(View.GONE);
            listView_three.setVisibility(View.GONE);

            get朝向();
        }
        //楼层
        if (title_str.equals("楼层")) {
            listView_one.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.GONE);
            listView_two.setVisibility(View.GONE);
            view_three.setVisibility(View.GONE);
            listView_three.setVisibility(View.GONE);

            get楼层();
        }
    }

    //房源类型
    private void get房源类型() {
        // The request is asynchronous, so rows appear only when onResponse reaches init房源类型.
        // onError is empty: a failed request shows no message and leaves listView_one without an
        // adapter.
        OkHttpClientManager.getAsyn(房源类型URL, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    // The body is parsed twice, once with org.json to read code and message and
                    // once with Gson into the typed bean. getString throws JSONException when
                    // either key is missing, which goes to the catch below without a toast.
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // Only the code "200" builds rows; any other code shows the server's message
                    // and leaves the columns as they were.
                    if (code.equals("200")) {
                        H_筛选_房源类型Bean model = gson.fromJson(s, H_筛选_房源类型Bean.class);
                        dataList = new ArrayList<>();
                        for (H_筛选_房源类型Bean.DataBean bean : model.getData()) {
                            // Top-level rows pass -1 as the third argument, while child rows in
                            // other filters pass their parent's id there.
                            dataList.add(new ScreenBean(bean.getItem_type_id(), bean.getItem_type_name(), -1));
                        }
                        init房源类型();
                    } else {
                        Toast.makeText(ScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init房源类型() {
        // true is passed here and for the first column of 区域 and 学区, and false in every other
        // adapter; what the flag changes is decided inside ScreenAdapter.
        adapter1 = new ScreenAdapter(ScreenActivity.this, dataList, true);
        // With one column there is nothing to cascade, so the listener is empty and the picks are
        // read from adapter1 when confirm is tapped.
        adapter1.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {

            }
        });
        listView_one.setAdapter(adapter1);
    }

    //区域
    private void get区域() {
        // Same request and response pattern as get房源类型, but the rows built here form a two-level
        // tree.
        OkHttpClientManager.getAsyn(区域URL, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        H_筛选_区域Bean model = gson.fromJson(s, H_筛选_区域Bean.class);
                        dataList = new ArrayList<>();
                        for (H_筛选_区域Bean.DataBean bean : model.getData()) {
                            // Each zone row holds its id and name; its streets are attached below
                            // with setChild before it is added to dataList.
                            ScreenBean father = new ScreenBean(bean.getZone_id(), bean.getZone(), -1);

                            List<ScreenBean> childlist = new ArrayList<>();
                            for (H_筛选_区域Bean.DataBean.StreetBean street : bean.getStreet()) {
                                // Street rows use the four-argument constructor, which adds
                                // street_image before the parent zone_id. mapPopup later opens the
                                // value that getUrl returns for the tapped street row.
                                childlist.add(new ScreenBean(street.getStreet_id(), street.getStreet(), street.getStreet_image(), bean.getZone_id()));
                            }
                            father.setChild(childlist);
                            dataList.add(father);
                        }
                        init区域();
                    } else {
                        Toast.makeText(ScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init区域() {
        // adapter1's listener refers to adapter2 before adapter2 is created. This works because a
        // listener runs only on a tap, and by then init区域 has finished and adapter2 is set.
        adapter1 = new ScreenAdapter(ScreenActivity.this, dataList, true);
        adapter1.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {
                // Selecting a zone puts the list the adapter passes with it into the second
                // column; deselecting it empties that column.
                if (screenModel.isSelected()) {
                    adapter2.setData(screenList);
                } else {
                    adapter2.setData(new ArrayList<ScreenBean>());
                }
            }
        });
        listView_one.setAdapter(adapter1);

        // The street column starts empty and is filled only by a zone selection.
        adapter2 = new ScreenAdapter(ScreenActivity.this, new ArrayList<ScreenBean>(), false);
        adapter2.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {
                // Every street tap opens the map dialog with that row's url and position; mapPopup
                // can then clear the pick again.
                mapPopup(screenModel.getUrl(), position);
            }
        });
        listView_two.setAdapter(adapter2);
    }

    //属性
    private void get属性() {
        // Single-level list; each entry in the response becomes one row of the first column.
        OkHttpClientManager.getAsyn(属性URL, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        H_筛选_属性Bean model = gson.fromJson(s, H_筛选_属性Bean.class);
                        dataList = new ArrayList<>();
                        for (H_筛选_属性Bean.DataBean bean : model.getData()) {
                            // purpose_id and purpose become the row's id and label.
                            ScreenBean father = new ScreenBean(bean.getPurpose_id(), bean.getPurpose(), -1);
                            dataList.add(father);
                        }
                        init属性();
                    } else {
                        Toast.makeText(ScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init属性() {
        // One column with false as the adapter flag, like most single-column filters.
        adapter1 = new ScreenAdapter(ScreenActivity.this, dataList, false);
        adapter1.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {

            }
        });
        listView_one.setAdapter(adapter1);
    }

    //产品
    private void get产品() {
        // The response is a three-level tree: products, their children, and each child's
        // third-level items.
        OkHttpClientManager.getAsyn(产品URL, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        H_筛选_产品Bean model = gson.fromJson(s, H_筛选_产品Bean.class);
                        dataList = new ArrayList<>();
                        for (H_筛选_产品Bean.DataBean bean : model.getData()) {
                            // Second-level rows store the product_id of their parent and
                            // third-level rows store the product_child_id of theirs, so each row
                            // carries the id of its parent.
                            ScreenBean fatherbean = new ScreenBean(bean.getProduct_id(), bean.getProduct(), -1);
                            List<ScreenBean> childlist = new ArrayList<>();
                            for (H_筛选_产品Bean.DataBean.ChildBean child : bean.getChild()) {
                                ScreenBean childbean = new ScreenBean(child.getProduct_child_id(), child.getProduct_child(), bean.getProduct_id());

                                List<ScreenBean> childchildlist = new ArrayList<>();
                                for (H_筛选_产品Bean.DataBean.ChildBean.ThirdBean third : child.getThird()) {
                                    childchildlist.add(new ScreenBean(third.getProduct_third_id(), third.getProduct_third(), child.getProduct_child_id()));
                                }
                                // Third-level rows are attached to each second-level row before
                                // that row joins its parent, so the tree is complete when init产品
                                // runs.
                                childbean.setChild(childchildlist);
                                childlist.add(childbean);
                            }
                            fatherbean.setChild(childlist);
                            dataList.add(fatherbean);
                        }
                        init产品();
                    } else {
                        Toast.makeText(ScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init产品() {
        // All three adapters are rebuilt on each load. adapter2 and adapter3 start empty and get
        // rows only through selections.
        adapter1 = new ScreenAdapter(ScreenActivity.this, dataList, false);
        adapter1.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {
                // Picking a top-level product fills the second column and empties the third. The
                // third column fills later, when a second-level item is picked.
                if (screenModel.isSelected()) {
                    adapter2.setData(screenList);
                    adapter3.setData(new ArrayList<ScreenBean>());
                } else {
                    adapter2.setData(new ArrayList<ScreenBean>());
                    adapter3.setData(new ArrayList<ScreenBean>());
                }
            }
        });
        listView_one.setAdapter(adapter1);

        adapter2 = new ScreenAdapter(ScreenActivity.this, new ArrayList<ScreenBean>(), false);
        adapter2.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {
                // A second-level selection drives the third column the same way a first-column
                // selection drives the second; deselecting it empties the third column.
                if (screenModel.isSelected()) {
                    adapter3.setData(screenList);
                } else {
                    adapter3.setData(new ArrayList<ScreenBean>());
                }
            }
        });
        listView_two.setAdapter(adapter2);

        adapter3 = new ScreenAdapter(ScreenActivity.this, new ArrayList<ScreenBean>(), false);
        // Last column, so a tap has nothing to cascade; its picks are read when confirm is tapped.
        adapter3.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {

            }
        });
        listView_three.setAdapter(adapter3);
    }

    //价格
    private void get价格() {
        // housingTypes chooses both the endpoint here and the unit suffix of the labels below. For
        // any other value the current 价格URL is requested unchanged.
        if (housingTypes.equals("新房")) {
            价格URL = 新房价格URL;
        } else if (housingTypes.equals("二手房")) {
            价格URL = 二手房价格URL;
        }

        OkHttpClientManager.getAsyn(价格URL, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        H_筛选_价格Bean model = gson.fromJson(s, H_筛选_价格Bean.class);
                        dataList = new ArrayList<>();
                        for (H_筛选_价格Bean.DataBean bean : model.getData()) {
                            // This default row is added as it is when housingTypes is neither 新房
                            // nor 二手房, so the rows then carry nothing from the response.
                            ScreenBean father = new ScreenBean();
                            if (housingTypes.equals("新房")) {
                                // Example: a price of 100 gives the label 100元/㎡ for 新房 and
                                // 100万元/㎡ for 二手房; price_id is stored as the row id without
                                // change.
                                father = new ScreenBean(bean.getPrice_id(), bean.getPrice() + "元/㎡", -1);
                            } else if (housingTypes.equals("二手房")) {
                                father = new ScreenBean(bean.getPrice_id(), bean.getPrice() + "万元/㎡", -1);
                            }
                            dataList.add(father);
                        }
                        init价格();
                    } else {
                        Toast.makeText(ScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init价格() {
        // One column; the rows already include the unit suffix, so the adapter shows them as
        // built.
        adapter1 = new ScreenAdapter(ScreenActivity.this, dataList, false);
        adapter1.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {

            }
        });
        listView_one.setAdapter(adapter1);
    }

    //面积
    private void get面积() {
        // Single-level list of area ranges for the first column.
        OkHttpClientManager.getAsyn(面积URL, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        H_筛选_面积Bean model = gson.fromJson(s, H_筛选_面积Bean.class);
                        dataList = new ArrayList<>();
                        for (H_筛选_面积Bean.DataBean bean : model.getData()) {
                            // Area labels get the ㎡ suffix; for example an area of 90 becomes the
                            // label 90㎡.
                            ScreenBean father = new ScreenBean(bean.getArea_id(), bean.getArea() + "㎡", -1);
                            dataList.add(father);
                        }
                        init面积();
                    } else {
                        Toast.makeText(ScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init面积() {
        adapter1 = new ScreenAdapter(ScreenActivity.this, dataList, false);
        adapter1.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {

            }
        });
        listView_one.setAdapter(adapter1);
    }

    //功能
    private void get功能() {
        // Single-level list; room_id and room become the id and label of each row.
        OkHttpClientManager.getAsyn(功能URL, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        H_筛选_功能Bean model = gson.fromJson(s, H_筛选_功能Bean.class);
                        dataList = new ArrayList<>();
                        for (H_筛选_功能Bean.DataBean bean : model.getData()) {
                            ScreenBean father = new ScreenBean(bean.getRoom_id(), bean.getRoom(), -1);
                            dataList.add(father);
                        }
                        init功能();
                    } else {
                        Toast.makeText(ScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init功能() {
        // Same one-column setup as the other single-level filters, with an empty listener.
        adapter1 = new ScreenAdapter(ScreenActivity.this, dataList, false);
        adapter1.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {

            }
        });
        listView_one.setAdapter(adapter1);
    }

    //学区
    private void get学区() {
        // zone_id and street_id from the launch extras are appended as query parameters. Example:
        // zone_id 3 and street_id 7 give getschoolfullinfo.html?zone_id=3&street_id=7; when the
        // extras are missing both values are empty.
        OkHttpClientManager.getAsyn(学区URL + "?zone_id=" + zone_id + "&street_id=" + street_id, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        H_筛选_学区Bean model = gson.fromJson(s, H_筛选_学区Bean.class);
                        dataList = new ArrayList<>();
                        for (H_筛选_学区Bean.DataBean bean : model.getData()) {
                            // Each school type becomes a parent row, and its schools are attached
                            // below as children that store school_type_id.
                            ScreenBean father = new ScreenBean(bean.getSchool_type_id(), bean.getSchool_type(), -1);

                            List<ScreenBean> childlist = new ArrayList<>();
                            for (H_筛选_学区Bean.DataBean.SchoolBean school : bean.getSchool()) {
                                childlist.add(new ScreenBean(school.getSchool_name_id(), school.getSchool_name(), bean.getSchool_type_id()));
                            }
                            father.setChild(childlist);
                            dataList.add(father);
                        }
                        init学区();
                    } else {
                        Toast.makeText(ScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init学区() {
        // Same two-column cascade as init区域, except that second-column taps do nothing, so no map
        // dialog opens.
        adapter1 = new ScreenAdapter(ScreenActivity.this, dataList, true);
        adapter1.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {
                if (screenModel.isSelected()) {
                    adapter2.setData(screenList);
                } else {
                    adapter2.setData(new ArrayList<ScreenBean>());
                }
            }
        });
        listView_one.setAdapter(adapter1);

        // The school column starts empty and is filled only when a school type is selected.
        adapter2 = new ScreenAdapter(ScreenActivity.this, new ArrayList<ScreenBean>(), false);
        adapter2.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {

            }
        });
        listView_two.setAdapter(adapter2);
    }

    //地铁
    private void get地铁() {
        // Sends the same zone and street query parameters as get学区, built the same way from the
        // launch extras.
        OkHttpClientManager.getAsyn(地铁URL + "?zone_id=" + zone_id + "&street_id=" + street_id, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        H_筛选_地铁Bean model = gson.fromJson(s, H_筛选_地铁Bean.class);
                        dataList = new ArrayList<>();
                        for (H_筛选_地铁Bean.DataBean bean : model.getData()) {
                            // Each line becomes a parent row, and its stations are attached below
                            // as children that store line_id.
                            ScreenBean father = new ScreenBean(bean.getLine_id(), bean.getLine(), -1);

                            List<ScreenBean> childlist = new ArrayList<>();
                            for (H_筛选_地铁Bean.DataBean.StationBean station : bean.getStation()) {
                                childlist.add(new ScreenBean(station.getStation_id(), station.getStation(), bean.getLine_id()));
                            }
                            father.setChild(childlist);
                            dataList.add(father);
                        }
                        init地铁();
                    } else {
                        Toast.makeText(ScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init地铁() {
        // Passes false for the first column, unlike init区域 and init学区; the cascade into adapter2
        // works the same way.
        adapter1 = new ScreenAdapter(ScreenActivity.this, dataList, false);
        adapter1.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {
                if (screenModel.isSelected()) {
                    adapter2.setData(screenList);
                } else {
                    adapter2.setData(new ArrayList<ScreenBean>());
                }
            }
        });
        listView_one.setAdapter(adapter1);

        // Station column, empty until a line is selected; its taps do nothing extra.
        adapter2 = new ScreenAdapter(ScreenActivity.this, new ArrayList<ScreenBean>(), false);
        adapter2.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {

            }
        });
        listView_two.setAdapter(adapter2);
    }

    //房龄
    private void get房龄() {
        // Single-level list; year_id and year become the id and label of each row.
        OkHttpClientManager.getAsyn(房龄URL, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        H_筛选_房龄Bean model = gson.fromJson(s, H_筛选_房龄Bean.class);
                        dataList = new ArrayList<>();
                        for (H_筛选_房龄Bean.DataBean bean : model.getData()) {
                            ScreenBean father = new ScreenBean(bean.getYear_id(), bean.getYear(), -1);
                            dataList.add(father);
                        }
                        init房龄();
                    } else {
                        Toast.makeText(ScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init房龄() {
        adapter1 = new ScreenAdapter(ScreenActivity.this, dataList, false);
        adapter1.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {

            }
        });
        listView_one.setAdapter(adapter1);
    }

    //入住时间
    private void get入住时间() {
        // Single-level list; livetime_id and livetime become the id and label of each row.
        OkHttpClientManager.getAsyn(入住时间URL, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        H_筛选_入住时间Bean model = gson.fromJson(s, H_筛选_入住时间Bean.class);
                        dataList = new ArrayList<>();
                        for (H_筛选_入住时间Bean.DataBean bean : model.getData()) {
                            ScreenBean father = new ScreenBean(bean.getLivetime_id(), bean.getLivetime(), -1);
                            dataList.add(father);
                        }
                        init入住时间();
                    } else {
                        Toast.makeText(ScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init入住时间() {
        adapter1 = new ScreenAdapter(ScreenActivity.this, dataList, false);
        adapter1.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {

            }
        });
        listView_one.setAdapter(adapter1);
    }

    //付款方式
    private void get付款方式() {
        // Single-level list; pay_type_id and pay_type become the id and label of each row.
        OkHttpClientManager.getAsyn(付款方式URL, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        H_筛选_付款方式Bean model = gson.fromJson(s, H_筛选_付款方式Bean.class);
                        dataList = new ArrayList<>();
                        for (H_筛选_付款方式Bean.DataBean bean : model.getData()) {
                            ScreenBean father = new ScreenBean(bean.getPay_type_id(), bean.getPay_type(), -1);
                            dataList.add(father);
                        }
                        init付款方式();
                    } else {
                        Toast.makeText(ScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init付款方式() {
        adapter1 = new ScreenAdapter(ScreenActivity.this, dataList, false);
        adapter1.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {

            }
        });
        listView_one.setAdapter(adapter1);
    }

    //装修
    private void get装修() {
        OkHttpClientManager.getAsyn(装修URL, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        H_筛选_装修Bean model = gson.fromJson(s, H_筛选_装修Bean.class);
                        dataList = new ArrayList<>();
                        // This response nests its rows one level deeper: they are read from
                        // getData().getTwo() instead of from a list directly under data.
                        for (H_筛选_装修Bean.DataBean.TwoBean bean : model.getData().getTwo()) {
                            ScreenBean father = new ScreenBean(bean.getStandard_id(), bean.getStandard(), -1);
                            dataList.add(father);
                        }
                        init装修();
                    } else {
                        Toast.makeText(ScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init装修() {
        adapter1 = new ScreenAdapter(ScreenActivity.this, dataList, false);
        adapter1.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {

            }
        });
        listView_one.setAdapter(adapter1);
    }

    //朝向
    private void get朝向() {
        // Single-level list; direction_id and direction become the id and label of each row.
        OkHttpClientManager.getAsyn(朝向URL, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        H_筛选_朝向Bean model = gson.fromJson(s, H_筛选_朝向Bean.class);
                        dataList = new ArrayList<>();
                        for (H_筛选_朝向Bean.DataBean bean : model.getData()) {
                            ScreenBean father = new ScreenBean(bean.getDirection_id(), bean.getDirection(), -1);
                            dataList.add(father);
                        }
                        init朝向();
                    } else {
                        Toast.makeText(ScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init朝向() {
        adapter1 = new ScreenAdapter(ScreenActivity.this, dataList, false);
        adapter1.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {

            }
        });
        listView_one.setAdapter(adapter1);
    }

    //楼层
    private void get楼层() {
        // Unlike the other endpoints, this path has no .html suffix.
        OkHttpClientManager.getAsyn(楼层URL, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")) {
                        H_筛选_楼层Bean model = gson.fromJson(s, H_筛选_楼层Bean.class);
                        dataList = new ArrayList<>();
                        for (H_筛选_楼层Bean.DataBean bean : model.getData()) {
                            // floor_id and floor become the id and label of each row, shown in one
                            // column by init楼层.
                            ScreenBean father = new ScreenBean(bean.getFloor_id(), bean.getFloor(), -1);
                            dataList.add(father);
                        }
                        init楼层();
                    } else {
                        Toast.makeText(ScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init楼层() {
        adapter1 = new ScreenAdapter(ScreenActivity.this, dataList, false);
        adapter1.setOnScreenListener(new ScreenAdapter.OnScreenListener() {
            @Override
            public void onScreen(int position, ScreenBean screenModel, List<ScreenBean> screenList) {

            }
        });
        listView_one.setAdapter(adapter1);
    }

    /**
     * Opens the map dialog for a street row that was tapped in the second column. Closing the
     * dialog without a pick clears that row's selection again through setUnchecked, so a street
     * stays picked only when the map choice is confirmed.
     */
    private void mapPopup(String url, final int position) {
        // url is whatever getUrl returns for the tapped street row, passed straight to
        // SelectorMap.
        SelectorMap selectorMap = new SelectorMap(ScreenActivity.this, url);
        selectorMap.setOnMapListener(new SelectorMap.OnMapListener() {
            @Override
            public void onMap(boolean isSelector) {
                if (!isSelector) {
                    // position is the final parameter captured when the dialog was created, so it
                    // always refers to the row that was tapped to open this dialog.
                    adapter2.setUnchecked(position);
                }
            }
        });
        selectorMap.showDialog();
    }

    private void setResult() {
        // The launching intent is reused as the result, so any extras it came with, such as
        // title_str, travel back with the picks and the caller can read which filter answered.
        Intent intent = getIntent();
        // All six extras are put every time; columns with nothing picked send empty strings.
        intent.putExtra("data1", screenData1);
        intent.putExtra("str1", screenStr1);
        intent.putExtra("data2", screenData2);
        intent.putExtra("str2", screenStr2);
        intent.putExtra("data3", screenData3);
        intent.putExtra("str3", screenStr3);
        // RESULT_OK is set only on this path, which the confirm button reaches; the back button
        // finishes without a result.
        setResult(RESULT_OK, intent);
        finish();
    }
}
