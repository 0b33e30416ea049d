/*
 * Loads the park or community details for one listing item and shows them as five label and value
 * rows. The item id comes from the intent. InitializeData starts getInfo, whose async response is
 * checked for code "200", parsed into HouseDetailParkModel, and written into the injected
 * TextShowView fields.
 */
package com.syvavel.ch.sypartner.module.home;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.HouseDetailParkModel;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.squareup.okhttp.Request;

import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 园区规格详情
 */

@ContentView(R.layout.app_activity_fyxq_yqgr)
public class HouseDetailParkActivity extends AppActivity {
    @Override
    protected void InitializeComponent() {
        setToolbarTitle("详情");

        itemId = getIntent().getIntExtra("item_id", 0);
    }

    @Override
    protected void InitializeData() {
        getInfo();
    }

    @Override
    protected void InitializeEvent() {

    }

    @ViewInject(R.id.textShowView_区域)
    private TextShowView textShowView_区域;

    @ViewInject(R.id.textShowView_园区)
    private TextShowView textShowView_园区;

    @ViewInject(R.id.textShowView_建筑年代)
    private TextShowView textShowView_建筑年代;

    @ViewInject(R.id.textShowView_物业公司)
    private TextShowView textShowView_物业公司;

    @ViewInject(R.id.textShowView_物业费)
    private TextShowView textShowView_物业费;

    private HouseDetailParkModel mBean;
    private int itemId = 0;

    //获取数据
    private void getInfo() {
        ShowLoading();
        String URL = "http://api.example/sy/index.php/index/item/gethousecommunityinfo.html?item_id=" + itemId;
        OkHttpClientManager.getAsyn(URL , new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network error only the loading indicator is dismissed, and no message is
                // shown.
                DismissLoading();
            }

            @Override
            public void onResponse(String response) {
                DismissLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    String message = object.getString("message");
                    if (code.equals("200")) {
                        // Gson reads the response through a JsonReader over the same string that
                        // was just parsed by JSONObject.
                        JsonReader jsonReader = new JsonReader(new StringReader(response));
                        Gson gson = new Gson();
                        mBean = gson.fromJson(jsonReader, HouseDetailParkModel.class);

                        //显示
                        textShowView_园区.setValue(mBean.getData().getCommunity_name());

                        textShowView_物业公司.setValue(mBean.getData().getProperty_company());

                        textShowView_物业费.setValue(mBean.getData().getProperty_charge());

                        // Zone, street and address are joined with no separator. For example "A区"
                        // + "B街" + "12号" gives "A区B街12号". A null part appears as the text "null".
                        textShowView_区域.setValue(mBean.getData().getZone() + mBean.getData().getStreet() + mBean.getData().getAddress());

                        textShowView_建筑年代.setValue(mBean.getData().getAge());


                    } else {
                        ToastShort(message);
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged here, and the user sees no toast.
                    e.printStackTrace();
                }
            }
        });
    }

}
