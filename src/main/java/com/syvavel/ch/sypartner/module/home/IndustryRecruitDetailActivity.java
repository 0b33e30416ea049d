/*
 * Shows the details of one recruitment entry whose id comes from the launching Intent.
 * InitializeComponent reads the id, and InitializeData then fetches the entry by that id. The
 * response callback writes the first returned record into the seven text views, each as a label
 * line followed by its value.
 */
package com.syvavel.ch.sypartner.module.home;

import android.content.Intent;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.RecruitDetailModel;
import com.squareup.okhttp.Request;

import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_hyzp_detail)
public class IndustryRecruitDetailActivity extends AppActivity {

    @ViewInject(R.id.textView_招聘职位)
    private TextView textView_招聘职位;

    @ViewInject(R.id.textView_月薪)
    private TextView textView_月薪;

    @ViewInject(R.id.textView_福利待遇)
    private TextView textView_福利待遇;

    @ViewInject(R.id.textView_学历要求)
    private TextView textView_学历要求;

    @ViewInject(R.id.textView_工作年限)
    private TextView textView_工作年限;

    @ViewInject(R.id.textView_联系电话)
    private TextView textView_联系电话;

    @ViewInject(R.id.textView_职位描述)
    private TextView textView_职位描述;

    private RecruitDetailModel bean = new RecruitDetailModel();

    /**
     * Stays 0 when the Intent carries no "id" extra, and is then still sent in the request as
     * id=0.
     */
    private int id = 0;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("招聘详情");
        Intent intent = getIntent();
        if(intent.hasExtra("id")){
            id = intent.getIntExtra("id",0);
        }
    }

    @Override
    protected void InitializeData() {
        getData();
    }

    @Override
    protected void InitializeEvent() {

    }

    /**
     * The loading indicator is dismissed in both callbacks; on error nothing else happens, so
     * every text view keeps whatever it showed before.
     */
    private void getData(){
        ShowLoading();
        OkHttpClientManager.getAsyn("http://api.example/sy/index.php/index/cooperation/getrecruitinfo.html?id=" +id, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                DismissLoading();
            }

            @Override
            public void onResponse(String response) {
                DismissLoading();
                try {
                    // code and message are read through org.json before Gson parses the full
                    // reply; a missing key raises JSONException, which is only logged.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("message");
                    if(code.equals("200")){
                        JsonReader reader = new JsonReader(new StringReader(response));
                        bean = new Gson().fromJson(reader, RecruitDetailModel.class);
                        // An empty data array ends here and leaves every text view unchanged;
                        // otherwise only the first record is shown, even when several come back.
                        if(bean.getData().size() == 0){
                            return;
                        }
                        textView_招聘职位.setText("招聘职位:\n" + bean.getData().get(0).getDuty());
                        textView_月薪.setText("月薪:\n" + bean.getData().get(0).getSalary());
                        textView_福利待遇.setText("福利待遇:\n" + bean.getData().get(0).getBenefits());
                        textView_学历要求.setText("学历要求:\n" + bean.getData().get(0).getEducation());
                        textView_工作年限.setText("工作年限:\n" + bean.getData().get(0).getYear());
                        textView_联系电话.setText("联系电话:\n" + bean.getData().get(0).getTel());
                        textView_职位描述.setText("职位描述:\n" + bean.getData().get(0).getDescription());
                    }else{
                        ToastShort(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
