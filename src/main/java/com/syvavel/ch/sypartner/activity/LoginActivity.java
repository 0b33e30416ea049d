/*
 * Sign-in screen. On start, a stored userId skips the form. In that case the stored user_type and
 * isVIP go to AccountFeatureToggles, the IM connection opens with the stored token, and the main
 * screen replaces this one. Otherwise the button posts the phone and password. A reply code of
 * "200" stores the returned account fields through setUSER, then runs the same three steps. Any
 * other code shows the server's message. Registration and password recovery open their own
 * screens.
 */
package com.syvavel.ch.sypartner.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.config.AccountFeatureToggles;
import com.syvavel.ch.sypartner.config.NetworkURL;
import com.syvavel.ch.sypartner.module.mine.Register;
import com.syvavel.ch.sypartner.module.mine.UserForgotPasswordActivity;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录: the launcher. A stored account goes straight on to the main screen; otherwise the phone
 * and password sign in, and the account is kept in the USER prefs that the screens read.
 */
@ContentView(R.layout.app_activity_login)
public class LoginActivity extends AppActivity implements View.OnClickListener {
    @ViewInject(R.id.editText_手机号)
    private EditText editText_手机号;
    @ViewInject(R.id.editText_密码)
    private EditText editText_密码;
    @ViewInject(R.id.textView_登录)
    private TextView textView_登录;
    @ViewInject(R.id.textView_注册)
    private TextView textView_注册;
    @ViewInject(R.id.textView_忘记密码)
    private TextView textView_忘记密码;

    /**
     * userId, user_type, isVIP and token are the keys that login() writes, so this path depends on
     * a previous successful sign-in having stored all of them. The two numbers are stored as text,
     * which is why they are parsed here.
     */
    @Override
    protected void InitializeComponent() {
        setToolbarTitle("登录");
        setToolbarLeftImage(0);
        // The toggles are static, so each start of the program sets them again.
        if (!getUSER("userId").equals("")) {
            AccountFeatureToggles.账号级别(Integer.parseInt(getUSER("user_type")), Integer.parseInt(getUSER("isVIP")));
            connectIM(getUSER("token"));
            toMain();
        }
    }

    @Override
    protected void InitializeData() {

    }

    @Override
    protected void InitializeEvent() {
        // All three text views share this activity as their listener, and onClick tells them apart
        // by view id.
        textView_登录.setOnClickListener(this);
        textView_注册.setOnClickListener(this);
        textView_忘记密码.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_登录:
                login();
                break;
            case R.id.textView_注册:
                startActivity(Register.class);
                break;
            case R.id.textView_忘记密码:
                startActivity(UserForgotPasswordActivity.class);
                break;
        }
    }

    private void login() {
        // The phone and password are read when the button is pressed. The reply arrives on the
        // main thread through OkHttpClientManager, so the callback can touch the screen directly.
        OkHttpClientManager.postAsyn(NetworkURL.LOGIN, new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // code is text and is compared with the string "200". A reply missing
                            // code, message or any of the data fields read below throws
                            // JSONException, which is only printed, and the screen stays as it
                            // was.
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            if (code.equals("200")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                setUSER("userId", data.getString("user_id"));
                                setUSER("user_type", data.getString("user_type"));
                                setUSER("isVIP", data.getString("is_vip"));
                                setUSER("nick", data.getString("nick"));
                                setUSER("user_name", data.getString("user_name"));
                                // The phone number is stored under both user_tel and tel, so
                                // screens that read either key find it.
                                setUSER("user_tel", data.getString("tel"));
                                setUSER("tel", data.getString("tel"));
                                setUSER("company_name", data.getString("company_name"));
                                setUSER("compId", data.getString("company_id"));
                                setUSER("token", data.getString("token"));
                                // The fields were stored above as text, so the next start can
                                // repeat this call from the USER values. Here they are parsed to
                                // int.
                                AccountFeatureToggles.账号级别(Integer.parseInt(data.getString("user_type")), Integer.parseInt(data.getString("is_vip")));
                                // Its callback only logs the outcome, so moving to the main screen
                                // does not wait for the IM connection or depend on it.
                                connectIM(data.getString("token"));
                                toMain();
                            } else {
                                ToastShort(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new OkHttpClientManager.Param("tel", editText_手机号.getText().toString()),
                new OkHttpClientManager.Param("password", editText_密码.getText().toString()));
    }

    private void connectIM(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.w("RongIM", "token incorrect");
            }

            @Override
            public void onSuccess(String userId) {
                Log.d("RongIM", "connected as " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.w("RongIM", "connect failed: " + errorCode);
            }
        });
    }

    /**
     * The main screen starts a task of its own, so Back from it leaves the program instead of
     * returning to the sign-in or the screens of an earlier account.
     */
    private void toMain() {
        Intent intent = new Intent(oThis, MainActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK, which is why both flags are set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
