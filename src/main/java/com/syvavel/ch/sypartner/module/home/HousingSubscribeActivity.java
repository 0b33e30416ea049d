/*
 * Builds a two-step housing subscription form and posts it to the server. The first panel takes a
 * customer code and a housing type. "Next step" then hides that panel and shows either the
 * second-hand panel or the other panel, depending on the chosen type's label. Each selector opens
 * ScreenActivity with a title and its own request code, and onActivityResult uses that code to put
 * the returned id into a field and the returned label into the matching view. Both submit buttons
 * call submitSubscription, which sends every id field whichever panel was used, so any field the
 * user never set goes as an empty string.
 */
package com.syvavel.ch.sypartner.module.home;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;
import ch.chtool.net.OkHttpClientManager.Param;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.module.u7b5bu9009u6761u4ef6.ScreenActivity;
import com.lornenex.liquorslib.view.custom.EditSingleView;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 房源订阅
 */
@ContentView(R.layout.app_activity_subscribe)
public class HousingSubscribeActivity extends AppActivity {

    /**
     * Ids chosen through the pickers, each taken from a "data1"/"data2"/"data3" extra. They start
     * as empty strings so that an unpicked criterion is still sent, as "". price_id, area_id,
     * school_name_id and station_id are written by pickers on both panels.
     */
    private String item_type = "",zone_id = "",street_id = "",room_id = "";
    private String price_id = "",area_id = "",school_name_id = "",purpose_id = "",product_id = "";
    private String station_id = "",direction_id = "",floor_id = "";
    private String standard_id = "",year_id = "";

    @ViewInject(R.id.nextStep)
    private TextView nextStep;
    /**
     * Customer code. nextStep requires it to be non-empty, and submitSubscription sends it as
     * "customer_name".
     */
    @ViewInject(R.id.textView_khdm)
    private EditSingleView textView_khdm;
    /**
     * Shows the housing type label from request 1001. nextStep compares that label, not item_type,
     * with 二手房 to pick the panel.
     */
    @ViewInject(R.id.textView_fylx)
    private TextShowView textView_fylx;
    @ViewInject(R.id.submit)
    private TextView submit;
    /**
     * First panel. nextStep hides it once the customer code and housing type are filled in.
     */
    @ViewInject(R.id.relativeLayout_1)
    private RelativeLayout relativeLayout_1;
    @ViewInject(R.id.textView_ssqy)
    private TextShowView textView_ssqy;
    @ViewInject(R.id.textView_gn)
    private TextShowView textView_gn;
    @ViewInject(R.id.textView_jg)
    private TextShowView textView_jg;
    @ViewInject(R.id.textView_mj)
    private TextShowView textView_mj;
    @ViewInject(R.id.textView_xq)
    private TextShowView textView_xq;
    @ViewInject(R.id.textView_sx)
    private TextShowView textView_sx;
    @ViewInject(R.id.textView_cp)
    private TextShowView textView_cp;
    @ViewInject(R.id.textView_dt)
    private TextShowView textView_dt;
    /**
     * Panel shown by nextStep only when the housing type label is exactly 二手房. Its selectors use
     * request codes 2001 to 2008.
     */
    @ViewInject(R.id.relativeLayout_3)
    private RelativeLayout relativeLayout_3;
    @ViewInject(R.id.textView3_jg)
    private TextShowView textView3_jg;
    @ViewInject(R.id.textView3_mj)
    private TextShowView textView3_mj;
    @ViewInject(R.id.textView3_fl)
    private TextShowView textView3_fl;
    @ViewInject(R.id.textView3_zxyq)
    private TextShowView textView3_zxyq;
    @ViewInject(R.id.textView3_cx)
    private TextShowView textView3_cx;
    @ViewInject(R.id.textView3_lc)
    private TextShowView textView3_lc;
    @ViewInject(R.id.textView3_xq)
    private TextShowView textView3_xq;
    @ViewInject(R.id.textView3_dt)
    private TextShowView textView3_dt;
    @ViewInject(R.id.submit3)
    private TextView submit3;
    /**
     * Panel shown by nextStep for any housing type label other than 二手房.
     */
    @ViewInject(R.id.relativeLayout_2)
    private RelativeLayout relativeLayout_2;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("房源订阅");
    }

    @Override
    protected void InitializeData() {

    }

    @Override
    protected void InitializeEvent() {
        // Every selector follows the same pattern: open ScreenActivity with "title_str" and a
        // unique request code. Codes 1001 to 1009 belong to views named without the "3", and codes
        // 2001 to 2008 to the textView3_ views. A new selector needs a new code and a matching
        // branch in onActivityResult.
        textView_fylx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis,ScreenActivity.class);
                intent.putExtra("title_str","房源类型");
                startActivityForResult(intent, 1001);
            }
        });

        textView_ssqy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis,ScreenActivity.class);
                intent.putExtra("title_str","区域");
                startActivityForResult(intent, 1002);
            }
        });

        textView_gn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis,ScreenActivity.class);
                intent.putExtra("title_str","功能");
                startActivityForResult(intent, 1003);
            }
        });

        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, so an empty customer code is reported before a missing
                // housing type. A null value and an empty string are both rejected.
                if(textView_khdm.getValue() == null || textView_khdm.getValue().equals("") ){
                    ToastShort("请输入客户代码");
                }else if(textView_fylx.getValue() == null || textView_fylx.getValue().equals("")){
                    ToastShort("请选择房源类型");
                }else{
                    relativeLayout_1.setVisibility(View.GONE);
                    // The match is exact. A label such as 新房, or any other text, falls to the else
                    // branch and shows relativeLayout_2.
                    if(textView_fylx.getValue().equals("二手房")){
                        relativeLayout_3.setVisibility(View.VISIBLE);
                    }else{
                        relativeLayout_2.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        textView_jg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis,ScreenActivity.class);
                intent.putExtra("title_str","价格");
                // Passes along the housing type label currently shown on the first panel, not the
                // item_type id.
                intent.putExtra("housingTypes",textView_fylx.getValue());
                startActivityForResult(intent, 1004);
            }
        });

        textView_mj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis,ScreenActivity.class);
                intent.putExtra("title_str","面积");
                startActivityForResult(intent, 1005);
            }
        });
        textView_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis,ScreenActivity.class);
                intent.putExtra("title_str","学区");
                // Sends zone_id and street_id as they stand at the moment of the click. Both are
                // empty strings until the area picker (1002) returns a non-empty value.
                intent.putExtra("zone_id",zone_id);
                intent.putExtra("street_id",street_id);
                startActivityForResult(intent, 1006);
            }
        });
        textView_sx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis,ScreenActivity.class);
                intent.putExtra("title_str","属性");
                startActivityForResult(intent, 1007);
            }
        });
        textView_cp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis,ScreenActivity.class);
                intent.putExtra("title_str","产品");
                startActivityForResult(intent, 1008);
            }
        });
        textView_dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis,ScreenActivity.class);
                intent.putExtra("title_str","地铁");
                intent.putExtra("zone_id",zone_id);
                intent.putExtra("street_id",street_id);
                startActivityForResult(intent, 1009);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both panels submit through the same method, so its parameter list must cover the
                // criteria of both.
                submitSubscription();
            }
        });

        //二手房
        textView3_jg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis,ScreenActivity.class);
                intent.putExtra("title_str","价格");
                intent.putExtra("housingTypes",textView_fylx.getValue());
                // Same title and extra as request 1004, but a separate code so that the label
                // lands in textView3_jg. The id still goes into the shared price_id.
                startActivityForResult(intent, 2001);
            }
        });
        textView3_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis,ScreenActivity.class);
                intent.putExtra("title_str","朝向");
                startActivityForResult(intent, 2002);
            }
        });
        textView3_lc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis,ScreenActivity.class);
                intent.putExtra("title_str","楼层");
                startActivityForResult(intent, 2003);
            }
        });
        textView3_zxyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis,ScreenActivity.class);
                intent.putExtra("title_str","装修");
                startActivityForResult(intent, 2004);
            }
        });
        textView3_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis,ScreenActivity.class);
                intent.putExtra("title_str","学区");
                intent.putExtra("zone_id",zone_id);
                intent.putExtra("street_id",street_id);
                startActivityForResult(intent, 2005);
            }
        });
        textView3_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis,ScreenActivity.class);
                intent.putExtra("title_str","房龄");
                startActivityForResult(intent, 2006);
            }
        });
        textView3_dt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same area-dependent extras as request 1009. Its result fills textView3_dt and
                // the shared station_id.
                Intent intent = new Intent(oThis,ScreenActivity.class);
                intent.putExtra("title_str","地铁");
                intent.putExtra("zone_id",zone_id);
                intent.putExtra("street_id",street_id);
                startActivityForResult(intent, 2007);
            }
        });
        textView3_mj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis,ScreenActivity.class);
                intent.putExtra("title_str","面积");
                startActivityForResult(intent, 2008);
            }
        });
        submit3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSubscription();
            }
        });
    }

    /**
     * Each branch needs its request code and RESULT_OK, so a cancelled picker changes nothing.
     * Branches 1001, 1003, 1004, 1005, 1007 and 2001 copy "data1" as it comes, even when empty.
     * The other branches skip empty values, which keeps the earlier choice. When several levels
     * are non-empty, the later level overwrites both the id and the label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode == 1001 && resultCode == RESULT_OK){
            // Only the id is stored here. The panel choice in nextStep reads the label set on the
            // next line.
            item_type = data.getStringExtra("data1");
            textView_fylx.setValue(data.getStringExtra("str1"));
        }
        if(requestCode == 1002 && resultCode == RESULT_OK){
            // The area picker can return both a zone and a street. An empty string leaves the
            // earlier selection unchanged, but a new zone clears the street picked with the earlier
            // one. When both are present, the street label overwrites the
            // zone label on the same view. The null check on "data1" and "data2" rests with the
            // picker, because getStringExtra returns null for a missing key and equals would then
            // throw.
            if(!data.getStringExtra("data1").equals("")) {
                zone_id = data.getStringExtra("data1");
                street_id = "";
                textView_ssqy.setValue(data.getStringExtra("str1"));
            }
            if(!data.getStringExtra("data2").equals("")) {
                street_id = data.getStringExtra("data2");
                textView_ssqy.setValue(data.getStringExtra("str2"));
            }
        }
        if(requestCode == 1003 && resultCode == RESULT_OK){
            room_id = data.getStringExtra("data1");
            textView_gn.setValue(data.getStringExtra("str1"));
        }
        if(requestCode == 1004 && resultCode == RESULT_OK){
            price_id = data.getStringExtra("data1");
            textView_jg.setValue(data.getStringExtra("str1"));
        }
        if(requestCode == 1005 && resultCode == RESULT_OK){
            area_id = data.getStringExtra("data1");
            textView_mj.setValue(data.getStringExtra("str1"));
        }
        if(requestCode == 1006 && resultCode == RESULT_OK){
            // With data1 and data2 both non-empty, the data2 id and the str2 label win. With only
            // data1 non-empty, that one is kept.
            if(!data.getStringExtra("data1").equals("")) {
                school_name_id = data.getStringExtra("data1");
                textView_xq.setValue(data.getStringExtra("str1"));
            }
            if(!data.getStringExtra("data2").equals("")) {
                school_name_id = data.getStringExtra("data2");
                textView_xq.setValue(data.getStringExtra("str2"));
            }
        }
        if(requestCode == 1007 && resultCode == RESULT_OK){
            purpose_id = data.getStringExtra("data1");
            textView_sx.setValue(data.getStringExtra("str1"));
        }
        if(requestCode == 1008 && resultCode == RESULT_OK){
            // The deepest non-empty level wins. For example, data1 "a", data2 "" and data3 "c"
            // leave product_id as "c" and show str3. Each getStringExtra result is compared with
            // "" directly, so all three extras must be present.
            if(!data.getStringExtra("data1").equals("")) {
                product_id = data.getStringExtra("data1");
                textView_cp.setValue(data.getStringExtra("str1"));
            }
            if(!data.getStringExtra("data2").equals("")) {
                product_id = data.getStringExtra("data2");
                textView_cp.setValue(data.getStringExtra("str2"));
            }
            if(!data.getStringExtra("data3").equals("")) {
                product_id = data.getStringExtra("data3");
                textView_cp.setValue(data.getStringExtra("str3"));
            }
        }
        if(requestCode == 1009 && resultCode == RESULT_OK){
            // As with the school district, a non-empty "data2" replaces the station chosen from
            // "data1".
            if(!data.getStringExtra("data1").equals("")) {
                station_id = data.getStringExtra("data1");
                textView_dt.setValue(data.getStringExtra("str1"));
            }
            if(!data.getStringExtra("data2").equals("")) {
                station_id = data.getStringExtra("data2");
                textView_dt.setValue(data.getStringExtra("str2"));
            }
        }
        //二手房
        if(requestCode == 2001 && resultCode == RESULT_OK){
            price_id = data.getStringExtra("data1");
            textView3_jg.setValue(data.getStringExtra("str1"));
        }
        if(requestCode == 2002 && resultCode == RESULT_OK){
            // Unlike the plain branches, an empty "data1" here keeps the previous orientation
            // instead of clearing it.
            if(!data.getStringExtra("data1").equals("")) {
                direction_id = data.getStringExtra("data1");
                textView3_cx.setValue(data.getStringExtra("str1"));
            }
        }
        if(requestCode == 2003 && resultCode == RESULT_OK){
            if(!data.getStringExtra("data1").equals("")) {
                floor_id = data.getStringExtra("data1");
                textView3_lc.setValue(data.getStringExtra("str1"));
            }
        }
        if(requestCode == 2004 && resultCode == RESULT_OK){
            if(!data.getStringExtra("data1").equals("")) {
                standard_id = data.getStringExtra("data1");
                textView3_zxyq.setValue(data.getStringExtra("str1"));
            }
        }
        // Shares school_name_id with request 1006, with the same rule that data2 overrides data1.
        if(requestCode == 2005 && resultCode == RESULT_OK){
            if(!data.getStringExtra("data1").equals("")) {
                school_name_id = data.getStringExtra("data1");
                textView3_xq.setValue(data.getStringExtra("str1"));
            }
            if(!data.getStringExtra("data2").equals("")) {
                school_name_id = data.getStringExtra("data2");
                textView3_xq.setValue(data.getStringExtra("str2"));
            }
        }
        if(requestCode == 2006 && resultCode == RESULT_OK){
            if(!data.getStringExtra("data1").equals("")) {
                year_id = data.getStringExtra("data1");
                textView3_fl.setValue(data.getStringExtra("str1"));
            }
        }
        // Shares station_id with request 1009, so a subway pick on either panel replaces the
        // other.
        if(requestCode == 2007 && resultCode == RESULT_OK){
            if(!data.getStringExtra("data1").equals("")) {
                station_id = data.getStringExtra("data1");
                textView3_dt.setValue(data.getStringExtra("str1"));
            }
            if(!data.getStringExtra("data2").equals("")) {
                station_id = data.getStringExtra("data2");
                textView3_dt.setValue(data.getStringExtra("str2"));
            }
        }
        // Shares area_id with request 1005. An empty "data1" keeps the earlier area rather than
        // clearing it.
        if(requestCode == 2008 && resultCode == RESULT_OK){
            if(!data.getStringExtra("data1").equals("")) {
                area_id = data.getStringExtra("data1");
                textView3_mj.setValue(data.getStringExtra("str1"));
            }
        }
    }

    /**
     * 提交数据
     */
    private void submitSubscription(){
        // The parameters follow the callback: user_id comes from getUSER("userId"), then every id
        // field in its current state. live_time_id and pay_type_id are always sent as empty
        // strings. Because the fields are not cleared when the panel changes, a value picked on
        // one panel is still sent from the other.
        String url = "http://api.example/sy/index.php/index/subscribe/addsubscribeinfo.html";
        // The request is asynchronous and the callbacks run later. A failed request shows 提交失败
        // and the screen stays open.
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastShort("提交失败");
            }

            @Override
            public void onResponse(String response) {
                // The response must hold string "code" and "message" keys. If either is missing or
                // the body is not JSON, a JSONException is thrown, its stack trace is printed and
                // 提交失败 is shown.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // The server's code is compared as a string, so "200" succeeds but a numeric
                    // code is read through getString and compared by its text. On success the
                    // server message is shown and the screen closes. Any other code shows the
                    // message and leaves the form filled so the user can try again.
                    if(code.equals("200")){
                        ToastShort(message);
                        finish();
                    }else {
                        ToastShort(message);
                    }


                } catch (JSONException e) {
                    // Reached when the body is not JSON or lacks "code" or "message". The form
                    // stays open with its values intact.
                    e.printStackTrace();
                    ToastShort("提交失败");
                }
            }
        }

        ,new Param("user_id", getUSER("userId"))
        ,new Param("customer_name", textView_khdm.getValue())
        ,new Param("item_type", item_type)
        ,new Param("zone_id", zone_id)
        ,new Param("street_id", street_id)
        ,new Param("purpose_id", purpose_id)
        ,new Param("product_id", product_id)
        ,new Param("price_id", price_id)
        ,new Param("area_id", area_id)
        ,new Param("standard_id", standard_id)
        ,new Param("school_name_id", school_name_id)
        ,new Param("room_id", room_id)
        ,new Param("live_time_id", "")
        ,new Param("pay_type_id", "")

        ,new Param("direction_id", direction_id)
        ,new Param("floor_id", floor_id)
        ,new Param("year_id", year_id)
        ,new Param("station_id", station_id)

        );
    }
}
