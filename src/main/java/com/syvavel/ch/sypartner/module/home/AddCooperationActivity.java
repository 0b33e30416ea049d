/*
 * Shows the signed-in user's company name and phone number as read-only fields and collects two
 * inputs: the cooperation display text and the cooperation content. When the button is tapped, the
 * display text is validated before the content. Only when both are filled are they posted to the
 * server together with the user id. If the server replies with code "200", its message is shown
 * and the screen closes; any other code shows the message and leaves the form open for editing.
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
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_tjhz)
public class AddCooperationActivity extends AppActivity {

    @ViewInject(R.id.textShowView_联系方式)
    private TextShowView textShowView_联系方式;
    @ViewInject(R.id.textShowView_公司名称)
    private TextShowView textShowView_公司名称;
    @ViewInject(R.id.editMultipleView_合作内容)
    private EditMultipleView editMultipleView_合作内容;
    @ViewInject(R.id.editSingleView_合作显示)
    private EditSingleView editSingleView_合作显示;
    @ViewInject(R.id.button)
    private  Button button;



    @Override
    protected void InitializeComponent() {
        setToolbarTitle("添加合作");
    }

    @Override
    protected void InitializeData() {
        // Both values come from the stored user record, so this screen only displays them and
        // never sends them.
        textShowView_公司名称.setValue(getUSER("company_name"));
        textShowView_联系方式.setValue(getUSER("tel"));
    }

    @Override
    protected void InitializeEvent() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first empty field gets a toast, so an empty display field hides a
                // missing content field until the display field is filled.
                if(TextUtils.isEmpty(editSingleView_合作显示.getValue())){
                    ToastShort("请填写合作显示");
                }else if(TextUtils.isEmpty(editMultipleView_合作内容.getValue())){
                    ToastShort("请填写合作内容");
                }else{
                    sendInfo();
                }
            }
        });
    }

    private void sendInfo() {
        ShowLoading();
        // Sends three form parameters: user id, content and display. On failure the loading
        // indicator is hidden and nothing else happens.
        OkHttpClientManager.postAsyn("http://app.example/sy/index.php/index/cooperation/addcooperation.html",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DismissLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        DismissLoading();
                        try {
                            JSONObject json = new JSONObject(response);
                            // getString throws JSONException when a key is absent; the catch below
                            // only logs it, so the form stays open with no message.
                            String code = json.getString("code");
                            String msg = json.getString("message");
                            // The code is compared as a string, so a response with code "200"
                            // closes the screen after the toast, and any other value keeps the
                            // user on the form.
                            if (code.equals("200")) {
                                ToastShort(msg);
                                finish();
                            } else {
                                ToastShort(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new OkHttpClientManager.Param("user_id", getUSER("userId")),
                new OkHttpClientManager.Param("content", editMultipleView_合作内容.getValue()),
                new OkHttpClientManager.Param("display", editSingleView_合作显示.getValue())
        );
    }
}
