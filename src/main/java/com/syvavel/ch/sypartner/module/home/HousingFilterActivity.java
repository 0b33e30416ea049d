/*
 * Runs a two-step filter form for housing searches: each criterion row opens the same
 * ScreenActivity picker under its own request code, and onActivityResult stores the returned id in
 * a field and the returned label in the row. The first panel must have a housing type before
 * nextStep shows the second panel. On submit, the stored ids go to HouseQuickMatchResultActivity,
 * either packed into a query URL when type is "1" or as separate extras when type is "2". The
 * title and type extras read at start-up decide the toolbar text and which of these submit paths
 * runs.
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

@ContentView(R.layout.app_activity_fyspsx)

public class HousingFilterActivity extends AppActivity {
    /**
     * The two panels of the form: relativeLayout_1 holds the first step and is swapped for
     * relativeLayout_2 once a housing type is chosen.
     */
    @ViewInject(R.id.relativeLayout_1)
    private RelativeLayout relativeLayout_1;
    @ViewInject(R.id.relativeLayout_2)
    private RelativeLayout relativeLayout_2;
    @ViewInject(R.id.textView_fylx)
    private TextShowView textView_fylx;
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
    @ViewInject(R.id.textView_rzsj)
    private TextShowView textView_rzsj;
    @ViewInject(R.id.textView_fkfs)
    private TextShowView textView_fkfs;
    @ViewInject(R.id.nextStep)
    private TextView nextStep;
    @ViewInject(R.id.submit)
    private TextView submit;

    /**
     * getStringExtra returns null for a missing extra, so these "" defaults are replaced by null
     * when the launching Intent leaves the extra out.
     */
    private String title = "";
    private String type = "";
    /**
     * The *_id fields hold the ids returned in data1 or data2 by the pickers; each stays "" until
     * its picker returns, and submit sends all of them whether set or not.
     */
    private String item_type = "";//房源类型
    private String zone_id = "";//所属区域
    private String street_id = "";//街道
    private String room_id = "";//房源功能
    private String price_id = "";//价格
    private String area_id = "";//面积
    private String school_name_id = "";//学区
    private String live_time_id = "";//入住时间
    private String pay_type_id = "";//付款方式


    @Override
    protected void InitializeComponent() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        setToolbarTitle(title);
    }

    @Override
    protected void InitializeData() {

    }

    @Override
    protected void InitializeEvent() {

        //房源类型
        textView_fylx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All pickers share ScreenActivity and differ only by title_str and request code
                // (1001 to 1008), which onActivityResult uses to route each reply to its own
                // field.
                Intent intent = new Intent(oThis, ScreenActivity.class);
                intent.putExtra("title_str", "房源类型");
                startActivityForResult(intent, 1001);
            }
        });
        //所属区域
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
        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the housing type label is checked here, so the other criteria may stay
                // empty and are sent as "" on submit.
                if (textView_fylx.getValue() != null && !textView_fylx.getValue().equals("")) {
                    relativeLayout_1.setVisibility(View.GONE);
                    relativeLayout_2.setVisibility(View.VISIBLE);
                } else {
                    ToastShort("请选择房源类型");
                }
            }
        });
        //价格
        textView_jg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis, ScreenActivity.class);
                intent.putExtra("title_str", "价格");
                // The price picker receives the displayed housing type label rather than
                // item_type, so the price choices can depend on the type picked in step one.
                intent.putExtra("housingTypes", textView_fylx.getValue());
                startActivityForResult(intent, 1004);
            }
        });
        //面积
        textView_mj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis, ScreenActivity.class);
                intent.putExtra("title_str", "面积");
                startActivityForResult(intent, 1005);
            }
        });
        //学区
        textView_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis, ScreenActivity.class);
                intent.putExtra("title_str", "学区");
                // The school picker gets the current zone and street ids, which are "" if no
                // region has been picked yet.
                intent.putExtra("zone_id",zone_id);
                intent.putExtra("street_id",street_id);
                startActivityForResult(intent, 1006);
            }
        });
        //入住时间
        textView_rzsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis, ScreenActivity.class);
                intent.putExtra("title_str", "入住时间");
                startActivityForResult(intent, 1007);
            }
        });
        //付款方式
        textView_fkfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(oThis, ScreenActivity.class);
                intent.putExtra("title_str", "付款方式");
                startActivityForResult(intent, 1008);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types other than "1" and "2" make submit do nothing.
                if (type.equals("1")) {
                    // Unset criteria still appear as empty parameters; for example, with only
                    // item_type set to "3" the URL ends in
                    // "&item_type=3&zone_id=&street_id=&price_id=..." with every later value
                    // blank.
                    String url = "http://api.example/sy/index.php/index/item/getitemlist.html?type=5" + "&item_type=" + item_type
                            + "&zone_id=" + zone_id + "&street_id=" + street_id + "&price_id=" + price_id + "&area_id=" + area_id + "&school_name_id="
                            + school_name_id + "&room_id=" + room_id + "&live_time_id=" + live_time_id + "&pay_type_id=" + pay_type_id;
                    Intent intent = new Intent(oThis, HouseQuickMatchResultActivity.class);
                    intent.putExtra("title_str", "客源配房源");
                    intent.putExtra("type", type);
                    intent.putExtra("url_str", url);
                    startActivity(intent);
                } else if (type.equals("2")) {
                    Intent intent = new Intent(oThis, HouseQuickMatchResultActivity.class);
                    intent.putExtra("title_str", "房源配客源");
                    intent.putExtra("type", type);
                    intent.putExtra("url_str", "");
                    intent.putExtra("item_type", item_type);
                    intent.putExtra("zone_id", zone_id);
                    intent.putExtra("street_id", street_id);
                    intent.putExtra("price_id", price_id);
                    intent.putExtra("area_id", area_id);
                    intent.putExtra("school_name_id", school_name_id);
                    intent.putExtra("room_id", room_id);
                    intent.putExtra("live_time_id", live_time_id);
                    intent.putExtra("pay_type_id", pay_type_id);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * A cancelled picker gives a result code other than RESULT_OK, and every branch then leaves
     * its field and label as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // A housing type result overwrites item_type even when data1 is empty, unlike the
            // region and school branches, which skip empty values.
            item_type = data.getStringExtra("data1");
            textView_fylx.setValue(data.getStringExtra("str1"));
        }

        // The region picker returns a zone in data1 and an optional street in data2; an empty
        // value leaves that field unchanged, but a new zone clears the street picked with the
        // earlier one. When both are set the street label str2 replaces the
        // zone label, so the view shows the finer choice. data1 and data2 must not be null or
        // equals throws.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            if (!data.getStringExtra("data1").equals("")) {
                zone_id = data.getStringExtra("data1");
                street_id = "";
                textView_ssqy.setValue(data.getStringExtra("str1"));
            }
            if (!data.getStringExtra("data2").equals("")) {
                street_id = data.getStringExtra("data2");
                textView_ssqy.setValue(data.getStringExtra("str2"));
            }
        }

        if (requestCode == 1003 && resultCode == RESULT_OK) {
            room_id = data.getStringExtra("data1");
            textView_gn.setValue(data.getStringExtra("str1"));
        }
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            price_id = data.getStringExtra("data1");
            textView_jg.setValue(data.getStringExtra("str1"));
        }
        if (requestCode == 1005 && resultCode == RESULT_OK) {
            area_id = data.getStringExtra("data1");
            textView_mj.setValue(data.getStringExtra("str1"));
        }
        // The school picker can return two levels. When data2 is set, its id and label overwrite
        // the data1 values, so school_name_id ends up holding the finer choice. Unlike the region
        // branch, it keeps no separate field for the first level.
        if (requestCode == 1006 && resultCode == RESULT_OK) {
            if (!data.getStringExtra("data1").equals("")) {
                school_name_id = data.getStringExtra("data1");
                textView_xq.setValue(data.getStringExtra("str1"));
            }
            if (!data.getStringExtra("data2").equals("")) {
                school_name_id = data.getStringExtra("data2");
                textView_xq.setValue(data.getStringExtra("str2"));
            }
        }
        // Move-in time and payment type, like function, price and area, take data1 and str1 as
        // returned, without checking for empty values.
        if (requestCode == 1007 && resultCode == RESULT_OK) {
            live_time_id = data.getStringExtra("data1");
            textView_rzsj.setValue(data.getStringExtra("str1"));
        }
        if (requestCode == 1008 && resultCode == RESULT_OK) {
            pay_type_id = data.getStringExtra("data1");
            textView_fkfs.setValue(data.getStringExtra("str1"));
        }
    }
}
