/*
 * Lets the user change the password. The new password must equal its confirmation; then the user
 * id, the old password and the new password are posted in one request. The reply's message is
 * shown, and code "200" closes the screen, while any other reply leaves the fields for another
 * try.
 */
package com.syvavel.ch.sypartner.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.config.NetworkURL;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改密码: the old password, checked by editpassword, and the new one, typed twice.
 */
@ContentView(R.layout.app_activity_xgmm)
public class UserChangePasswordActivity extends AppActivity {
    @ViewInject(R.id.editText_旧密码)
    private EditText editText_旧密码;
    @ViewInject(R.id.editText_新密码)
    private EditText editText_新密码;
    @ViewInject(R.id.editText_确认密码)
    private EditText editText_确认密码;
    @ViewInject(R.id.textView_确认)
    private TextView textView_确认;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("修改密码");
    }

    @Override
    protected void InitializeData() {

    }

    @Override
    protected void InitializeEvent() {
        textView_确认.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match is exact with no trimming, so a trailing space makes the two differ;
                // the confirmation is only compared here and is never sent.
                if (editText_新密码.getText().toString().equals(editText_确认密码.getText().toString())) {
                    editPassword();
                } else {
                    ToastShort("确认密码不正确");
                }
            }
        });
    }

    private void editPassword() {
        OkHttpClientManager.postAsyn(NetworkURL.PASSWORD,
                new OkHttpClientManager.ResultCallback<String>() {
                    // A failed request shows nothing, and the screen stays as it was.
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            ToastShort(jsonObject.getString("message"));
                            // Only code "200" closes the screen; the toast above runs for every
                            // reply that parses.
                            if (jsonObject.getString("code").equals("200")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new OkHttpClientManager.Param("user_id", getUSER("userId")),
                new OkHttpClientManager.Param("old_password", editText_旧密码.getText().toString()),
                new OkHttpClientManager.Param("password", editText_新密码.getText().toString()));
    }
}
