/*
 * Shows the detail sheet of one new-build estate: an asynchronous GET by listing id fills sixteen
 * labelled TextViews. The id comes from the "item_id" intent extra. The loading indicator is shown
 * for the request and hidden on both success and failure. When the code is "200", Gson maps the
 * body into a model whose single data object supplies every field. Each TextView gets a Chinese
 * label prefix before its value. Any other code shows the server message as a toast.
 */
package com.syvavel.ch.sypartner.module.home;

import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.房源详情_园区新房Model;
import com.squareup.okhttp.Request;

import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 *
 * description: 楼盘新房
 */
@ContentView(R.layout.app_activity_fyxq_yqxf)
public class HouseSourceDetailParkActivity extends AppActivity {

    @ViewInject(R.id.textView_区域)
    private TextView textView_区域;
    @ViewInject(R.id.textView_物业费)
    private TextView textView_物业费;
    @ViewInject(R.id.textView_占地面积)
    private TextView textView_占地面积;
    @ViewInject(R.id.textView_绿化率)
    private TextView textView_绿化率;
    @ViewInject(R.id.textView_建筑面积)
    private TextView textView_建筑面积;
    @ViewInject(R.id.textView_停车位)
    private TextView textView_停车位;
    @ViewInject(R.id.textView_土地使用权)
    private TextView textView_土地使用权;
    @ViewInject(R.id.textView_开发商)
    private TextView textView_开发商;
    @ViewInject(R.id.textView_物业公司)
    private TextView textView_物业公司;
    @ViewInject(R.id.textView_配套介绍)
    private TextView textView_配套介绍;
    @ViewInject(R.id.textView_价格)
    private TextView textView_价格;
    @ViewInject(R.id.textView_面积)
    private TextView textView_面积;
    @ViewInject(R.id.textView_属性)
    private TextView textView_属性;
    @ViewInject(R.id.textView_产品)
    private TextView textView_产品;
    @ViewInject(R.id.textView_交房标准)
    private TextView textView_交房标准;
    @ViewInject(R.id.textView_入住时间)
    private TextView textView_入住时间;

    /**
     * Set only when the response code is "200"; it stays null before that and after a failed or
     * rejected request.
     */
    private 房源详情_园区新房Model mBean;
    /**
     * Appended to the request URL as item_id; it is 0 when the intent lacks the extra.
     */
    private int itemId = 0;

    @Override
    protected void InitializeComponent() {
        setToolbarTitle("详情");
        itemId = getIntent().getIntExtra("item_id", 0);

    }

    @Override
    protected void InitializeEvent() {

    }

    @Override
    protected void InitializeData() {
        // Unlike the list screens, there is no adapter to prepare, so loading starts right away
        // and results go straight into the injected TextViews.
        getInfo();
    }

    private void getInfo() {
        ShowLoading();
        OkHttpClientManager.getAsyn("http://api.example/sy/index.php/index/item/getiteminfoinfo.html?item_id=" + itemId, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure only clears the loading indicator; the TextViews keep their
                // layout defaults.
                DismissLoading();
            }

            @Override
            public void onResponse(String result) {
                DismissLoading();
                // The body is parsed twice: once as a JSONObject to read code and message, then
                // again by Gson into the model. Both "code" and "message" must be present, or
                // getString throws and only 加载失败 is shown.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // The code is compared as a string, so a response whose code is "200" passes
                    // even if the JSON writes it as a number, since getString converts it.
                    if (code.equals("200")) {
                        JsonReader reader = new JsonReader(new StringReader(result));
                        mBean = new Gson().fromJson(reader, 房源详情_园区新房Model.class);
                        // Zone and street are joined with no separator, e.g. zone "高新区" and street
                        // "科技路" give "区域：高新区科技路".
                        textView_区域.setText("区域：" + mBean.getData().getZone() + mBean.getData().getStreet());
                        textView_物业费.setText("物业费：" + mBean.getData().getProperty_charge());
                        textView_占地面积.setText("占地面积：" + mBean.getData().getArea());
                        textView_绿化率.setText("绿化率：" + mBean.getData().getGreening());
                        textView_建筑面积.setText("建筑面积：" + mBean.getData().getConstruction_area());
                        textView_停车位.setText("停车位：" + mBean.getData().getParking());
                        textView_土地使用权.setText("土地使用权：" + mBean.getData().getLand_use_right());
                        textView_开发商.setText("开发商：" + mBean.getData().getDeveloper());
                        textView_物业公司.setText("物业公司：" + mBean.getData().getProperty_company());
                        textView_配套介绍.setText("配套介绍：" + mBean.getData().getComplete_introduction());
                        // Price and area info start on a new line after the label, because the
                        // value may be long and multi-part.
                        textView_价格.setText("价格：\n" + mBean.getData().getPrice());
                        textView_面积.setText("面积：\n" + mBean.getData().getArea_info());
                        textView_属性.setText("属性：" + mBean.getData().getPurpose());
                        textView_产品.setText("产品：" + mBean.getData().getProduct());
                        textView_交房标准.setText("交房标准：" + mBean.getData().getStandard_info());
                        textView_入住时间.setText("入住时间：" + mBean.getData().getLive());
                    } else {
                        // With any code other than "200", the server's own message is shown and no
                        // field is filled.
                        ToastShort(message);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and 加载失败 is shown.
                    e.printStackTrace();
                    ToastShort("加载失败");
                }
            }
        });
    }
}
