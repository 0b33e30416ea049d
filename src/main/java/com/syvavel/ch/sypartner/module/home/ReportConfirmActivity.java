/*
 * Shows a report's customer and project details, passed in through the launching intent, next to
 * the current user's own details, and posts them to the server when the confirm text is tapped.
 * InitializeComponent fills the fields from the intent, and InitializeData needs those fields
 * already set because it writes them into the display rows. uploadInfo reads most of the values
 * back from those rows rather than from the fields. On a "200" reply the screen shows the server
 * message and closes; on any other reply it only shows the message.
 */
package com.syvavel.ch.sypartner.module.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_zaixianbaobei_tijiao)
public class ReportConfirmActivity extends AppActivity {

    @ViewInject(R.id.textShowView_报备渠道公司)
    private TextShowView textShowView_报备渠道公司;
    @ViewInject(R.id.textShowView_报备项目名称)
    private TextShowView textShowView_报备项目名称;
    @ViewInject(R.id.textShowView_客户姓名)
    private TextShowView textShowView_客户姓名;
    @ViewInject(R.id.textShowView_客户电话)
    private TextShowView textShowView_客户电话;
    @ViewInject(R.id.textShowView_到访时间)
    private TextShowView textShowView_到访时间;
    @ViewInject(R.id.textShowView_报备人姓名)
    private TextShowView textShowView_报备人姓名;
    @ViewInject(R.id.textShowView_报备人电话)
    private TextShowView textShowView_报备人电话;
    @ViewInject(R.id.textShowView_报备人所属公司)
    private TextShowView textShowView_报备人所属公司;
    @ViewInject(R.id.textView_确认报备)
    private TextView textView_确认报备;

    /**
     * item_id and company_id are only sent in the upload and never shown. company is both shown
     * and sent as company_name, while project_name, name, tel and df_time reach the request only
     * through the rows they are written into.
     */
    private int item_id = 0;
    private String company_id = "";
    private String company = "";
    private String project_name = "";
    private String name = "";
    private String tel = "";
    private String df_time = "";

    /**
     * getIntExtra falls back to 0 for a missing item_id. getStringExtra yields null for a missing
     * string extra, which replaces the empty-string initializers.
     */
    @Override
    protected void InitializeComponent() {
        setToolbarTitle("确认提交");

        Intent intent = getIntent();
        item_id = intent.getIntExtra("item_id", 0);
        company_id = intent.getStringExtra("company_id");
        company = intent.getStringExtra("company");
        project_name = intent.getStringExtra("project_name");
        name = intent.getStringExtra("name");
        tel = intent.getStringExtra("tel");
        df_time = intent.getStringExtra("df_time");
    }

    /**
     * The last three rows come from the stored user entries via getUSER rather than from the
     * intent.
     */
    @Override
    protected void InitializeData() {
        textShowView_报备渠道公司.setValue(company);
        textShowView_报备项目名称.setValue(project_name);
        textShowView_客户姓名.setValue(name);
        textShowView_客户电话.setValue(tel);
        textShowView_到访时间.setValue(df_time);

        textShowView_报备人姓名.setValue(getUSER("user_name"));
        textShowView_报备人电话.setValue(getUSER("user_tel"));
        textShowView_报备人所属公司.setValue(getUSER("company_name"));

    }

    @Override
    protected void InitializeEvent() {
        textView_确认报备.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadInfo();
            }
        });
    }


    /**
     * 提交信息
     */
    private void uploadInfo() {
        // The loading indicator is dismissed first thing in both callbacks, before any parsing, so
        // a malformed reply cannot leave it showing.
        ShowLoading();

        String url = "https://api.example/sy/index.php/index/appointment/addappointmentinfo.html";
        // item_id is turned into text by concatenation, so a missing extra is sent as "0".
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure only hides the indicator; no message is shown and the screen
                // stays open, so the user can tap again.
                DismissLoading();
            }

            @Override
            public void onResponse(String response) {
                DismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    // Both outcomes show the server's message; only code "200" closes the screen.
                    if (code.equals("200")) {
                        ToastShort(message);
                        finish();
                    } else {
                        ToastShort(message);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or lacks code or message, ends here with only a
                    // stack trace, and the screen stays open without any toast.
                    e.printStackTrace();
                }
            }
        }, new OkHttpClientManager.Param("user_id", getUSER("userId"))
                , new OkHttpClientManager.Param("item_id", item_id + "")
                , new OkHttpClientManager.Param("company_id", company_id)
                , new OkHttpClientManager.Param("company_name", company)
                , new OkHttpClientManager.Param("item_name", textShowView_报备项目名称.getValue())
                , new OkHttpClientManager.Param("customer_name", textShowView_客户姓名.getValue())
                , new OkHttpClientManager.Param("customer_tel", textShowView_客户电话.getValue())
                , new OkHttpClientManager.Param("arrive_time", textShowView_到访时间.getValue())
                , new OkHttpClientManager.Param("bao_name", textShowView_报备人姓名.getValue())
                , new OkHttpClientManager.Param("bao_tel", textShowView_报备人电话.getValue())
                , new OkHttpClientManager.Param("bao_company", textShowView_报备人所属公司.getValue())
        );
    }
}
