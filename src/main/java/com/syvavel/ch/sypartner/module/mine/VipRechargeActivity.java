/*
 * Lists VIP recharge plans in a two-column grid and pays for the tapped plan through Alipay or
 * WeChat Pay. Setup registers the app with the WeChat API, builds the adapter, then fetches the
 * plans. Tapping a plan opens a payment chooser and records the plan id. The chosen method asks
 * the server for an order with that id, then either fills a WeChat PayReq and sends it, or runs
 * Alipay's payV2 on a new thread and posts the outcome to mHandler, which shows a toast on the
 * main thread.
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
import com.syvavel.ch.sypartner.model.VipRechargeModel;
import com.syvavel.ch.sypartner.model.VipCandyRechargeModel;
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
public class VipRechargeActivity extends AppActivity {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    /**
     * Replaced by each successful plan-list response.
     */
    private VipRechargeModel mBean = new VipRechargeModel();
    /**
     * Holds the last WeChat order response; it is read only inside wxPay's callback.
     */
    private WXPAYModel mWXPAYModel;
    private RecyclerAdapter<VipRechargeModel.DataBean> recycleAdapter;

    private List<VipRechargeModel.DataBean> mData = new ArrayList<>();
    /**
     * Id of the last tapped plan; it is 0 until a plan is tapped, and both payment requests send
     * whatever value it holds.
     */
    private int rechargeId = 0;

    /****************************************************
     * 参数接口, 微信支付需要的参数
     ****************************************************/
    public IWXAPI iwxapi; //微信支付需要的参数

    /**
     * The same app id registers the app and goes into each PayReq, so the two must match.
     */
    private String appId = "YOUR_WECHAT_APP_ID";
    /**
     * These five are overwritten from the server's response before each WeChat request is built,
     * so their initial values are not sent.
     */
    private String partnerId = ""; //商户号
    private String prepayId = ""; //预支付交易会话ID
    private String nonceStr = ""; //随机字符串
    private String sign = ""; //签名
    private int timeStamp = 0; //时间戳
    /***************************************************/

    //阿里支付需要的参数
    private String resultInfo = "";//支付宝参数
    /**
     * Message codes for mHandler; aliPay posts SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Holds the last Alipay order response; its data carries the order string passed to payV2.
     */
    private VipCandyRechargeModel candyRechargeModel;
    //阿里支付需要的参数

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("会员充值");

        /*****************微信支付，需要先注册一点信息********************/
        iwxapi = WXAPIFactory.createWXAPI(this, appId, true);
        iwxapi.registerApp(appId);//向微信注册APP
        /***********************************/
    }

    @Override
    protected void InitializeData() {
        // The adapter comes first, since getList's callback calls recycleAdapter.setData.
        initRecyclerView();
        getList();
    }

    @Override
    protected void InitializeEvent() {

    }

    private void initRecyclerView() {
        recycleAdapter = new RecyclerAdapter<VipRechargeModel.DataBean>(this, mData, new RecyclerAdapter.OnItemViewListener<VipRechargeModel.DataBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_hyandtg_cz;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int i, final VipRechargeModel.DataBean dataBean) {
                TextView title = holder.getView(R.id.title);
                // Label built from amount and period, e.g. recharge_num 30 and period "月" show as
                // "30元/月".
                title.setText(dataBean.getRecharge_num() + "元/" + dataBean.getPeriod());
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectorPay selectorPay = new SelectorPay(oThis);
                        selectorPay.setOnPayListener(new SelectorPay.OnPayListener() {
                            @Override
                            public void onPay(String pay) {
                                // Dispatch is by the chooser's label text; any other label does
                                // nothing.
                                if (pay.equals("支付宝")) {
                                    aliPay();
                                } else if (pay.equals("微信")) {
                                    wxPay();
                                }
                            }
                        });
                        // showDialog returns before the user picks a method, so the plan id below
                        // is stored before onPay can call aliPay or wxPay.
                        selectorPay.showDialog();
                        rechargeId = dataBean.getVip_set_id();
                    }
                });
            }
        });
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis, recyclerView);
        // Two columns; setSpaceGrid gets the same column count along with a spacing of 10.
        recyclerViewHelper.setGridView(2, recycleAdapter);
        recyclerViewHelper.setSpaceGrid(2, 10, true);
    }

    private void getList() {
        OkHttpClientManager.getAsyn("http://api.example/sy/index.php/index/candy/getvipchargeset.html", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // Unlike the payment callbacks, this one judges success by the code field.
                    if (code.equals("200")) {
                        JsonReader reader = new JsonReader(new StringReader(s));
                        mBean = new Gson().fromJson(reader, VipRechargeModel.class);
                        // A fresh list replaces mData and is handed to the adapter.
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

    /*************************************************
     * 步骤2：请求服务端，获取微信支付所需要的参数
     *************************************************/

    private void wxPay() {
        // type=2 is shared by both payment requests; recharge_type picks the channel, 2 here for
        // WeChat and 1 in aliPay.
        String wxUrl = "http://api.example/sy/index.php/index/pay/recharge?user_id=" + getUSER("userId") + "&recharge_id=" + rechargeId + "&type=2&recharge_type=2";
        OkHttpClientManager.getAsyn(wxUrl, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                JsonReader reader = new JsonReader(new StringReader(response));
                mWXPAYModel = new Gson().fromJson(reader, WXPAYModel.class);

                // Success here is judged by the message text "请求成功", not by a code, so any other
                // wording lands in the else branch and that message is toasted.
                if (mWXPAYModel.getMessage().equals("请求成功")) {

                    partnerId = mWXPAYModel.getData().getList().getPartnerId();
                    prepayId = mWXPAYModel.getData().getList().getPrepayId();
                    nonceStr = mWXPAYModel.getData().getList().getNonceStr();
                    // The server sends the timestamp as a number; it is turned back into text for
                    // PayReq.
                    timeStamp = mWXPAYModel.getData().getList().getTimestamp();
                    sign = mWXPAYModel.getData().getList().getSign();
                    /*************************************************
                     * 步骤3：调用微信支付sdk,支付
                     *************************************************/
                    PayReq request = new PayReq();
                    request.appId = appId;
                    request.nonceStr = nonceStr;
                    // Fixed package value that the WeChat SDK expects for app payments.
                    request.packageValue = "Sign=WXPay";
                    request.partnerId = partnerId;
                    request.prepayId = prepayId;
                    request.timeStamp = String.valueOf(timeStamp);
                    request.sign = sign;
                    // Hands the request to the WeChat app; the payment result is not delivered
                    // back to this method.
                    iwxapi.sendReq(request);

                } else {
                    ToastShort(mWXPAYModel.getMessage());
                }

            }
        });
    }

    /****************************************************
     * 支付宝的支付
     ***************************************************/

    private void aliPay() {
        String aliUrl = "http://api.example/sy/index.php/index/pay/recharge?user_id=" + getUSER("userId") + "&recharge_id=" + rechargeId + "&type=2&recharge_type=1";
        OkHttpClientManager.getAsyn(aliUrl, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                JsonReader reader = new JsonReader(new StringReader(response));
                candyRechargeModel = new Gson().fromJson(reader, VipCandyRechargeModel.class);

                if (candyRechargeModel.getMessage().equals("请求成功")) {
                    // Order string from the server, stored in the field so the Runnable below can
                    // read it.
                    resultInfo = candyRechargeModel.getData().getResult();
                    Runnable authRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(VipRechargeActivity.this);
                            // payV2 blocks until the Alipay flow ends, which is why it runs on a
                            // new thread.
                            Map<String, String> result = alipay.payV2(resultInfo, true);
                            // The result map is not used on this thread; it is posted to mHandler
                            // tagged SDK_PAY_FLAG.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                } else {
                    ToastShort(candyRechargeModel.getMessage());
                }
            }
        });
    }

    /**
     * Created on the main thread during field initialisation with no Looper argument, so it binds
     * to the main looper and handleMessage can show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // This local resultInfo shadows the field of the same name.
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Two toasts are queued on success, and the second carries the success
                        // text.
                        Toast.makeText(VipRechargeActivity.this, "ceshiwancheng", Toast.LENGTH_SHORT).show();
                        Toast.makeText(VipRechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any status other than "9000", including a null one, is reported as
                        // failure.
                        Toast.makeText(VipRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(VipRechargeActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(VipRechargeActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    // Message codes other than the two flags are ignored.
                    break;
            }
        }
    };
}
