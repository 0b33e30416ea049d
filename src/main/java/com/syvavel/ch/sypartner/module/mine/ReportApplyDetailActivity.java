/*
 * Shows the details of one appointment report in read-only views. The appointment_id extra is read
 * at startup, and InitializeData starts a single GET for that record. On a "200" code the same
 * reply is decoded again with Gson into ReportDetailModel, and its data fields fill the views.
 * Views are written only inside that success branch. A network error or a malformed reply shows a
 * generic failure toast; any other code shows the server's message.
 */
package com.syvavel.ch.sypartner.module.mine;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.ReportDetailModel;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.squareup.okhttp.Request;

import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_bbsq_detail) public class ReportApplyDetailActivity extends AppActivity {

    //////////////////////////////////////////////////主布局
    @ViewInject(R.id.textShowView_客户电话) private TextShowView textShowView_客户电话;
    @ViewInject(R.id.textShowView_客户姓名) private TextShowView textShowView_客户姓名;
    @ViewInject(R.id.textShowView_到访时间) private TextShowView textShowView_到访时间;
    @ViewInject(R.id.textShowView_报备人) private TextShowView textShowView_报备人;
    @ViewInject(R.id.textShowView_报备人所属公司) private TextShowView textShowView_报备人所属公司;
    @ViewInject(R.id.textShowView_报备人电话) private TextShowView textShowView_报备人电话;
    @ViewInject(R.id.textShowView_报备时间) private TextShowView textShowView_报备时间;
    @ViewInject(R.id.textShowView_报备渠道公司) private TextShowView textShowView_报备渠道公司;
    @ViewInject(R.id.textShowView_报备项目名称) private TextShowView textShowView_报备项目名称;

    //////////////////////////////////////////////////Data
    private ReportDetailModel mBean=new ReportDetailModel();
    /**
     * Defaults to 0 when the extra is missing; the request is still sent with that value.
     */
    private int appointmentId=0;

    @Override protected void InitializeComponent() {
        setToolbarTitle("申请详情");

        appointmentId=getIntent().getIntExtra("appointment_id",0);
    }

    @Override protected void InitializeData() {
        // The only load; the screen does not refetch when it is resumed.
        getInfo();

    }

    @Override protected void InitializeEvent() {

    }

    private void getInfo() {
        ShowLoading();
        OkHttpClientManager.getAsyn("https://backend.example/sy/index.php/index/appointment/getappointmentinfo.html?appointment_id="+appointmentId,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override public void onError(Request request, Exception e) {
                        DismissLoading();
                        // Unlike the address screens, a network failure here tells the user the
                        // load failed.
                        ToastShort("加载失败");
                    }
                    @Override public void onResponse(String response) {
                        DismissLoading();
                        try {
                            // The body is parsed twice: JSONObject to check code and message, then
                            // Gson for the typed model. Both read the same response string.
                            JSONObject jsonObject=new JSONObject(response);
                            String code=jsonObject.getString("code");
                            String message=jsonObject.getString("message");
                            if (code.equals("200")){
                                //请求成功
                                JsonReader jsonReader=new JsonReader(new StringReader(response));
                                Gson gson=new Gson();
                                mBean=gson.fromJson(jsonReader,ReportDetailModel.class);

                                ////////////////////////////////////////////////////////数据在此写,并且视图只在此更新视图
                                textShowView_报备渠道公司.setValue(mBean.getData().getCompany_name());
                                textShowView_报备时间.setValue(mBean.getData().getAppoint_time());
                                textShowView_报备项目名称.setValue(mBean.getData().getItem_name());
                                textShowView_客户姓名.setValue(mBean.getData().getCustomer_name());
                                textShowView_客户电话.setValue(mBean.getData().getCustomer_tel());
                                textShowView_到访时间.setValue(mBean.getData().getArrive_time());
                                textShowView_报备人.setValue(mBean.getData().getBao_name());
                                textShowView_报备人电话.setValue(mBean.getData().getBao_tel());
                                textShowView_报备人所属公司.setValue(mBean.getData().getBao_company());

                            }else{
                                //请求失败
                                ToastShort(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON error gets the same toast as a network error, so the two
                            // can't be told apart on screen.
                            ToastShort("加载失败");
                        }
                    }
                });
    }

}
