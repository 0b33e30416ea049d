/*
 * Shows one of four registration forms and sends its contents, plus the phone and password from
 * the previous screen, to the register endpoint. InitializeComponent reads the "title_str" extra
 * to set registerType and reveal the matching form. InitializeEvent wires the picker, agreement
 * and confirm views to onClick. onClick starts child screens under request codes 1001 (area), 1000
 * (company) and 2000 (project). onActivityResult stores their ids in shared fields that every
 * register method sends. Confirm needs the agreement checkbox ticked, then dispatches on
 * registerType. A response code of "200" opens LoginActivity, and any other response shows the
 * server's message.
 */
package com.syvavel.ch.sypartner.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.activity.LoginActivity;
import com.syvavel.ch.sypartner.activity.WebViewActivity;
import com.syvavel.ch.sypartner.module.u7b5bu9009u6761u4ef6.ScreenActivity;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_registered_ws)
public class RegisterCompleteInfoActivity extends AppActivity implements View.OnClickListener {
    @ViewInject(R.id.个人注册)
    private LinearLayout 个人注册;

    //楼盘专家注册
    @ViewInject(R.id.楼盘专家注册)
    private LinearLayout 楼盘专家注册;
    @ViewInject(R.id.楼盘专家注册_真实姓名)
    private EditText 楼盘专家注册_真实姓名;
    @ViewInject(R.id.楼盘专家注册_昵称)
    private EditText 楼盘专家注册_昵称;
    @ViewInject(R.id.楼盘专家注册_手机号)
    private EditText 楼盘专家注册_手机号;
    @ViewInject(R.id.楼盘专家注册_选择项目)
    private TextView 楼盘专家注册_选择项目;
    @ViewInject(R.id.楼盘专家注册_工作区域)
    private TextView 楼盘专家注册_工作区域;

    //渠道专家注册
    @ViewInject(R.id.渠道专家注册)
    private LinearLayout 渠道专家注册;
    @ViewInject(R.id.渠道专家注册_工作区域)
    private TextView 渠道专家注册_工作区域;
    @ViewInject(R.id.渠道专家注册_真实姓名)
    private EditText 渠道专家注册_真实姓名;
    @ViewInject(R.id.渠道专家注册_昵称)
    private EditText 渠道专家注册_昵称;
    @ViewInject(R.id.渠道专家注册_手机号)
    private EditText 渠道专家注册_手机号;
    @ViewInject(R.id.渠道专家注册_渠道公司)
    private TextView 渠道专家注册_渠道公司;

    //公司注册
    @ViewInject(R.id.公司注册)
    private LinearLayout 公司注册;
    @ViewInject(R.id.公司注册_公司名称)
    private EditText 公司注册_公司名称;
    @ViewInject(R.id.公司注册_工作区域)
    private TextView 公司注册_工作区域;
    @ViewInject(R.id.公司注册_昵称)
    private EditText 公司注册_昵称;
    @ViewInject(R.id.公司注册_手机号)
    private EditText 公司注册_手机号;

    //个人注册
    @ViewInject(R.id.个人注册_工作区域)
    private TextView 个人注册_工作区域;
    @ViewInject(R.id.个人注册_真实姓名)
    private EditText 个人注册_真实姓名;
    @ViewInject(R.id.个人注册_昵称)
    private EditText 个人注册_昵称;
    @ViewInject(R.id.个人注册_手机号)
    private EditText 个人注册_手机号;
    @ViewInject(R.id.个人注册_邀请码)
    private EditText 个人注册_邀请码;
    @ViewInject(R.id.个人注册_所属公司)
    private EditText 个人注册_所属公司;

    @ViewInject(R.id.checkbox)
    private CheckBox checkbox;

    @ViewInject(R.id.textView_我已同意)
    private TextView textView_我已同意;
    @ViewInject(R.id.textView_用户协议)
    private TextView textView_用户协议;
    @ViewInject(R.id.textView_确认)
    private TextView textView_确认;

    /**
     * Type code sent as the "type" parameter: 1 building expert, 2 personal, 3 channel expert, 4
     * company. It stays 1 when the title extra is absent or matches no case, so confirm then calls
     * toRegister楼盘专家.
     */
    private int registerType = 1;
    /**
     * Filled from the "phone_ed" and "psd_ed" extras set by RegisterBasicInfo and sent as "tel"
     * and "password". This is separate from the "phone" field typed on this screen.
     */
    private String phone = "";
    private String password = "";
    private String openid = "";
    /**
     * Set only by an area picker result (request 1001). Until an area is chosen they stay empty
     * and are sent as empty strings.
     */
    private String zoneId = "";
    private String streetId = "";
    /**
     * Stay 0 until the company or project picker returns. Every register method sends both as
     * strings, so an untouched one goes out as "0".
     */
    private int companyId = 0;
    private int itemNameId = 0;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("完善信息");
        Intent intent = getIntent();

        if (intent.hasExtra("title_str")) {
            String title = intent.getStringExtra("title_str");
            //1:楼盘专家注册,2:个人注册,3:渠道专家注册,4:公司注册
            switch (title) {
                case "个人注册":
                    registerType = 2;
                    个人注册.setVisibility(View.VISIBLE);
                    break;
                case "公司注册":
                    registerType = 4;
                    公司注册.setVisibility(View.VISIBLE);
                    break;
                case "渠道专家注册":
                    registerType = 3;
                    渠道专家注册.setVisibility(View.VISIBLE);
                    break;
                case "楼盘专家注册":
                    楼盘专家注册.setVisibility(View.VISIBLE);
                    registerType = 1;
                    break;
            }

        }
        if (intent.hasExtra("phone_ed")) {
            phone = intent.getStringExtra("phone_ed");
        }
        if (intent.hasExtra("psd_ed")) {
            password = intent.getStringExtra("psd_ed");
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
        // Only these eight views get the shared listener. All other fields are plain inputs read
        // when a register method runs.
        个人注册_工作区域.setOnClickListener(this);
        公司注册_工作区域.setOnClickListener(this);
        渠道专家注册_工作区域.setOnClickListener(this);
        渠道专家注册_渠道公司.setOnClickListener(this);
        楼盘专家注册_工作区域.setOnClickListener(this);
        楼盘专家注册_选择项目.setOnClickListener(this);
        textView_用户协议.setOnClickListener(this);
        textView_确认.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The four area cases build identical intents under request code 1001. A result
            // therefore cannot tell which label was tapped, and onActivityResult fills all four.
            case R.id.个人注册_工作区域:
                Intent intent = new Intent(oThis, ScreenActivity.class);
                intent.putExtra("title_str", "区域");
                startActivityForResult(intent, 1001);
                break;
            case R.id.公司注册_工作区域:
                Intent intent1 = new Intent(oThis, ScreenActivity.class);
                intent1.putExtra("title_str", "区域");
                startActivityForResult(intent1, 1001);
                break;
            case R.id.渠道专家注册_工作区域:
                Intent intent2 = new Intent(oThis, ScreenActivity.class);
                intent2.putExtra("title_str", "区域");
                startActivityForResult(intent2, 1001);
                break;
            // "type" "1" asks SelectItemOrCompanyActivity for a company. Request code 1000 routes
            // its result to companyId and the channel company label.
            case R.id.渠道专家注册_渠道公司:
                Intent intent_公司 = new Intent(oThis, SelectItemOrCompanyActivity.class);
                intent_公司.putExtra("type", "1");
                startActivityForResult(intent_公司, 1000);
                break;
            case R.id.楼盘专家注册_工作区域:
                Intent intent3 = new Intent(oThis, ScreenActivity.class);
                intent3.putExtra("title_str", "区域");
                startActivityForResult(intent3, 1001);
                break;
            // "type" "2" asks for a project. Request code 2000 routes its result to itemNameId and
            // the project label.
            case R.id.楼盘专家注册_选择项目:
                Intent intent_项目 = new Intent(oThis, SelectItemOrCompanyActivity.class);
                intent_项目.putExtra("type", "2");
                startActivityForResult(intent_项目, 2000);
                break;
            // Opens the user agreement page in WebViewActivity with a fixed title. Nothing here
            // ticks the checkbox afterwards.
            case R.id.textView_用户协议:
                Intent toAbout = new Intent(oThis, WebViewActivity.class);
                toAbout.putExtra("title_str", "用户协议");
                toAbout.putExtra("web_url", "http://service.example/web/zhucexieyi.html");
                startActivity(toAbout);
                break;
            case R.id.textView_确认:
                // The agreement checkbox is the only check before sending. Form fields are not
                // validated here, so an empty name is sent as an empty string.
                if (checkbox.isChecked()) {
                    //1:楼盘专家注册,2:个人注册,3:渠道专家注册,4:公司注册
                    switch (registerType) {
                        case 1:
                            toRegister楼盘专家();
                            break;
                        case 2:
                            toRegister个人();
                            break;
                        case 3:
                            toRegister渠道专家();
                            break;
                        case 4:
                            toRegister公司();
                            break;
                    }
                } else {
                    ToastShort("请阅读并同意用户协议");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The RESULT_OK check means a cancelled picker leaves earlier selections in place.
        // "data1"/"data2" are the zone and street ids that get sent, while "str1"/"str2" are their
        // labels.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            zoneId = data.getStringExtra("data1");
            String zoneStr = data.getStringExtra("str1");
            streetId = data.getStringExtra("data2");
            String streetStr = data.getStringExtra("str2");
            // The label is the two names joined with no separator, e.g. zone "A" and street "B"
            // show "AB". All four forms share zoneId and streetId, so every area label gets the
            // same text.
            个人注册_工作区域.setText(zoneStr + streetStr);
            公司注册_工作区域.setText(zoneStr + streetStr);
            渠道专家注册_工作区域.setText(zoneStr + streetStr);
            楼盘专家注册_工作区域.setText(zoneStr + streetStr);
        }
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // Defaults to 0 when the picker result carries no "companyId" int extra, which matches
            // the field's initial value.
            companyId = data.getIntExtra("companyId", 0);
            String company = data.getStringExtra("company");
            渠道专家注册_渠道公司.setText(company);
        }
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            itemNameId = data.getIntExtra("itemId", 0);
            String item = data.getStringExtra("item");
            楼盘专家注册_选择项目.setText(item);
        }
    }

    /**
     * 注册个人
     */
    private void toRegister个人() {
        // Posts asynchronously, so this returns before any reply. The callback runs later and
        // shows a toast or moves to login. "name", "nick", "phone", "company" and "invite_code"
        // come from the personal form, and the ids come from the picker fields.
        OkHttpClientManager.postAsyn("https://service.example/sy/index.php/index/index/register.html",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String s) {
                        // If either "code" or "message" is missing, getString throws
                        // JSONException, which is only printed, so the user sees no toast.
                        // org.json's getString coerces a numeric 200 to "200", so either form
                        // matches.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            if (code.equals("200")) {
                                ToastShort(message);
                                // On success the message is toasted and LoginActivity is started.
                                // This activity is not finished here, so it stays on the back
                                // stack.
                                startActivity(LoginActivity.class);
                            } else {
                                ToastShort(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                //1:楼盘专家注册,2:个人注册,3:渠道专家注册,4:公司注册
                new OkHttpClientManager.Param("type", String.valueOf(registerType)),
                new OkHttpClientManager.Param("tel", phone),
                new OkHttpClientManager.Param("password", password),
                new OkHttpClientManager.Param("name", 个人注册_真实姓名.getText().toString()),
                new OkHttpClientManager.Param("nick", 个人注册_昵称.getText().toString()),
                new OkHttpClientManager.Param("phone", 个人注册_手机号.getText().toString()),
                new OkHttpClientManager.Param("company", 个人注册_所属公司.getText().toString()),
                new OkHttpClientManager.Param("invite_code", 个人注册_邀请码.getText().toString()),
                new OkHttpClientManager.Param("zone", zoneId),
                new OkHttpClientManager.Param("street", streetId),
                new OkHttpClientManager.Param("item_id", String.valueOf(itemNameId)),
                new OkHttpClientManager.Param("company_id", String.valueOf(companyId)),
                new OkHttpClientManager.Param("openid", openid));
    }

    /**
     * 注册公司
     */
    private void toRegister公司() {
        // The company form has no separate company field, so the company name input fills both
        // "name" and "company". No invite code is sent, and item_id and company_id go out as their
        // stored values, normally "0".
        OkHttpClientManager.postAsyn("https://service.example/sy/index.php/index/index/register.html",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String s) {
                        // Parses the reply the same way as the personal registration: "200" leads
                        // to login, and anything else toasts the server message.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            if (code.equals("200")) {
                                ToastShort(message);
                                startActivity(LoginActivity.class);
                            } else {
                                ToastShort(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                // 1:楼盘专家注册,2:个人注册,3:渠道专家注册,4:公司注册
                new OkHttpClientManager.Param("type", String.valueOf(registerType)),
                new OkHttpClientManager.Param("tel", phone),
                new OkHttpClientManager.Param("password", password),
                new OkHttpClientManager.Param("name", 公司注册_公司名称.getText().toString()),
                new OkHttpClientManager.Param("nick", 公司注册_昵称.getText().toString()),
                new OkHttpClientManager.Param("phone", 公司注册_手机号.getText().toString()),
                new OkHttpClientManager.Param("company", 公司注册_公司名称.getText().toString()),
                new OkHttpClientManager.Param("zone", zoneId),
                new OkHttpClientManager.Param("street", streetId),
                new OkHttpClientManager.Param("item_id", String.valueOf(itemNameId)),
                new OkHttpClientManager.Param("company_id", String.valueOf(companyId)),
                new OkHttpClientManager.Param("openid", openid));
    }

    /**
     * 渠道专家注册
     */
    private void toRegister渠道专家() {
        // "company" is the label text shown after the company picker returned, and "company_id" is
        // the id stored from that same result. If nothing was picked, the label's text and "0" are
        // sent.
        OkHttpClientManager.postAsyn("https://service.example/sy/index.php/index/index/register.html",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String s) {
                        // Parses the reply the same way as the other register methods.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            if (code.equals("200")) {
                                ToastShort(message);
                                startActivity(LoginActivity.class);
                            } else {
                                ToastShort(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                // 1:楼盘专家注册,2:个人注册,3:渠道专家注册,4:公司注册
                new OkHttpClientManager.Param("type", String.valueOf(registerType)),
                new OkHttpClientManager.Param("tel", phone),
                new OkHttpClientManager.Param("password", password),
                new OkHttpClientManager.Param("name", 渠道专家注册_真实姓名.getText().toString()),
                new OkHttpClientManager.Param("nick", 渠道专家注册_昵称.getText().toString()),
                new OkHttpClientManager.Param("phone", 渠道专家注册_手机号.getText().toString()),
                new OkHttpClientManager.Param("company", 渠道专家注册_渠道公司.getText().toString()),
                new OkHttpClientManager.Param("company_id", String.valueOf(companyId)),
                new OkHttpClientManager.Param("zone", zoneId),
                new OkHttpClientManager.Param("street", streetId),
                new OkHttpClientManager.Param("item_id", String.valueOf(itemNameId)),
                new OkHttpClientManager.Param("company_id", String.valueOf(companyId)),
                new OkHttpClientManager.Param("openid", openid));
    }

    /**
     * 1:楼盘专家注册,2:个人注册,3:渠道专家注册,4:公司注册
     */
    private void toRegister楼盘专家() {
        // "item_id" carries the project id stored from the request 2000 result, or "0" if no
        // project was picked. The other fields come from the building expert form.
        OkHttpClientManager.postAsyn("https://service.example/sy/index.php/index/index/register.html",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String s) {
                        // Same reply handling: "200" toasts and opens LoginActivity, and any other
                        // code only toasts the message.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            if (code.equals("200")) {
                                ToastShort(message);
                                startActivity(LoginActivity.class);
                            } else {
                                ToastShort(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                //1:楼盘专家注册,2:个人注册,3:渠道专家注册,4:公司注册
                new OkHttpClientManager.Param("type", String.valueOf(registerType)),
                new OkHttpClientManager.Param("tel", phone),
                new OkHttpClientManager.Param("password", password),
                new OkHttpClientManager.Param("name", 楼盘专家注册_真实姓名.getText().toString()),
                new OkHttpClientManager.Param("nick", 楼盘专家注册_昵称.getText().toString()),
                new OkHttpClientManager.Param("phone", 楼盘专家注册_手机号.getText().toString()),
                new OkHttpClientManager.Param("item_id", String.valueOf(itemNameId)),
                new OkHttpClientManager.Param("zone", zoneId),
                new OkHttpClientManager.Param("street", streetId),
                new OkHttpClientManager.Param("item_id", String.valueOf(itemNameId)),
                new OkHttpClientManager.Param("company_id", String.valueOf(companyId)),
                new OkHttpClientManager.Param("openid", openid));
    }
}
