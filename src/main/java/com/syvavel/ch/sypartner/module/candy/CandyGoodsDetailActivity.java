/*
 * Shows one candy-shop item and hands it to the order-confirm screen. InitializeComponent reads
 * the title and goods_id from the launching intent, and getData then sends an async GET for that
 * goods_id. A response with code "200" replaces bean and fills the banner and text views. The
 * redeem button passes goods id, first image, instruction and price as extras to
 * CandyOrderConfirmActivity, which reads them back under the same keys.
 */
package com.syvavel.ch.sypartner.module.candy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.config.AccountFeatureToggles;
import com.syvavel.ch.sypartner.model.CandyGoodsDetailModel;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;
import com.squareup.okhttp.Request;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 糖果屋的详情+兑换
 */
@ContentView(R.layout.app_activity_tangguowu_detail)
public class CandyGoodsDetailActivity extends AppActivity {


    @ViewInject(R.id.banner)
    private Banner banner;
    @ViewInject(R.id.textView_商品名称)
    private TextView textView_商品名称;
    @ViewInject(R.id.textView_糖果数量)
    private TextView textView_糖果数量;
    @ViewInject(R.id.textView_截止日期)
    private TextView textView_截止日期;

    @ViewInject(R.id.button_点击兑换)
    private Button button_点击兑换;

    /**
     * Starts as an empty model so it is never null, but getData() stays empty until the detail
     * request succeeds, so tapping redeem early does nothing.
     */
    private CandyGoodsDetailModel bean = new CandyGoodsDetailModel();
    /**
     * Image URLs for the banner; filled from the detail response with addAll, which appends.
     */
    private List<String> bannerList = new ArrayList<>();
    private String title_str="";
    /**
     * Defaults to 0 when the extra is missing, and is sent unchanged in the detail query.
     */
    private int goods_id=0;

    @Override
    protected void InitializeComponent() {
        Intent intent=getIntent();
        title_str=intent.getStringExtra("title_str");
        goods_id=intent.getIntExtra("goods_id",0);
        setToolbarTitle(title_str);
    }

    @Override
    protected void InitializeData() {

        getData();
    }

    @Override
    protected void InitializeEvent() {

        button_点击兑换.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳到兑换
                //是否购买了兑换的权限
                if (AccountFeatureToggles.其他_接收糖果兑换糖果) {
                    if (bean.getData() == null) {
                        return;
                    }
                    Intent intent=new Intent(oThis,CandyOrderConfirmActivity.class);
                    intent.putExtra("goods_id",bean.getData().getGoods_id());
                    // Only the first image is forwarded, read at index 0, so the image list needs
                    // at least one entry.
                    intent.putExtra("image",bean.getData().getImage().get(0));
                    intent.putExtra("instruction",bean.getData().getInstruction());
                    // The model holds price as text, but the confirm screen reads it with
                    // getIntExtra, so it is converted here; for example "30" becomes 30.
                    intent.putExtra("price",Integer.valueOf(bean.getData().getPrice()));
                    startActivity(intent);
                } else {
                    ToastShort("请购买会员开通此权限");
                }
            }
        });
    }

    /**
     * Sets the loader, a 4000 ms delay, autoplay and a centred indicator, then calls start() last
     * so the banner renders with those settings.
     */
    private void initBanner(Banner banner, List<String> bannerList) {
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The cast holds because bannerList only contains URL strings.
                GlideImageUtils.display(oThis, imageView, (String) path);
            }
        });
        banner.setImages(bannerList);
        banner.setDelayTime(4000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // Banner clicks are accepted but do nothing.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        banner.start();

    }

    ///index/candy/getcandygoodsinfo 获取糖果需要的参数是 goods_id  =====点兑换要去跳到兑换界面了
    private void getData() {
        // Both the error and the response callback dismiss this loading indicator.
        ShowLoading();
        OkHttpClientManager.getAsyn("http://shop.example/sy/index.php/index/candy/getcandygoodsinfo.html?"
                        + "goods_id=" + goods_id,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DismissLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        DismissLoading();

                        try {
                            // Parses the response once to read code and message; getString throws
                            // JSONException when a key is missing, which the catch below absorbs.
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            // Android's getString coerces the value to text, so both a numeric 200
                            // and the string "200" pass this check.
                            if (code.equals("200")) {
                                // The same response text is parsed a second time with Gson into
                                // the typed model, but only on success.
                                JsonReader reader = new JsonReader(new StringReader(response));
                                bean = new Gson().fromJson(reader, CandyGoodsDetailModel.class);
                                //轮播图
                                bannerList.addAll(bean.getData().getImage());
                                initBanner(banner, bannerList);

                                textView_商品名称.setText(bean.getData().getInstruction());
                                textView_糖果数量.setText(bean.getData().getPrice() + "糖果");
                                textView_截止日期.setText("截止日期："+bean.getData().getDeadline());

                            } else {
                                // A non-200 code shows the server's message, and bean keeps its
                                // empty data.
                                ToastShort(message);
                            }

                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and the screen stays without data.
                            e.printStackTrace();
                        }
                    }
                });
    }

}
