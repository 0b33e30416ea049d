/*
 * Shows a list of cooperation entries under a header image banner, loaded from a remote list
 * endpoint. InitializeData builds the header-and-item adapter first and then requests the list.
 * The async callback parses the reply into bannerList and itemList and hands the items to the
 * adapter, while the header reads bannerList when it binds. The list is requested again on every
 * onResume, and the toolbar "+" opens AddCooperationActivity for only two user types.
 */
package com.syvavel.ch.sypartner.module.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.FinancialCooperationModel;
import com.syvavel.ch.sypartner.utils.GlideImageUtils;
import com.lornenex.liquorslib.adapter.RecyclerHFAdapter;
import com.lornenex.liquorslib.adapter.RecyclerViewHelper;
import com.lornenex.liquorslib.adapter.RecyclerViewHolder;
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

@ContentView(R.layout.app_activity_jrhz_list)
public class FinancialCooperation extends AppActivity {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    private RecyclerHFAdapter<FinancialCooperationModel.DataBean> recyclerHFAdapter;

    private FinancialCooperationModel bean = new FinancialCooperationModel();

    private List<String> bannerList = new ArrayList<>();

    private List<FinancialCooperationModel.DataBean> itemList = new ArrayList<>();

    /**
     * The toolbar's right text "+" is enlarged to size 30 and acts as the add button; any
     * user_type other than "6" or "4" gets only a short toast instead of the add screen.
     */
    @Override
    protected void InitializeComponent() {
        setToolbarTitle("金融合作");
        setToolbarRightValue("+");
        toolbar_rightValue.setTextSize(30);
        toolbar_rightValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getUSER("user_type").equals("6") || getUSER("user_type").equals("4")) {
                    Intent intent = new Intent(FinancialCooperation.this, AddCooperationActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(FinancialCooperation.this,"只有公司账号有此功能",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void InitializeData() {
        // The adapter must exist before getList runs, because the response callback passes the
        // parsed items to recyclerHFAdapter.setData.
        initRecyclerView();
        getList();
    }

    @Override
    protected void InitializeEvent() {

    }

    /**
     * Builds one adapter over itemList with a single header row, then attaches it to the
     * RecyclerView as a vertical list through RecyclerViewHelper.
     */
    private void initRecyclerView(){
        recyclerHFAdapter = new RecyclerHFAdapter<FinancialCooperationModel.DataBean>(oThis, itemList, new RecyclerHFAdapter.OnItemViewListener<FinancialCooperationModel.DataBean>() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_jrhz_item;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int position, final FinancialCooperationModel.DataBean itemBean) {
                TextView textView_公司名称 = holder.getView(R.id.textView_公司名称);
                TextView textView_合作显示 = holder.getView(R.id.textView_合作显示);
                TextView textView_合作内容 = holder.getView(R.id.textView_合作内容);
                TextView textView_一键拨号 = holder.getView(R.id.textView_一键拨号);
                textView_公司名称.setText("公司名称: " + itemBean.getCompany_name());
                textView_合作显示.setText("合作显示: " + itemBean.getDisplay());
                textView_合作内容.setText(itemBean.getContent());
                // ACTION_DIAL opens the phone dialer with the entry's tel already filled in; the
                // user still places the call, so no call permission is needed.
                textView_一键拨号.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemBean.getTel()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }
        });
        recyclerHFAdapter.addHeaderView(new RecyclerHFAdapter.OnHeaderViewListener() {
            @Override
            public int itemLayout() {
                return R.layout.app_item_jrhz_header;
            }

            @Override
            public void itemView(RecyclerViewHolder holder) {
                Banner banner = holder.getView(R.id.banner);
                // The banner is set up only when bannerList holds at least one URL; while the list
                // is empty, as before the first response arrives, the header banner stays
                // unconfigured.
                if(bannerList.size() > 0){
                    initBanner(banner, bannerList);
                }
            }
        });

        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(oThis,recyclerView);
        recyclerViewHelper.setListViewForVertical(recyclerHFAdapter);
    }

    /**
     * Each path handed to the loader is one of the URL strings in itemStr, so the cast to String
     * holds; slides change every 4000 ms with autoplay and a centered indicator, and start() is
     * called last, after every setting.
     */
    private void initBanner(Banner banner, List<String> itemStr){
        banner.setImageLoader(new ImageLoader()   {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                GlideImageUtils.display(oThis, imageView, (String)path);
            }
        });
        banner.setImages(itemStr);
        banner.setDelayTime(4000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        banner.start();
    }

    /**
     * Shows the loading indicator and fetches the list asynchronously; both callbacks dismiss it
     * first, so it is hidden on error as well as on success.
     */
    private void getList(){
        ShowLoading();
        OkHttpClientManager.getAsyn("http://api.example/sy/index.php/index/cooperation/getcooperationlist.html", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                DismissLoading();
            }

            @Override
            public void onResponse(String response) {
                DismissLoading();
                try {
                    // The reply is read twice: org.json only pulls code and message, then Gson
                    // maps the whole text onto FinancialCooperationModel. A missing code or
                    // message key throws JSONException, which is only logged and leaves the
                    // current list unchanged.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("message");
                    if(code.equals("200")){
                        JsonReader reader = new JsonReader(new StringReader(response));
                        bean = new Gson().fromJson(reader, FinancialCooperationModel.class);
                        // Fresh lists replace the old ones instead of being appended to, so a
                        // refetch from onResume does not duplicate entries; each ad contributes
                        // its ad_url, so three ads give three banner slides.
                        bannerList = new ArrayList<String>();
                        for (int i = 0; i < bean.getAd().size(); i++) {
                            bannerList.add(bean.getAd().get(i).getAd_url());
                        }
                        itemList = new ArrayList<FinancialCooperationModel.DataBean>();
                        itemList.addAll(bean.getData());
                        recyclerHFAdapter.setData(itemList);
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
     * Requests the list again each time the activity returns to the foreground, for example after
     * coming back from AddCooperationActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getList();
    }
}
