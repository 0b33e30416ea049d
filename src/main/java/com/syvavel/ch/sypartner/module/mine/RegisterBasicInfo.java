/*
 * Collects a phone number, a password and its confirmation, and checks them in the click handler.
 * If they pass, it forwards them to RegisterCompleteInfoActivity. The "title_str" and "openid"
 * extras read from the launching Intent in InitializeComponent are passed along unchanged with
 * them.
 */
package com.syvavel.ch.sypartner.module.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册基本信息
 */
@ContentView(R.layout.app_activity_registered_jc)
public class RegisterBasicInfo extends AppActivity {
    @ViewInject(R.id.editText_手机号)
    private EditText editText_手机号;
    @ViewInject(R.id.editText_密码)
    private EditText editText_密码;
    @ViewInject(R.id.editText_确认密码)
    private EditText editText_确认密码;
    @ViewInject(R.id.textView_完善个人信息)
    private TextView textView_完善个人信息;

    /**
     * Stays empty when the launching Intent has no "title_str" extra. It is forwarded to the next
     * screen, where it selects which registration form is shown.
     */
    private String title = "";
    private String openid = "";

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("注册");
        Intent intent = getIntent();
        if (intent.hasExtra("title_str")) {
            title = intent.getStringExtra("title_str");
        }
        if (intent.hasExtra("openid")) {
            openid = intent.getStringExtra("openid");
        }
    }

    @Override
    protected void InitializeData() {

    }

    @Override
    protected void InitializeEvent() {
        textView_完善个人信息.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first failing check is reported. For example, an empty phone and an
                // empty password give only the phone toast.
                if (TextUtils.isEmpty(editText_手机号.getText().toString())) {
                    ToastShort("手机号不能为空");
                } else if (TextUtils.isEmpty(editText_密码.getText().toString())) {
                    ToastShort("密码不能为空");
                } else if (TextUtils.isEmpty(editText_确认密码.getText().toString())) {
                    ToastShort("确认密码不能为空");
                } else if (editText_密码.getText().toString().equals(editText_确认密码.getText().toString())) {
                    // Reached only when both password fields are equal under String.equals, with
                    // no trimming, so "abc" and "abc " fail. The keys "phone_ed" and "psd_ed" are
                    // the ones RegisterCompleteInfoActivity reads back.
                    Intent intent = new Intent(oThis, RegisterCompleteInfoActivity.class);
                    intent.putExtra("title_str", title);
                    intent.putExtra("phone_ed", editText_手机号.getText().toString());
                    intent.putExtra("psd_ed", editText_密码.getText().toString());
                    intent.putExtra("openid", openid);
                    startActivity(intent);
                } else {
                    ToastShort("确认密码不正确");
                }
            }
        });
    }
}
