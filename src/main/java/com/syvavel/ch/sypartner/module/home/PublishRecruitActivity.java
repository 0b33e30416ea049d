/*
 * Lets the user post a job ad from seven input fields, with the contact phone prefilled from the
 * stored account. The button checks two required fields and then posts every field in one
 * asynchronous form request. The reply is parsed as JSON and its message is always shown, but only
 * code "200" closes the screen. The loading dialog opened before the request is hidden first thing
 * in both the error and the response callback.
 */
package com.syvavel.ch.sypartner.module.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import ch.chtool.net.OkHttpClientManager;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.lornenex.liquorslib.view.custom.EditMultipleView;
import com.lornenex.liquorslib.view.custom.EditSingleView;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布招聘: a company posts a job ad with the fields that the detail screen shows.
 */
@ContentView(R.layout.app_activity_fbzp)
public class PublishRecruitActivity extends AppActivity {

    @ViewInject(R.id.editSingleView_招聘职位)
    private EditSingleView editSingleView_招聘职位;
    @ViewInject(R.id.editSingleView_月薪)
    private EditSingleView editSingleView_月薪;
    @ViewInject(R.id.editSingleView_福利待遇)
    private EditSingleView editSingleView_福利待遇;
    @ViewInject(R.id.editSingleView_学历要求)
    private EditSingleView editSingleView_学历要求;
    @ViewInject(R.id.editSingleView_工作年限)
    private EditSingleView editSingleView_工作年限;
    @ViewInject(R.id.editSingleView_联系电话)
    private EditSingleView editSingleView_联系电话;
    @ViewInject(R.id.editMultipleView_职位描述)
    private EditMultipleView editMultipleView_职位描述;
    @ViewInject(R.id.button)
    private Button button;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("发布招聘");
    }

    @Override
    protected void InitializeData() {
        // Starts the phone field with the account's stored tel; the user may still edit it, and
        // whatever it holds at send time is what gets posted.
        editSingleView_联系电话.setValue(getUSER("tel"));
    }

    @Override
    protected void InitializeEvent() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position and the monthly salary are required; benefits, education,
                // years, phone and description may be empty and are then posted as empty values.
                if (TextUtils.isEmpty(editSingleView_招聘职位.getValue())) {
                    ToastShort("请填写招聘职位");
                } else if (TextUtils.isEmpty(editSingleView_月薪.getValue())) {
                    ToastShort("请填写月薪");
                } else {
                    sendInfo();
                }
            }
        });
    }

    private void sendInfo() {
        ShowLoading();
        // All parameter values are read when sendInfo runs, so the request carries what the fields
        // hold at the moment of the tap.
        OkHttpClientManager.postAsyn("http://app.example/sy/index.php/index/cooperation/addrecruitinfo.html",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed request only hides the loading dialog; the form keeps its
                        // contents so the user can tap again.
                        DismissLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        DismissLoading();
                        try {
                            JSONObject json = new JSONObject(response);
                            ToastShort(json.getString("message"));
                            // code is compared as a string, so only a reply whose code is "200"
                            // closes the screen. A reply without a code or message key throws
                            // JSONException, which is only printed, and the screen stays open.
                            if (json.getString("code").equals("200")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new OkHttpClientManager.Param("user_id", getUSER("userId")),
                new OkHttpClientManager.Param("duty", editSingleView_招聘职位.getValue()),
                new OkHttpClientManager.Param("salary", editSingleView_月薪.getValue()),
                new OkHttpClientManager.Param("benefits", editSingleView_福利待遇.getValue()),
                new OkHttpClientManager.Param("education", editSingleView_学历要求.getValue()),
                new OkHttpClientManager.Param("year", editSingleView_工作年限.getValue()),
                new OkHttpClientManager.Param("tel", editSingleView_联系电话.getValue()),
                new OkHttpClientManager.Param("description", editMultipleView_职位描述.getValue())
        );
    }
}
