/*
 * Shows one subscription, chosen by the "subscribe_id" extra, and links to the edit and unlist
 * screens. getList fetches the details asynchronously, keeps the parsed model in mBean and fills
 * the shared fields. It then shows either the new-house or the second-hand panel, depending on the
 * item type. getList runs from InitializeData and again on every onResume. The edit handler
 * depends on mBean having loaded, while the unlist handler needs only the id.
 */
package com.syvavel.ch.sypartner.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.SubscribeDetailModel;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.squareup.okhttp.Request;

import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_dylb_detail)
public class SubscribeDetailActivity extends AppActivity {

    @ViewInject(R.id.textView_编辑)
    private TextView textView_编辑;
    @ViewInject(R.id.textView_下架)
    private TextView textView_下架;
    @ViewInject(R.id.textShowView_客户名称)
    private TextShowView textShowView_客户名称;
    @ViewInject(R.id.textShowView_房源类型)
    private TextShowView textShowView_房源类型;
    @ViewInject(R.id.textShowView_所属区域)
    private TextShowView textShowView_所属区域;
    @ViewInject(R.id.textShowView_功能)
    private TextShowView textShowView_功能;
    @ViewInject(R.id.textShowView_价格)
    private TextShowView textShowView_价格;
    @ViewInject(R.id.textShowView_面积)
    private TextShowView textShowView_面积;
    @ViewInject(R.id.linearLayout_old)
    private LinearLayout linearLayout_old;
    @ViewInject(R.id.textShowView_old_朝向)
    private TextShowView textShowView_old_朝向;
    @ViewInject(R.id.textShowView_old_楼层)
    private TextShowView textShowView_old_楼层;
    @ViewInject(R.id.textShowView_old_装修要求)
    private TextShowView textShowView_old_装修要求;
    @ViewInject(R.id.textShowView_old_学区)
    private TextShowView textShowView_old_学区;
    @ViewInject(R.id.textShowView_old_房龄)
    private TextShowView textShowView_old_房龄;
    @ViewInject(R.id.textShowView_old_地铁)
    private TextShowView textShowView_old_地铁;
    @ViewInject(R.id.linearLayout_new)
    private LinearLayout linearLayout_new;
    @ViewInject(R.id.textShowView_new_学区)
    private TextShowView textShowView_new_学区;
    @ViewInject(R.id.textShowView_new_属性)
    private TextShowView textShowView_new_属性;
    @ViewInject(R.id.textShowView_new_产品)
    private TextShowView textShowView_new_产品;
    @ViewInject(R.id.textShowView_new_地铁)
    private TextShowView textShowView_new_地铁;
    /**
     * Falls back to 0 when the extra is missing, and that 0 is still sent in the request.
     */
    private int subscribe_id = 0;
    /**
     * Stays null until the first response with code "200"; each later success replaces it.
     */
    private SubscribeDetailModel mBean;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("详情");
        subscribe_id = getIntent().getIntExtra("subscribe_id", 0);
    }

    @Override
    protected void InitializeData() {
        getList();
    }

    @Override
    protected void InitializeEvent() {
        // Forwards the id plus room, price, area, school and item type from the last loaded
        // details, so the edit screen starts from the values shown here.
        textView_编辑.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // details not loaded yet
                if (mBean == null) {
                    return;
                }
                Intent intent = new Intent(oThis, SubscribeEditActivity.class);
                intent.putExtra("subscribe_id", subscribe_id);
                intent.putExtra("room", mBean.getData().getRoom());
                intent.putExtra("price", mBean.getData().getPrice());
                intent.putExtra("area", mBean.getData().getArea());
                intent.putExtra("school", mBean.getData().getSchool());
                intent.putExtra("housingTypes", mBean.getData().getItem_type());
                startActivity(intent);
            }
        });
        // Unlisting sends only the id, so it works even before the details arrive.
        textView_下架.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis, SubscribeUnlistActivity.class);
                intent.putExtra("subscribe_id", subscribe_id);
                startActivity(intent);
            }
        });
    }

    /**
     * Unlike the list screens, this fetch shows no loading indicator.
     */
    private void getList() {
        String url = "http://api.example/sy/index.php/index/subscribe/getsubscribeinfo.html?subscribe_id="
                + subscribe_id;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            // A failed request leaves every field as it was, and mBean keeps its previous value.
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
                        JsonReader jsonReader = new JsonReader(new StringReader(s));
                        Gson gson = new Gson();
                        // Assigning mBean here is what enables the edit button.
                        mBean = gson.fromJson(jsonReader, SubscribeDetailModel.class);
                        textShowView_客户名称.setValue(mBean.getData().getCustomer_name());
                        textShowView_房源类型.setValue(mBean.getData().getItem_type());
                        // Zone and street are joined with no separator, e.g. zone "A区" and street
                        // "B街" show as "A区B街".
                        textShowView_所属区域.setValue(mBean.getData().getZone() + mBean.getData().getStreet());
                        textShowView_功能.setValue(mBean.getData().getRoom());
                        textShowView_价格.setValue(mBean.getData().getPrice());
                        textShowView_面积.setValue(mBean.getData().getArea());
                        // Only "新房" and "二手房" switch panels; any other item type leaves both
                        // layouts as the layout file or an earlier load set them.
                        if (mBean.getData().getItem_type().equals("新房")) {
                            linearLayout_new.setVisibility(View.VISIBLE);
                            linearLayout_old.setVisibility(View.GONE);
                            textShowView_new_学区.setValue(mBean.getData().getSchool());
                            textShowView_new_属性.setValue(mBean.getData().getPurpose());
                            textShowView_new_产品.setValue(mBean.getData().getProduct());
                            textShowView_new_地铁.setValue(mBean.getData().getSubway());
                        } else if (mBean.getData().getItem_type().equals("二手房")) {
                            linearLayout_new.setVisibility(View.GONE);
                            linearLayout_old.setVisibility(View.VISIBLE);
                            textShowView_old_朝向.setValue(mBean.getData().getDirection());
                            textShowView_old_楼层.setValue(mBean.getData().getFloor());
                            textShowView_old_装修要求.setValue(mBean.getData().getStandard());
                            // The school value appears in both panels, so either house type shows
                            // it.
                            textShowView_old_学区.setValue(mBean.getData().getSchool());
                            textShowView_old_房龄.setValue(mBean.getData().getYear());
                            textShowView_old_地铁.setValue(mBean.getData().getSubway());
                        }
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
     * Refetching on resume picks up changes made in the edit or unlist screen after returning
     * here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getList();
    }
}
