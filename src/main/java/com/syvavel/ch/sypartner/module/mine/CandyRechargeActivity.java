/*
 * Lets the user buy candy. It loads the recharge packages from the server into a two-column grid.
 * Tapping a package opens a payment picker that starts either a WeChat or an Alipay payment. The
 * tapped package's id is kept in rechargeId, and both payment methods read it when they build the
 * order request. The server's answer becomes either a WeChat PayReq sent through iwxapi, or an
 * order string that Alipay's PayTask pays on a worker thread, with the result handed back to the
 * UI thread through mHandler for a toast.
 */
package com.syvavel.ch.sypartner.module.mine;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ch.chtool.net.OkHttpClientManager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.alipay.AuthResult;
import com.syvavel.ch.sypartner.alipay.PayResult;
import com.syvavel.ch.sypartner.model.WXPAYModel;
import com.syvavel.ch.sypartner.model.MemberCandyRechargeModel;
import com.syvavel.ch.sypartner.model.CandyRechargeModel;
import com.syvavel.ch.sypartner.view.SelectorPay;
import com.lornenex.liquorslib.adapter.RecyclerAdapter;
import com.lornenex.liquorslib.adapter.RecyclerViewHelper;
import com.lornenex.liquorslib.adapter.RecyclerViewHolder;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_hycz)
public class CandyRechargeActivity extends AppActivity {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    @ViewInject(R.id.textView)
    private TextView textView;

    /**
     * mData is the list the adapter shows; getList replaces it with a fresh list and passes that
     * same list to the adapter, so field and adapter share it after each load.
     */
    private RecyclerAdapter<CandyRechargeModel.DataBean> recycleAdapter;
    private CandyRechargeModel mBean = new CandyRechargeModel();
    private List<CandyRechargeModel.DataBean> mData = new ArrayList<>();
    /**
     * candy_set_id of the last tapped package, 0 until a package is tapped; both payment requests
     * send it as recharge_id.
     */
    private int rechargeId = 0;
    public IWXAPI iwxapi;

    /**
     * appId is both registered with WeChat and copied into every PayReq, so the two always use the
     * same value.
     */
    private String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
    /**
     * partnerId through timeStamp are overwritten from each successful WeChat order response just
     * before the PayReq is built from them.
     */
    private String partnerId = "";
    private String prepayId = "";
    private String nonceStr = "";
    private String sign = "";
    private int timeStamp = 0;
    private WXPAYModel mWXPAYModel;
    private MemberCandyRechargeModel m会员糖果充值Model;

    /**
     * Message codes read by mHandler: SDK_PAY_FLAG carries the pay result map, SDK_AUTH_FLAG
     * selects the auth-result branch.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;


    @Override
    protected void InitializeComponent() {
        setToolbarTitle("糖果充值");
        iwxapi = WXAPIFactory.createWXAPI(this, appId, true);//创建微信API
        iwxapi.registerApp(appId); //APPId 注册到微信
    }

    @Override
    protected void InitializeData() {
        textView.setVisibility(View.GONE);
        // The adapter is built before getList, since the list response handler calls
        // recycleAdapter.setData on it.
        initRecyclerView();
        getList();
    }

    @Override
    protected void InitializeEvent() {

    }

    private void initRecyclerView() {

        recycleAdapter = new RecyclerAdapter<>(oThis, mData, new RecyclerAdapter.OnItemViewListener<CandyRechargeModel.DataBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_hyandtg_cz;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int i, final CandyRechargeModel.DataBean bean) {
                TextView title = (TextView) holder.getView(R.id.title);
                // For example, recharge_num 10 and candy_num 100 display as 10元/100个糖果.
                title.setText(bean.getRecharge_num() + "元/" + bean.getCandy_num() + "个糖果");
                title.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SelectorPay selectorPay = new SelectorPay(oThis);
                        selectorPay.setOnPayListener(new SelectorPay.OnPayListener() {
                            @Override
                            public void onPay(String pay) {
                                // Only the exact labels 支付宝 or 微信 start a payment; any other value
                                // from the picker does nothing.
                                if (pay.equals("支付宝")) {
                                    aliPay();
                                } else if (pay.equals("微信")) {
                                    wxPay();
                                }
                            }
                        });
                        selectorPay.showDialog();
                        // Set as soon as the dialog is shown and before the user picks a method in
                        // it, so the payment call reads this package's id.
                        rechargeId = bean.getCandy_set_id();
                    }
                });
            }
        });

        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        // Two columns, then a spacing of 10 between the cells of that two-column grid.
        recyclerViewHelper.setGridView(2, recycleAdapter); //GridView
        recyclerViewHelper.setSpaceGrid(2, 10, true);
    }

    private void getList() {
        OkHttpClientManager.getAsyn("http://service.example/sy/index.php/index/candy/getcandychargeset.html",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String s) {
                        // The body is parsed twice: JSONObject reads only code and message, then
                        // Gson maps the whole body into CandyRechargeModel. A missing code or
                        // message makes getString throw JSONException, which is only logged, so
                        // nothing is shown.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");


                            // getString turns a numeric code into text, so the body passes whether
                            // code is sent as the number 200 or as the string.
                            if (code.equals("200")) {
                                StringReader stringReader = new StringReader(s);
                                JsonReader reader = new JsonReader(stringReader);
                                Gson gson = new Gson();
                                mBean = gson.fromJson(reader, CandyRechargeModel.class);

                                mData = new ArrayList<>();
                                mData.addAll(mBean.getData());
                                recycleAdapter.setData(mData);
                            } else {
                                ToastShort(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 微信支付
     */
    private void wxPay() {
        // type=1 for both methods; recharge_type is 2 here for WeChat and 1 in aliPay. For
        // example, user 5 buying package 3 sends user_id=5&recharge_id=3&type=1&recharge_type=2.
        String requestUrl = "http://service.example/sy/index.php/index/pay/recharge"
                + "?user_id=" + getUSER("userId")
                + "&recharge_id=" + rechargeId
                + "&type=1"
                + "&recharge_type=2";
        OkHttpClientManager.getAsyn(requestUrl, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                StringReader stringReader = new StringReader(response);
                JsonReader reader = new JsonReader(stringReader);
                Gson gson = new Gson();
                mWXPAYModel = gson.fromJson(reader, WXPAYModel.class);

                // Success is judged by the message text 请求成功, not by a code; any other message is
                // shown as a toast and no payment starts.
                if (mWXPAYModel.getMessage().equals("请求成功")) {
                    partnerId = mWXPAYModel.getData().getList().getPartnerId();
                    prepayId = mWXPAYModel.getData().getList().getPrepayId();
                    nonceStr = mWXPAYModel.getData().getList().getNonceStr();
                    timeStamp = mWXPAYModel.getData().getList().getTimestamp();
                    sign = mWXPAYModel.getData().getList().getSign();


                    PayReq request = new PayReq();
                    request.appId = appId;
                    request.nonceStr = nonceStr;
                    // packageValue is a fixed text. The other fields come from the server order,
                    // and timeStamp is sent as text, e.g. 1500000000 becomes "1500000000".
                    request.packageValue = "Sign=WXPay";
                    request.partnerId = partnerId;
                    request.prepayId = prepayId;
                    request.timeStamp = String.valueOf(timeStamp);
                    request.sign = sign;

                    iwxapi.sendReq(request);//发起微信支付

                } else {

                    ToastShort(mWXPAYModel.getMessage());
                }
            }


        });
    }

    private void aliPay() {
        // Same order request as wxPay except recharge_type=1, which selects Alipay.
        String requestUrl = "http://service.example/sy/index.php/index/pay/recharge"
                + "?user_id=" + getUSER("userId")
                + "&recharge_id=" + rechargeId
                + "&type=1"
                + "&recharge_type=1";
        OkHttpClientManager.getAsyn(requestUrl, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                StringReader stringReader = new StringReader(response);
                JsonReader reader = new JsonReader(stringReader);
                Gson gson = new Gson();
                m会员糖果充值Model = gson.fromJson(reader, MemberCandyRechargeModel.class);

                if (m会员糖果充值Model.getMessage().equals("请求成功")) {
                    // The order string goes into the field resultInfo so the worker Runnable below
                    // can read it.
                    resultInfo = m会员糖果充值Model.getData().getResult();

                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(CandyRechargeActivity.this);
                            // payV2 blocks until the user leaves the Alipay flow, which is why it
                            // runs on its own thread. Its result map is posted to mHandler because
                            // the toasts must be shown on the UI thread.
                            Map<String, String> result = alipay.payV2(resultInfo, true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 在子线程中调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                } else {

                    ToastShort(m会员糖果充值Model.getMessage());
                }
            }


        });
    }


//==================以下是支付宝需要的方法==========================


    private String resultInfo = "";// 订单信息


    /**
     * Built as a field initializer, so it binds to the looper of the thread that creates the
     * activity, the UI thread. Messages posted from the pay thread are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(CandyRechargeActivity.this, "ceshiwancheng", Toast.LENGTH_SHORT).show();
                        Toast.makeText(CandyRechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CandyRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(CandyRechargeActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(CandyRechargeActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
