/*
 * Shows the personal page for the user whose id, type and VIP flag come from getUSER: avatar,
 * name, phone, flag and candy counts, and a membership line. InitializeComponent copies those
 * three stored values into fields. getInfo uses the id for one asynchronous request, and its
 * response handler fills the views. The same type and VIP strings decide both what the membership
 * line says and whether onClick opens a screen or shows a permission toast. The three candy-order
 * entries open one order screen, with a "type" extra that picks which orders it lists.
 */
package com.syvavel.ch.sypartner.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppFragment;
import com.syvavel.ch.sypartner.model.PersonalHomeModel;
import com.syvavel.ch.sypartner.module.mine.VipRechargeActivity;
import com.syvavel.ch.sypartner.module.mine.CompanyAccountActivity;
import com.syvavel.ch.sypartner.module.mine.ReportReceiveListActivity;
import com.syvavel.ch.sypartner.module.mine.ReportApplyListActivity;
import com.syvavel.ch.sypartner.module.mine.UserSettingsActivity;
import com.syvavel.ch.sypartner.module.mine.CandyRechargeActivity;
import com.syvavel.ch.sypartner.module.mine.CandyOrderActivity;
import com.syvavel.ch.sypartner.module.mine.SubscribeListActivity;
import com.syvavel.ch.sypartner.module.team.TeamManageActivity;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人主页
 */
@ContentView(R.layout.app_fragment_mine)
public class 主页_个人 extends AppFragment implements View.OnClickListener {

    @ViewInject(R.id.imageView_head)
    private ImageView imageView_head;
    @ViewInject(R.id.imageView_setting)
    private ImageView imageView_setting;

    /**
     * Only getInfo's response handler fills this view, with either plain status text or a sentence
     * whose day count is colored; textView_会员 gets the matching label at the same time.
     */
    @ViewInject(R.id.textView_VIP)
    private TextView textView_VIP;
    @ViewInject(R.id.textView_name)
    private TextView textView_name;
    @ViewInject(R.id.textView_会员)
    private TextView textView_会员;
    @ViewInject(R.id.textView_phone)
    private TextView textView_phone;
    @ViewInject(R.id.textView_公司小号)
    private TextView textView_公司小号;
    @ViewInject(R.id.textView_会员充值)
    private TextView textView_会员充值;
    @ViewInject(R.id.textView_报备申请)
    private TextView textView_报备申请;
    @ViewInject(R.id.textView_战队管理)
    private TextView textView_战队管理;
    @ViewInject(R.id.textView_订阅列表)
    private TextView textView_订阅列表;
    @ViewInject(R.id.textView_报备查收)
    private TextView textView_报备查收;
    @ViewInject(R.id.textView_糖果充值)
    private TextView textView_糖果充值;
    @ViewInject(R.id.textView_全部)
    private TextView textView_全部;
    @ViewInject(R.id.textView_待发货)
    private TextView textView_待发货;
    @ViewInject(R.id.textView_已收货)
    private TextView textView_已收货;
    @ViewInject(R.id.textView_糖果数量)
    private TextView textView_糖果数量;
    @ViewInject(R.id.textView_战旗数量)
    private TextView textView_战旗数量;
    @ViewInject(R.id.textShowView_糖果兑换)
    private TextShowView textShowView_糖果兑换;

    /**
     * Holds the last reply whose code was "200"; each successful load replaces it.
     */
    private PersonalHomeModel m个人Model主页;

    /**
     * These start empty until InitializeComponent replaces them, and every check compares them
     * with string literals, so only "1" to "6" for user_type and "1" or "0" for isVip match any
     * branch; other values fall through to the no-permission toasts or to no membership text.
     */
    private String userId = "";
    private String user_type = "";
    private String isVip = "";

    @Override
    protected void InitializeComponent() {
        userId = getUSER("userId");
        user_type = getUSER("user_type");
        isVip = getUSER("isVIP");
    }

    @Override
    protected void InitializeData() {
        // getInfo builds its request from userId, so it depends on InitializeComponent having
        // filled that field first.
        getInfo();
    }

    @Override
    protected void InitializeEvent() {
        // All twelve tappable views share this fragment as their listener; the avatar, name, phone
        // and count views get none, so onClick only ever sees these ids.
        imageView_setting.setOnClickListener(this);
        textView_会员充值.setOnClickListener(this);
        textView_糖果充值.setOnClickListener(this);
        textShowView_糖果兑换.setOnClickListener(this);
        textView_全部.setOnClickListener(this);
        textView_待发货.setOnClickListener(this);
        textView_已收货.setOnClickListener(this);
        textView_战队管理.setOnClickListener(this);
        textView_订阅列表.setOnClickListener(this);
        textView_报备申请.setOnClickListener(this);
        textView_报备查收.setOnClickListener(this);
        textView_公司小号.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id not listed here falls out of the switch and does nothing.
        switch (v.getId()) {
            case R.id.imageView_setting://设置
                startActivity(UserSettingsActivity.class);
                break;
            case R.id.textShowView_糖果兑换://糖果兑换
                startActivity(CandyOrderActivity.class);
                break;
            case R.id.textView_会员充值://会员充值
                // Membership recharge is open to types "2" and "5" whatever their VIP flag holds.
                if (user_type.equals("2") || user_type.equals("5")) {
                    startActivity(VipRechargeActivity.class);
                } else {
                    ToastShort("您的账号没有此权限");
                }
                break;
            // The three order entries open the same CandyOrderActivity and differ only in the
            // "type" extra; the candy-exchange entry opens it with no extra.
            case R.id.textView_全部: {//全部
                Intent 全部订单 = new Intent(getActivity(), CandyOrderActivity.class);
                全部订单.putExtra("type", "全部");
                startActivity(全部订单);
                break;
            }
            case R.id.textView_公司小号://公司小号
                // Only type "4" may open the company account screen.
                if (user_type.equals("4")) {
                    startActivity(CompanyAccountActivity.class);
                } else {
                    ToastShort("您的账号没有此权限");
                }
                break;
            case R.id.textView_已收货: {//已收货
                Intent 已收货订单 = new Intent(getActivity(), CandyOrderActivity.class);
                已收货订单.putExtra("type", "已收货");
                startActivity(已收货订单);
                break;
            }
            case R.id.textView_待发货: {//待发货
                Intent 待发货订单 = new Intent(getActivity(), CandyOrderActivity.class);
                待发货订单.putExtra("type", "待发货");
                startActivity(待发货订单);
                break;
            }
            case R.id.textView_战队管理: //战队管理
                // Team management is limited to types "1" and "3".
                if (user_type.equals("1") || user_type.equals("3")) {
                    startActivity(TeamManageActivity.class);
                } else {
                    ToastShort("您的账号没有此权限");
                }
                break;
            case R.id.textView_报备查收://报备查收
                // Only type "6" may open the received-reports list.
                if (user_type.equals("6")) {
                    startActivity(ReportReceiveListActivity.class);
                } else {
                    ToastShort("您的账号没有此权限");
                }
                break;
            case R.id.textView_报备申请://报备申请
                // && binds tighter than ||, so this reads (2 and VIP) or (5 and VIP) or 4. For
                // example, type "4" opens the list whatever isVip holds, while type "5" with isVip
                // "0" fails here and matches the next branch, which shows the buy-membership
                // prompt instead of the plain refusal.
                if (user_type.equals("2") && isVip.equals("1")
                        || user_type.equals("5") && isVip.equals("1")
                        || (user_type.equals("4"))) {
                    startActivity(ReportApplyListActivity.class);
                } else if (user_type.equals("2") && isVip.equals("0")
                        || user_type.equals("5") && isVip.equals("0")) {
                    ToastShort("请购买会员开通此权限");
                } else {
                    ToastShort("您的账号没有此权限");
                }
                break;
            case R.id.textView_糖果充值://糖果充值
                // Type "2" also needs isVip "1", types "1", "3" and "6" pass with any flag, and
                // types "4" and "5" are always refused.
                if (user_type.equals("2") && isVip.equals("1")
                        || user_type.equals("1")
                        || user_type.equals("3")
                        || user_type.equals("6")) {
                    startActivity(CandyRechargeActivity.class);
                } else {
                    ToastShort("您的账号没有此权限");
                }
                break;
            case R.id.textView_订阅列表:
                // The test is inverted: every type except "1", "3" and "6" passes, and that
                // includes an empty or unrecognized user_type.
                if (!user_type.equals("1") && !user_type.equals("3") && !user_type.equals("6")) {
                    startActivity(SubscribeListActivity.class);
                } else {
                    ToastShort("您的账号没有此权限");
                }
                //订阅列表
                break;
        }
    }

    private void getInfo() {
        // Integer.valueOf requires userId to hold decimal integer text, and it sends the parsed
        // number, so "0012" goes out as 12.
        OkHttpClientManager.getAsyn("http://api.example/sy/index.php/index/index/personalhomepage.html?user_id=" + Integer.valueOf(userId), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException if "code" or "message" is absent, and the
                    // catch below then skips the whole update; message is read even when the code
                    // is "200".
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("message");
                    if (code.equals("200")) {
                        // The same response text is parsed a second time, this time with Gson,
                        // into the model; the JSONObject above serves only the status check.
                        m个人Model主页 = new Gson().fromJson(response, PersonalHomeModel.class);
                        GlideImageUtils.displayToCircle(oThis, imageView_head, m个人Model主页.getData().getImage());
                        textView_name.setText(m个人Model主页.getData().getNick());
                        textView_phone.setText(m个人Model主页.getData().getTel());
                        textView_战旗数量.setText(String.valueOf(m个人Model主页.getData().getFlag_num()));
                        textView_糖果数量.setText(String.valueOf(m个人Model主页.getData().getCandy_num()));
                        // A null vip_days leaves both membership views as they were, whatever the
                        // user type.
                        if (m个人Model主页.getData().getVip_days() != null) {
                            // Types "2" and "5" show remaining days when isVip is "1" and the
                            // non-member text when it is "0", so any other isVip value for these
                            // types sets nothing.
                            if (user_type.equals("2") && isVip.equals("1")) {
                                String oldStr = "您的会员还剩" + m个人Model主页.getData().getVip_days() + "天";
                                SpannableString spannableString = new SpannableString(oldStr);
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ee0101"));
                                // The prefix before the day count is six characters long, so the
                                // span runs from index 6 to just before the final character. For
                                // example, 30 days gives a nine-character string, and the span
                                // covers indexes 6 to 8, which is only "30".
                                spannableString.setSpan(colorSpan, 6, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                textView_会员.setText("会员");
                                textView_VIP.setText(spannableString);
                            } else if (user_type.equals("2") && isVip.equals("0")) {
                                textView_会员.setText("会员");
                                textView_VIP.setText("非会员");
                            } else if (user_type.equals("1") || user_type.equals("3")) {
                                textView_会员.setText("专家会员");
                                // For types "1" and "3" the same vip_days value is shown as a
                                // level rather than as a day count.
                                textView_VIP.setText("等级：" + m个人Model主页.getData().getVip_days());
                            } else if (user_type.equals("4") || user_type.equals("6")) {
                                textView_会员.setText("会员");
                                textView_VIP.setText("非会员");
                            } else if (user_type.equals("5") && isVip.equals("1")) {
                                String oldStr = "您的会员还剩" + m个人Model主页.getData().getVip_days() + "天";
                                SpannableString spannableString = new SpannableString(oldStr);
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ee0101"));
                                spannableString.setSpan(colorSpan, 6, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                textView_会员.setText("会员");
                                textView_VIP.setText(spannableString);
                            } else if (user_type.equals("5") && isVip.equals("0")) {
                                textView_会员.setText("会员");
                                textView_VIP.setText("非会员");
                            }
                        }
                    } else {
                        // Any code other than "200" shows the server's message, and the views keep
                        // their current contents.
                        ToastShort(msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or missing status fields are only printed, so the page stays
                    // unfilled.
                    e.printStackTrace();
                }
            }
        });
    }

}
