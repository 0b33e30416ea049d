/*
 * Shows the details of one house, identified by the "item_id" extra. It fetches the house info
 * once, fills the text views and an image banner from it, and keeps the parsed model in mBean.
 * mBean is shared state: the share button and the dial button do nothing while it is null. Each of
 * those buttons first asks the server whether the current user may act, and only on code "200"
 * opens the share sheet or the dialer. The four layout rows open detail screens that each receive
 * the same item id, and the school row is also gated by a static toggle.
 */
package com.syvavel.ch.sypartner.module.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.config.AccountFeatureToggles;
import com.syvavel.ch.sypartner.model.HouseDetailModel;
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
 * The class acts as its own click listener, so one onClick switch handles the four layout rows and
 * the dial button registered in InitializeEvent.
 */
@ContentView(R.layout.app_activity_grfy_detail)
public class HouseDetailActivity extends AppActivity implements View.OnClickListener {

    @ViewInject(R.id.textView_标题)
    private TextView textView_标题;//标题
    @ViewInject(R.id.textView_园区名)
    private TextView textView_园区名;//园区名
    @ViewInject(R.id.textView_房屋地址)
    private TextView textView_房屋地址;//房屋地址
    @ViewInject(R.id.textView_参考价格)
    private TextView textView_参考价格;//参考价格
    @ViewInject(R.id.textView_面积)
    private TextView textView_面积;//面积
    @ViewInject(R.id.textView_楼层)
    private TextView textView_楼层;//楼层
    @ViewInject(R.id.textView_朝向)
    private TextView textView_朝向;//朝向
    @ViewInject(R.id.textView_房主姓名)
    private TextView textView_房主姓名;//房主姓名
    @ViewInject(R.id.textView_功能)
    private TextView textView_功能;//功能
    @ViewInject(R.id.textView_房源描述)
    private TextView textView_房源描述;//房源描述
    @ViewInject(R.id.textView_一键拨号)
    private TextView textView_一键拨号;//一键拨号
    @ViewInject(R.id.layout_详情)
    private RelativeLayout layout_详情;//详情
    @ViewInject(R.id.layout_学区)
    private RelativeLayout layout_学区;//学区
    @ViewInject(R.id.layout_地铁)
    private RelativeLayout layout_地铁;//地铁
    @ViewInject(R.id.layout_位置)
    private RelativeLayout layout_位置;//位置
    @ViewInject(R.id.banner)
    private Banner banner;//房源图片轮播
    /**
     * Null until getInfo gets a "200" reply; the share and dial handlers check it, and showShare
     * and the dial intent read the phone number and share URL from it.
     */
    private HouseDetailModel mBean;

    /**
     * Holds the image URLs for the banner; it is replaced with a new list before each banner
     * setup.
     */
    private List<String> bannerList = new ArrayList<>();
    /**
     * Defaults to 0 when the intent has no "item_id" extra, and is passed unchanged to every
     * request and sub-screen.
     */
    private int itemId = 0;
    private String title_str = "";

    @Override
    protected void InitializeComponent() {
        Intent intent = getIntent();
        title_str = intent.getStringExtra("title_str");
        itemId = intent.getIntExtra("item_id", 0);
        setToolbarTitle(title_str);
        setToolbarRightImage(R.mipmap.icon_share);
        toolbar_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                if (mBean != null) {
                    isCanShare();
                }
            }
        });
    }

    @Override
    protected void InitializeData() {
        getInfo();
    }

    @Override
    protected void InitializeEvent() {
        layout_详情.setOnClickListener(this);
        layout_学区.setOnClickListener(this);
        layout_地铁.setOnClickListener(this);
        layout_位置.setOnClickListener(this);
        textView_一键拨号.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch that starts a screen passes itemId under "item_id", so every detail screen
        // works on the same house.
        switch (v.getId()) {
            case R.id.layout_位置:
                Intent 位置_intent = new Intent(oThis, HouseDetailLocationActivity.class);
                位置_intent.putExtra("item_id", itemId);
                startActivity(位置_intent);
                break;
            case R.id.layout_地铁:
                Intent 地铁_intent = new Intent(oThis, HouseDetailSubwayActivity.class);
                地铁_intent.putExtra("item_id", itemId);
                startActivity(地铁_intent);
                break;
            case R.id.layout_学区:
                // The static toggle is read at click time; when it is false, a toast is shown and
                // no screen is opened.
                if(AccountFeatureToggles.新盘项目_学区){
                    Intent 学区_intent = new Intent(oThis, HouseDetailSchoolActivity.class);
                    学区_intent.putExtra("item_id", itemId);
                    startActivity(学区_intent);
                }else{
                    ToastShort("请购买会员开通此权限");
                }
                break;
            case R.id.layout_详情:
                Intent 共享房源详情_intent = new Intent(oThis, HouseDetailParkActivity.class);
                共享房源详情_intent.putExtra("item_id", itemId);
                startActivity(共享房源详情_intent);
                break;
            case R.id.textView_一键拨号:
                // The tap is ignored until the house info has loaded, because the dial step needs
                // the phone number from mBean.
                if (mBean != null) {
                    isCanTakeCall();
                }
                break;
        }
    }

    /**
     * 获取房屋信息
     */
    private void getInfo() {
        ShowLoading();
        OkHttpClientManager.getAsyn("http://api.example/sy/index.php/index/item/gethouseinfo.html?item_id=" + itemId,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network error only the loading indicator is dismissed; mBean stays
                        // null, so share and dial remain inactive.
                        DismissLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        DismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");
                            if (code.equals("200")) {
                                JsonReader reader = new JsonReader(new StringReader(response));
                                mBean = new Gson().fromJson(reader, HouseDetailModel.class);
                                // The banner list is filled before initBanner runs, because
                                // initBanner hands bannerList to the banner.
                                bannerList = new ArrayList<>();
                                bannerList.addAll(mBean.getData().getImage_url());
                                initBanner();
                                textView_标题.setText(mBean.getData().getItem_name());
                                textView_园区名.setText(mBean.getData().getCommunity_name());
                                textView_房屋地址.setText(mBean.getData().getAdress());
                                // Units are appended to the raw values, so a price of 12000 shows
                                // as "12000/㎡" and an area of 89 shows as "89㎡".
                                textView_参考价格.setText(mBean.getData().getPrice() + "/㎡");
                                textView_面积.setText(mBean.getData().getArea() + "㎡");
                                textView_楼层.setText(mBean.getData().getFloor());
                                textView_朝向.setText(mBean.getData().getDirection());
                                textView_房主姓名.setText(mBean.getData().getProperty());
                                textView_功能.setText(mBean.getData().getHouse_type());
                                textView_房源描述.setText(mBean.getData().getDisplay());
                            } else {
                                // For any code other than "200", the server's message is shown as
                                // a short toast and the views are not filled.
                                ToastShort(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*
        初始化banner图
    */
    private void initBanner() {
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            // Each banner path is cast to String, since bannerList holds URL strings, and loading
            // is delegated to GlideImageUtils.
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                GlideImageUtils.display(oThis, imageView, (String) path);
            }
        });
        //设置图片集合
        banner.setImages(bannerList);
        //设置轮播间隔时间
        banner.setDelayTime(4000);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置指示器的位置
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        //启动轮播
        banner.start();
    }

    /**
     * 是否可以拨号
     */
    private void isCanTakeCall() {
        // The server decides whether dialing is allowed, based on the stored user id and this item
        // id.
        String url = "http://api.example/sy/index.php/index/index/is_tel?user_id="
                + getUSER("userId") + "&item_id=" + itemId;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            // Errors are dropped silently here: the loading indicator is not used, and no toast is
            // shown.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("message");
                    if (code.equals("200")){
                        // ACTION_DIAL opens the dialer with the house phone number filled in, and
                        // the user still has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mBean.getData().getTel()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }else{
                        // A refusal or any other non-"200" code shows the server's message instead
                        // of opening the dialer.
                        ToastShort(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 是否可以分享
     */
    private void isCanShare(){
        // Follows the same pattern as isCanTakeCall, asking the server whether this user may share
        // this item before anything is shown.
        String url = "http://api.example/sy/index.php/index/index/is_share?user_id="
                + getUSER("userId") + "&item_id=" + itemId;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("message");
                    if (code.equals("200")){
                        // The share sheet is opened only after the server replies with code "200".
                        showShare();
                    }else{
                        ToastShort(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a ShareSDK one-key share whose text joins the stored company_name and user_name
     * around a fixed phrase, and whose link is the share URL from mBean.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // 分享文本
        oks.setText(getUSER("company_name") + "的" + getUSER("user_name") + "为您推荐房源");
        // 设置分享图标
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_share, null);
        // The share image is the app's bundled logo decoded as a Bitmap, not one of the house
        // photos.
        oks.setImageData(bitmap);
        // 分享链接地址
        oks.setUrl(mBean.getData().getShare_url());
        // 启动分享GUI
        oks.show(this);
    }
}
