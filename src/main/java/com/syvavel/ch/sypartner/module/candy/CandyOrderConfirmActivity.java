/*
 * Confirms a candy order for the goods passed in by the detail screen. InitializeComponent takes
 * goods id, image, description and unit price from the intent extras. InitializeData displays them
 * and requests the user's shipping address, whose response becomes bean. The plus and minus
 * controls keep the quantity only as the text of textView_购买数量 and recompute the total from price.
 * Submitting is ignored until bean is set, after which uploadOrder posts user id, goods id, the
 * displayed quantity and the address id from bean.
 */
package com.syvavel.ch.sypartner.module.candy;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.CandyOrderConfirmModel;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;
import com.squareup.okhttp.Request;

import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 提交订单
 */
@ContentView(R.layout.app_activity_tgw_qrdd)
public class CandyOrderConfirmActivity extends AppActivity {


    @ViewInject(R.id.layout_地址)
    private LinearLayout layout_地址;
    @ViewInject(R.id.imageView_图片)
    private ImageView imageView_图片;
    @ViewInject(R.id.textView_名称)
    private TextView textView_名称;
    @ViewInject(R.id.textView_数量)
    private TextView textView_数量;
    @ViewInject(R.id.textView_价格)
    private TextView textView_价格;
    @ViewInject(R.id.textView_购买数量)
    private TextView textView_购买数量;
    @ViewInject(R.id.textView_合计糖果)
    private TextView textView_合计糖果;

    @ViewInject(R.id.textView_提交订单)
    private TextView textView_提交订单;
    @ViewInject(R.id.textView_减)
    private TextView textView_减;
    @ViewInject(R.id.textView_加)
    private TextView textView_加;

    @ViewInject(R.id.textView_收货人)
    private TextView textView_收货人;
    @ViewInject(R.id.textView_电话号码)
    private TextView textView_电话号码;
    @ViewInject(R.id.textView_收货地址)
    private TextView textView_收货地址;

    /**
     * Filled from the intent extras; price is the per-unit candy cost, 0 if the extra is absent.
     */
    private int goods_id = 0;
    private String image = "";
    private String instruction = "";
    private int price = 0;

    /**
     * Null until the address request succeeds, and the submit handler returns early while it is
     * null.
     */
    private CandyOrderConfirmModel bean;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("确认订单");
        Intent intent = getIntent();
        goods_id = intent.getIntExtra("goods_id", 0);
        image = intent.getStringExtra("image");
        instruction = intent.getStringExtra("instruction");
        price = intent.getIntExtra("price", 0);
    }

    @Override
    protected void InitializeData() {
        // Starts the async address request first; the goods views below are filled right away
        // without waiting for it.
        getAddress();
        GlideImageUtils.display(oThis, imageView_图片, image);
        textView_名称.setText(instruction);
        textView_价格.setText(price + "糖果");
        // textView_数量 always shows X1, while the adjustable quantity is kept in textView_购买数量.
        textView_数量.setText("X1");
    }

    @Override
    protected void InitializeEvent() {
        // The address row has a click listener that does nothing.
        layout_地址.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        textView_加.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //数量增加
                int sum = Integer.parseInt(textView_购买数量.getText().toString());
                sum++;
                textView_购买数量.setText(("" + sum));
                // Total is unit price times quantity; for example price 30 and quantity 3 gives
                // 90.
                textView_合计糖果.setText("合计糖果：" + (price * sum));
            }
        });
        textView_减.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int sum = Integer.parseInt(textView_购买数量.getText().toString());
                // The quantity never drops below 1: at 1 a toast is shown and nothing changes,
                // while 2 becomes 1 with a total of 30 at price 30.
                if (sum == 1) {
                    ToastShort("购买数量不能小于1");
                } else {
                    sum--;
                    textView_购买数量.setText(("" + sum));
                    textView_合计糖果.setText("合计糖果：" + (price * sum));
                }
            }
        });
        textView_提交订单.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //上传地址到订单中....
                if (bean == null) {
                    return;
                }
                // Reaching this point means bean is non-null, and uploadOrder depends on that for
                // the address id.
                uploadOrder();
            }
        });
    }

    private void getAddress() {
        OkHttpClientManager.getAsyn("http://shop.example/sy/index.php/index/candy/getaddress.html?"
                        + "user_id=" + getUSER("userId"),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On failure only a toast is shown; bean stays null, so submitting keeps
                        // doing nothing.
                        ToastShort("加载失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            if (code.equals("200")) {
                                JsonReader reader = new JsonReader(new StringReader(response));
                                // bean is assigned before its fields are read, which also unlocks
                                // the submit button.
                                bean = new Gson().fromJson(reader, CandyOrderConfirmModel.class);
                                textView_收货人.setText(bean.getData().getName());
                                textView_电话号码.setText(bean.getData().getTel());
                                textView_收货地址.setText(bean.getData().getAddress());
                            } else {
                                ToastShort(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    ///index/candy/createcandyorder 保存订单 4个参数  user_id  goods_id商品id goods_num商品数量  address_id地址id
    private void uploadOrder() {
        // Posts four form params: user_id, goods_id, goods_num and address_id.
        OkHttpClientManager.postAsyn("http://shop.example/sy/index.php/index/candy/createcandyorder.html",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            if (code.equals("200")) {
                                ToastShort(message);
                                // On success the server message is shown and the screen closes,
                                // returning to the detail screen.
                                finish();
                            } else {
                                ToastShort(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new OkHttpClientManager.Param("user_id", getUSER("userId")),
                new OkHttpClientManager.Param("goods_id", String.valueOf(goods_id)),
                new OkHttpClientManager.Param("goods_num", String.valueOf(textView_购买数量.getText().toString())),
                new OkHttpClientManager.Param("address_id", String.valueOf(bean.getData().getAddress_id())));

    }
}
