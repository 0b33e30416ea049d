/*
 * Resets a forgotten password in two steps. The user first requests an SMS code for a phone
 * number, then submits the phone, the new password and the code. The code button only acts for
 * numbers that pass isMobileNO. Once pressed, the TimeCount timer locks it for 60 seconds with a
 * per-second countdown. The confirm button posts the reset only when both password fields match,
 * and it closes the screen when the server answers code 200.
 */
package com.syvavel.ch.sypartner.module.mine;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_zhmm)
public class UserForgotPasswordActivity extends AppActivity {
    @ViewInject(R.id.editText_手机号)
    private EditText editText_手机号;
    @ViewInject(R.id.editText_新密码)
    private EditText editText_新密码;
    @ViewInject(R.id.editText_确认密码)
    private EditText editText_确认密码;
    @ViewInject(R.id.editText_验证码)
    private EditText editText_验证码;

    @ViewInject(R.id.textView_确认)
    private TextView textView_确认;
    @ViewInject(R.id.textView_验证码)
    private TextView textView_验证码;

    private TimeCount time;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("找回密码");
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象
    }

    @Override
    protected void InitializeData() {

    }

    @Override
    protected void InitializeEvent() {

        textView_验证码.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMobileNO(editText_手机号.getText().toString())) {
                    sendSms();
                    // The lock starts as soon as the request is sent, whether or not the server
                    // later reports success.
                    time.start();//开始计时

                } else {
                    ToastShort("请确认手机号");
                }
            }
        });

        textView_确认.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exact text match; two empty fields also count as a match, and the reset is then
                // posted with an empty password.
                if (editText_新密码.getText().toString().equals(editText_确认密码.getText().toString())) {
                    reset();
                } else {
                    ToastShort("确认密码不正确");
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating the code button after the
        // screen is destroyed.
        time.cancel();
    }

    private void sendSms() {
        OkHttpClientManager.postAsyn("https://service.example/sy/index.php/index/index/send.html",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            // Both outcomes just show the server message; only reset acts on code
                            // 200.
                            if (code.equals("200")) {
                                ToastShort(message);
                            } else {
                                ToastShort(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },

                new OkHttpClientManager.Param("tel", editText_手机号.getText().toString()));
    }

    private void reset() {
        // The confirm field is sent as the password; the click handler has already checked that it
        // equals the new-password field.
        OkHttpClientManager.postAsyn("https://service.example/sy/index.php/index/index/reset.html",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            if (code.equals("200")) {
                                ToastShort(message);
                                // Closing the screen only on code 200 leaves the fields filled in
                                // after a failure so the user can retry.
                                finish();
                            } else {
                                ToastShort(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },

                new OkHttpClientManager.Param("tel", editText_手机号.getText().toString()),
                new OkHttpClientManager.Param("password", editText_确认密码.getText().toString()),
                new OkHttpClientManager.Param("code", editText_验证码.getText().toString()));
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobileNums) {
        // Eleven digits: a three-digit prefix from the listed ranges, then exactly eight more. For
        // example, 13812345678 matches (138 then 12345678), while 15412345678 fails because 15 may
        // not be followed by 4. Null or empty input returns false before the regex runs.
        String telRegex = "^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$";
        //非空判断
        if (TextUtils.isEmpty(mobileNums))
            return false;
        else
            return mobileNums.matches(telRegex);
    }

    /*定义一个倒计时的内部类*/
    public class TimeCount extends CountDownTimer {
        /**
         * TimeCount is an inner class so its callbacks can reach this activity's textView_验证码.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Finishing re-enables the button that each onTick disabled.
            textView_验证码.setText("重新获取验证码");
            textView_验证码.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            textView_验证码.setClickable(false);
            // Whole seconds left, rounded down: 59400 ms shows 59秒后重发.
            textView_验证码.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }

}
