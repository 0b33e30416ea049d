/*
 * Collects filters for a school-district house search across two panels and passes the resulting
 * query URL to HouseQuickMatchResultActivity. Each filter field opens ScreenActivity with its own
 * title and request code. onActivityResult stores the returned id in a String field and shows the
 * returned label in the matching TextShowView. nextStep reveals the second panel only once a house
 * type label is set. submit builds the URL from whatever ids are stored at that moment.
 */
package com.syvavel.ch.sypartner.module.home;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.module.u7b5bu9009u6761u4ef6.ScreenActivity;
import com.lornenex.liquorslib.view.custom.TextShowView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//学区房搜索
@ContentView(R.layout.app_activity_xqfsx)
public class SchoolZoneHouseSearchActivity extends AppActivity {

    /**
     * Each id starts as an empty string, so a filter that is never chosen still appears in the
     * query as an empty parameter, e.g. "&zone_id=&street_id=".
     */
    private String item_type="", zone_id="", street_id="", room_id="", price_id="", school_name_id="";

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("学区房搜索");
    }

    @Override
    protected void InitializeData() {

    }

    @Override
    protected void InitializeEvent() {
        //房源类型选择
        textView_fylx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each request code ties one ScreenActivity launch to its branch in
                // onActivityResult. Among these first three launches, title_str is the only extra
                // and the only thing that differs.
                Intent intent = new Intent(oThis, ScreenActivity.class);
                intent.putExtra("title_str", "房源类型");
                startActivityForResult(intent, 1001);
            }
        });
        //所属区域选择
        textView_ssqy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis, ScreenActivity.class);
                intent.putExtra("title_str", "区域");
                startActivityForResult(intent, 1002);
            }
        });
        //功能
        textView_gn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis, ScreenActivity.class);
                intent.putExtra("title_str", "功能");
                startActivityForResult(intent, 1003);
            }
        });
        //下一步
        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads the displayed label of the house type field, not item_type. It
                // only gates the move to the second panel; submit does not repeat it.
                if (textView_fylx.getValue() == null || textView_fylx.getValue().equals("")) {
                    ToastShort("请选择房源类型");
                } else {
                    // Switching panels only toggles visibility, so values chosen on the first
                    // panel stay in their fields.
                    relativeLayout_1.setVisibility(View.GONE);
                    relativeLayout_2.setVisibility(View.VISIBLE);
                }
            }
        });
        //价格
        textView_jg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis, ScreenActivity.class);
                intent.putExtra("title_str", "价格");
                // The price screen receives the current house type label. If the type is changed
                // later, price_id keeps the earlier pick until price is chosen again.
                intent.putExtra("housingTypes", textView_fylx.getValue());
                startActivityForResult(intent, 1004);
            }
        });
        //学区
        textView_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis, ScreenActivity.class);
                intent.putExtra("title_str", "学区");
                // The school screen receives the area ids picked so far, or empty strings if none
                // were picked.
                intent.putExtra("zone_id", zone_id);
                intent.putExtra("street_id", street_id);
                startActivityForResult(intent, 1006);
            }
        });
        //提交
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type=6 is fixed, and the other ids are concatenated raw in this order. For
                // example, item_type "1" and zone_id "2" with the rest unset give
                // "type=6&item_type=1&zone_id=2&street_id=&price_id=&school_name_id=&room_id=".
                String urlStr = "http://api.example/sy/index.php/index/item/getitemlist.html?type=6" + "&item_type=" + item_type + "&zone_id=" + zone_id
                        + "&street_id=" + street_id + "&price_id=" + price_id + "&school_name_id=" + school_name_id + "&room_id=" + room_id;
                Intent intent = new Intent(oThis, HouseQuickMatchResultActivity.class);
                intent.putExtra("title_str", "学区房");
                intent.putExtra("type", "1");
                // The result screen receives the complete request URL through url_str, not the
                // individual ids.
                intent.putExtra("url_str", urlStr);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is handled in its own if. A pick that does not return RESULT_OK leaves
        // the previous id and label untouched.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                item_type = data.getStringExtra("data1");
                textView_fylx.setValue(data.getStringExtra("str1"));
            }
        }
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                // The area result can carry a zone (data1/str1) and a street (data2/str2), and an
                // empty value leaves that stored id as it was. When both are set, both ids are
                // kept, but the street label is written last and is what the field shows.
                if (!data.getStringExtra("data1").equals("")){
                    zone_id = data.getStringExtra("data1");
                    textView_ssqy.setValue(data.getStringExtra("str1"));
                }
                if (!data.getStringExtra("data2").equals("")){
                    street_id = data.getStringExtra("data2");
                    textView_ssqy.setValue(data.getStringExtra("str2"));
                }
            }
        }
        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                room_id = data.getStringExtra("data1");
                textView_gn.setValue(data.getStringExtra("str1"));
            }
        }
        if (requestCode == 1004) {
            if (resultCode == RESULT_OK) {
                price_id = data.getStringExtra("data1");
                textView_jg.setValue(data.getStringExtra("str1"));
            }
        }
        if (requestCode == 1006) {
            if (resultCode == RESULT_OK) {
                // data1 and data2 both go into school_name_id, so when both are non-empty, data2
                // and str2 win.
                if (!data.getStringExtra("data1").equals("")){
                    school_name_id = data.getStringExtra("data1");
                    textView_xq.setValue(data.getStringExtra("str1"));
                }
                if (!data.getStringExtra("data2").equals("")){
                    school_name_id = data.getStringExtra("data2");
                    textView_xq.setValue(data.getStringExtra("str2"));
                }
            }
        }
    }

    /**
     * These are the two panels that nextStep toggles; nothing in this class switches back from the
     * second panel to the first.
     */
    @ViewInject(R.id.relativeLayout_1)
    private RelativeLayout relativeLayout_1;
    @ViewInject(R.id.relativeLayout_2)
    private RelativeLayout relativeLayout_2;
    @ViewInject(R.id.textView_fylx)
    private TextShowView textView_fylx;
    @ViewInject(R.id.textView_ssqy)
    private TextShowView textView_ssqy;
    @ViewInject(R.id.nextStep)
    private TextView nextStep;//下一步
    @ViewInject(R.id.textView_gn)
    private TextShowView textView_gn;
    @ViewInject(R.id.textView_jg)
    private TextShowView textView_jg;
    @ViewInject(R.id.textView_xq)
    private TextShowView textView_xq;
    @ViewInject(R.id.submit)
    private TextView submit;
}
