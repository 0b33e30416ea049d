/*
 * Lets the user add a new shipping address, or edit or delete an existing one, depending on the
 * launching intent. An address_id extra of 0, or none at all, selects add mode; any other value
 * selects edit mode and puts a delete action in the toolbar. Intent extras are copied into the
 * data fields and then into the form views. Saving reads the current view values, checks that none
 * is empty, and posts them to the add or edit endpoint. Every request shows a loading indicator
 * and dismisses it on reply, and the screen closes only when the reply's code is "200".
 */
package com.syvavel.ch.sypartner.module.mine;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.lornenex.liquorslib.view.custom.EditSingleView;
import com.lornenex.liquorslib.view.custom.TextShowView;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/*
 * @des 添加/修改收货地址
 */
@ContentView(R.layout.app_activity_shdz_detail) public class AddressDetail extends AppActivity {

    //////////////////////////////////////////////////主布局
    @ViewInject(R.id.editSingleView_收货人) private EditSingleView editSingleView_收货人;
    @ViewInject(R.id.editSingleView_电话) private EditSingleView editSingleView_电话;
    @ViewInject(R.id.textShowView_收货地址) private TextShowView textShowView_收货地址;
    @ViewInject(R.id.editSingleView_详细地址) private EditSingleView editSingleView_详细地址;
    @ViewInject(R.id.textView_保存) private TextView textView_保存;

    //////////////////////////////////////////////////Data
    private int addressId=0;
    /**
     * Each text field defaults to an empty string, so a missing extra leaves the matching form
     * view blank rather than unset.
     */
    private String name="";
    private String tel="";
    private String address="";
    private String detail_address="";

    /**
     * Reads the launch extras and picks the mode from addressId. The delete listener is attached
     * only in edit mode, so an add screen has no delete action at all.
     */
    @Override protected void InitializeComponent() {
        Intent intent=getIntent();
        addressId=intent.getIntExtra("address_id",0);
        if (intent.hasExtra("name")){
            name=intent.getStringExtra("name");
        }
        if (intent.hasExtra("tel")){
            tel=intent.getStringExtra("tel");
        }
        if (intent.hasExtra("address")){
            address=intent.getStringExtra("address");
        }
        if (intent.hasExtra("detail_address")){
            detail_address=intent.getStringExtra("detail_address");
        }

        if (addressId==0){
            setToolbarTitle("添加地址");
        }else{
            setToolbarTitle("编辑地址");
            setToolbarRightValue("删除");
            toolbar_rightValue.setOnClickListener(v->{delAddress();});
        }

    }

    /**
     * Copies the fields read in InitializeComponent into the form. If it ran before them, every
     * view would get the empty defaults.
     */
    @Override protected void InitializeData() {
        editSingleView_收货人.setValue(name);
        editSingleView_电话.setValue(tel);
        textShowView_收货地址.setValue(address);
        editSingleView_详细地址.setValue(detail_address);
    }

    /**
     * The address view is not typed into; it is filled only by the picker opened here.
     */
    @Override protected void InitializeEvent() {
        textShowView_收货地址.setOnClickListener(v->{selectorAddress();});
        textView_保存.setOnClickListener(v->{
            // Checks run in form order and stop at the first empty field, so only one toast
            // appears per tap. For example, with the phone and the detail both empty, only "请填写电话"
            // is shown.
            if (TextUtils.isEmpty(editSingleView_收货人.getValue())){
                ToastShort("请填写收货人");
            }else if (TextUtils.isEmpty(editSingleView_电话.getValue())){
                ToastShort("请填写电话");
            }else if (TextUtils.isEmpty(textShowView_收货地址.getValue())){
                ToastShort("请填写收货地址");
            }else if (TextUtils.isEmpty(editSingleView_详细地址.getValue())){
                ToastShort("请填写详细地址");

            }else{
                // The endpoint is chosen by the id received at launch, not by whether anything was
                // changed, so an edit screen always updates that record.
                if (addressId==0){
                    //提交
                    addAddress();
                }else{
                    //保存
                    updateAddress();
                }
            }
        });

    }

    /**
     * Builds a three-level province/city/district picker that opens preset to a fixed default
     * region. Only the province wheel wraps around; onlyShowProvinceAndCity(false) keeps the
     * district column.
     */
    private void selectorAddress() {
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(14)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province("辽宁省")
                .city("沈阳市")
                .district("皇姑区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)  //设置项之间的间距
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override public void onSelected(String... citySelected) {//省、市、区及未使用的第四项
                String province = citySelected[0];
                String city = citySelected[1];
                String district = citySelected[2];
                String v = citySelected[3];

                // Joins the trimmed parts with hyphens. Picking "辽宁省", "沈阳市", "皇姑区" gives
                // "辽宁省-沈阳市-皇姑区", and this string is what is later submitted as the address
                // parameter.
                textShowView_收货地址.setValue(province.trim() + "-" + city.trim() + "-" + district.trim());
            }
        });
    }

    /**
     * Posts a new address tied to the stored userId. Note that onError only hides the loader and
     * shows the user no message.
     */
    private void addAddress() {
        ShowLoading();
        OkHttpClientManager.postAsyn("http://backend.example/sy/index.php/index/index/addaddressinfo.html",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override public void onError(Request request, Exception e) {
                        DismissLoading();
                    }
                    @Override public void onResponse(String response) {
                        DismissLoading();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // getString throws JSONException if a key is missing. It also turns a
                            // numeric value into text, so a numeric 200 still matches "200" below.
                            String code=jsonObject.getString("code");
                            String message=jsonObject.getString("message");
                            if (code.equals("200")){
                                //请求成功
                                ToastShort(message);
                                // Closing returns to the address list, which reloads in its
                                // onResume and so shows the new entry.
                                finish();
                            }else{
                                //请求失败
                                ToastShort(message);
                            }
                        } catch (JSONException e) {
                            // A reply that isn't valid JSON only logs; the loader is already gone
                            // and no toast appears.
                            e.printStackTrace();
                        }
                    }
                },
                new OkHttpClientManager.Param("user_id", getUSER("userId")),
                new OkHttpClientManager.Param("name", editSingleView_收货人.getValue()),
                new OkHttpClientManager.Param("tel", editSingleView_电话.getValue()),
                new OkHttpClientManager.Param("address", textShowView_收货地址.getValue()),
                new OkHttpClientManager.Param("detail_address", editSingleView_详细地址.getValue())
        );
    }

    /**
     * Same flow as addAddress, but the record is identified by address_id instead of user_id, and
     * the four form values replace its contents.
     */
    private void updateAddress() {
        ShowLoading();
        OkHttpClientManager.postAsyn("http://backend.example/sy/index.php/index/index/editaddressinfo.html",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override public void onError(Request request, Exception e) {
                        DismissLoading();
                    }
                    @Override public void onResponse(String response) {
                        DismissLoading();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            String code=jsonObject.getString("code");
                            String message=jsonObject.getString("message");
                            if (code.equals("200")){
                                //请求成功
                                ToastShort(message);
                                finish();
                            }else{
                                //请求失败
                                ToastShort(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new OkHttpClientManager.Param("address_id", String.valueOf(addressId)),
                new OkHttpClientManager.Param("name", editSingleView_收货人.getValue()),
                new OkHttpClientManager.Param("tel", editSingleView_电话.getValue()),
                new OkHttpClientManager.Param("address", textShowView_收货地址.getValue()),
                new OkHttpClientManager.Param("detail_address", editSingleView_详细地址.getValue())
        );
    }

    /**
     * Sends the id as a query parameter on a GET. The request fires as soon as the toolbar action
     * is tapped, with no confirmation step.
     */
    private void delAddress() {
        ShowLoading();
        OkHttpClientManager.getAsyn("http://backend.example/sy/index.php/index/index/deladdressinfo.html?address_id="+addressId,
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override public void onError(Request request, Exception e) {
                        DismissLoading();
                    }
                    @Override public void onResponse(String response) {
                        DismissLoading();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            String code=jsonObject.getString("code");
                            String message=jsonObject.getString("message");
                            if (code.equals("200")){
                                //请求成功
                                ToastShort(message);
                                // After a successful delete the list screen is resumed and
                                // refetches, so the removed entry disappears.
                                finish();
                            }else{
                                //请求失败
                                ToastShort(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
