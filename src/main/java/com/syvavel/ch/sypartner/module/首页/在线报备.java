/*
 * First step of an online report. It shows the notice, an optional banner, and the project and
 * channel company taken from the intent, then collects the customer's name, phone and visit time.
 * It passes all of these to ReportConfirmActivity as extras, and nothing is sent to the server
 * from this screen. The intent values are read once into fields in InitializeComponent and
 * forwarded unchanged when the next button is tapped.
 */
package com.syvavel.ch.sypartner.module.首页;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornenex.liquorslib.view.custom.EditSingleView;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.lornenex.liquorslib.view.datetime.DateNoonPicker;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.module.home.ReportConfirmActivity;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 在线报备: for one project and channel company, the agent names the customer and picks the visit
 * time, then confirms and submits the report on ReportConfirmActivity.
 */
@ContentView(R.layout.app_activity_zaixianbaobei)
public class 在线报备 extends AppActivity {
    @ViewInject(R.id.banner)
    private Banner banner;
    @ViewInject(R.id.textView_公告)
    private TextView textView_公告;
    @ViewInject(R.id.textShowView_报备项目名称)
    private TextShowView textShowView_报备项目名称;
    @ViewInject(R.id.textShowView_报备渠道公司)
    private TextShowView textShowView_报备渠道公司;
    @ViewInject(R.id.editSingleView_客户姓名)
    private EditSingleView editSingleView_客户姓名;
    @ViewInject(R.id.editSingleView_客户电话)
    private EditSingleView editSingleView_客户电话;
    @ViewInject(R.id.dateNoonPicker_到访时间)
    private DateNoonPicker dateNoonPicker_到访时间;
    @ViewInject(R.id.textView_下一步)
    private TextView textView_下一步;

    /**
     * Defaults to 0 when the item_id extra is missing; that value is forwarded as it is.
     */
    private int item_id = 0;
    /**
     * Held as text whatever type the extra had; when the extra is absent, String.valueOf turns it
     * into the text "null", not an empty string.
     */
    private String company_id = "";
    private String company = "";
    private String project_name = "";

    @Override
    protected void InitializeComponent() {
        Intent intent = getIntent();
        setToolbarTitle(intent.getStringExtra("title"));
        item_id = intent.getIntExtra("item_id", 0);
        // 新房展示详情 puts the company id as a String for some accounts and as an int for others;
        // ReportConfirmActivity reads a String.
        company_id = String.valueOf(intent.getExtras().get("company_id"));
        company = intent.getStringExtra("company");
        project_name = intent.getStringExtra("project_name");
    }

    @Override
    protected void InitializeData() {
        textView_公告.setText(getIntent().getStringExtra("notice"));
        textShowView_报备项目名称.setValue(project_name);
        textShowView_报备渠道公司.setValue(company);
        ArrayList<String> bannerList = getIntent().getStringArrayListExtra("banner_list");
        // The banner is set up only for a non-empty list; with no list it gets no images and is
        // never started.
        if (bannerList != null && bannerList.size() > 0) {
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    GlideImageUtils.display(oThis, imageView, (String) path);
                }
            });
            banner.setImages(bannerList);
            banner.start();
        }
    }

    @Override
    protected void InitializeEvent() {
        // Name and phone are trimmed before the empty check, so input of blanks only is refused,
        // and the trimmed text is what goes forward.
        textView_下一步.setOnClickListener(v -> {
            String name = editSingleView_客户姓名.getValue().trim();
            String tel = editSingleView_客户电话.getValue().trim();
            if (name.isEmpty() || tel.isEmpty()) {
                ToastShort("请填写客户姓名和电话");
                return;
            }
            Intent intent = new Intent(oThis, ReportConfirmActivity.class);
            intent.putExtra("item_id", item_id);
            intent.putExtra("company_id", company_id);
            intent.putExtra("company", company);
            intent.putExtra("project_name", project_name);
            intent.putExtra("name", name);
            intent.putExtra("tel", tel);
            // The visit time goes as one display string: month 3 and day 5 give "3月5日" followed by
            // the picker's noon text, and no separate date value is passed.
            intent.putExtra("df_time", dateNoonPicker_到访时间.getDisplayMonth() + "月"
                    + dateNoonPicker_到访时间.getDisplayDay() + "日" + dateNoonPicker_到访时间.getDisplayNoon());
            startActivity(intent);
        });
    }
}
