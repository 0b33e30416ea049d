/*
 * Shows one report for the appointment id passed in the launching intent, lets the user
 * acknowledge it, and shares it through the OnekeyShare sheet. getInfo fetches the record, stores
 * it in bean, and copies its fields into the labelled TextShowView rows. The acknowledge button
 * sends a request for the same id and toasts the server message. The share button reads the share
 * URL from bean, so sharing only carries a real link after getInfo has stored a successful
 * response.
 */
package com.syvavel.ch.sypartner.module.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.ReportReceiveDetailModel;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.squareup.okhttp.Request;

import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:报备查收详情
 */
@ContentView(R.layout.app_activity_bbcs_detail)
public class ReportReceiveDetailActivity extends AppActivity {
    @ViewInject(R.id.textView_我已查收)
    private TextView textView_我已查收;
    @ViewInject(R.id.textView_一键转发)
    private TextView textView_一键转发;

    @ViewInject(R.id.textShowView_报备项目名称)
    private TextShowView textShowView_报备项目名称;
    @ViewInject(R.id.textShowView_报备渠道公司)
    private TextShowView textShowView_报备渠道公司;
    @ViewInject(R.id.textShowView_报备时间)
    private TextShowView textShowView_报备时间;
    @ViewInject(R.id.textShowView_客户姓名)
    private TextShowView textShowView_客户姓名;
    @ViewInject(R.id.textShowView_客户电话)
    private TextShowView textShowView_客户电话;
    @ViewInject(R.id.textShowView_到访时间)
    private TextShowView textShowView_到访时间;
    @ViewInject(R.id.textShowView_报备人)
    private TextShowView textShowView_报备人;
    @ViewInject(R.id.textShowView_报备人电话)
    private TextShowView textShowView_报备人电话;
    @ViewInject(R.id.textShowView_报备人所属公司)
    private TextShowView textShowView_报备人所属公司;
    /**
     * Replaced by the parsed response in getInfo; showShare reads the share URL from it.
     */
    private ReportReceiveDetailModel bean = new ReportReceiveDetailModel();
    /**
     * Set from the intent extra, with 0 when the extra is absent; getInfo and 我已查收 both send this
     * id, so it has to be read before either request runs.
     */
    private int appointment_id = 0;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("申请详情");
        appointment_id = getIntent().getIntExtra("appointment_id", 0);
    }

    @Override
    protected void InitializeData() {
        getInfo();
    }

    @Override
    protected void InitializeEvent() {
        // Acknowledges the report on the server for this appointment id.
        textView_我已查收.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                我已查收();
            }
        });
        // Opens the share sheet for the loaded report.
        textView_一键转发.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
    }

    /**
     * Fetches the record for appointment_id and fills every field; on a network error the loader
     * is dismissed and the fields are left unchanged.
     */
    private void getInfo() {
        ShowLoading();
        String url = "https://backend.example/sy/index.php/index/appointment/getappointmentinfo.html?appointment_id=" + appointment_id;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                DismissLoading();
            }

            @Override
            public void onResponse(String response) {
                DismissLoading();
                try {
                    // getString throws when code or message is missing, which skips the field
                    // updates and only prints the stack trace.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    if (code.equals("200")) {
                        JsonReader reader = new JsonReader(new StringReader(response));
                        // A second parse of the same body, this time with Gson, produces the typed
                        // model; bean.getData() is then read once for each field.
                        bean = new Gson().fromJson(reader, ReportReceiveDetailModel.class);
                        textShowView_报备渠道公司.setValue(bean.getData().getCompany_name());
                        textShowView_报备时间.setValue(bean.getData().getAppoint_time());
                        textShowView_报备项目名称.setValue(bean.getData().getItem_name());

                        textShowView_客户姓名.setValue(bean.getData().getCustomer_name());
                        textShowView_客户电话.setValue(bean.getData().getCustomer_tel());
                        textShowView_到访时间.setValue(bean.getData().getArrive_time());

                        textShowView_报备人.setValue(bean.getData().getBao_name());
                        textShowView_报备人电话.setValue(bean.getData().getBao_tel());
                        textShowView_报备人所属公司.setValue(bean.getData().getBao_company());
                    } else {
                        // Any code other than "200" leaves the fields as they were and shows the
                        // server's message.
                        ToastShort(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the acknowledgement as a GET request carrying only appointment_id; the outcome is
     * reported only through a toast.
     */
    private void 我已查收() {
        ShowLoading();
        String url = "https://backend.example/sy/index.php/index/appointment/checkAppointment.html?appointment_id=" + appointment_id;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                DismissLoading();
            }

            @Override
            public void onResponse(String response) {
                DismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");

                    // Both branches toast the server message, so success and rejection differ only
                    // in the message text.
                    if (code.equals("200")) {
                        ToastShort(message);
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
     * Builds a one-time share payload made of fixed text, the app logo as image data and the
     * record's share URL, then shows the share UI bound to this activity.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setText("报备信息");
        // Decodes the logo resource with default options (null) into a Bitmap passed as the share
        // image.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo, null);
        oks.setImageData(bmp);
        // The URL comes from the most recent successful getInfo response stored in bean.
        oks.setUrl(bean.getData().getShare_url());
        oks.show(this);
    }
}
