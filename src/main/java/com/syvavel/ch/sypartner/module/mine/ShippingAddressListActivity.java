/*
 * Lists the signed-in user's shipping addresses and opens AddressDetail to add or edit one. The
 * adapter is built once over itemList. getList fetches the addresses for the stored userId,
 * decodes them with Gson, and hands a fresh list to the adapter through setData. getList is called
 * from both InitializeData and onResume, so returning from AddressDetail shows its changes. The
 * toolbar action opens AddressDetail with no extras, which it treats as add mode.
 */
package com.syvavel.ch.sypartner.module.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import ch.chtool.net.OkHttpClientManager;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.AddressListModel;
import com.lornenex.liquorslib.adapter.RecyclerAdapter;
import com.lornenex.liquorslib.adapter.RecyclerViewHelper;
import com.lornenex.liquorslib.adapter.RecyclerViewHolder;
import com.squareup.okhttp.Request;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/*
 * @des 收货地址列表
 */
@ContentView(R.layout.app_activity_shdz_list) public class ShippingAddressListActivity extends AppActivity {

    //////////////////////////////////////////////////主布局
    @ViewInject(R.id.recyclerView) private RecyclerView recyclerView;


    //////////////////////////////////////////////////Data
    private AddressListModel bean=new AddressListModel();
    /**
     * Created in initRecyclerView and reused; getList only swaps its data.
     */
    private RecyclerAdapter<AddressListModel.DataBean> recyclerAdapter;
    /**
     * Reassigned to a new list on every successful load, so a reference kept to an earlier list is
     * not updated.
     */
    private List<AddressListModel.DataBean> itemList=new ArrayList<>();//只显示这里面的数据

    @Override protected void InitializeComponent() {
        setToolbarTitle("收货地址");
        setToolbarRightValue("添加新地址");
        toolbar_rightValue.setOnClickListener(v ->{
            startActivity(AddressDetail.class);
        });

    }

    @Override protected void InitializeData() {
        // The adapter must exist before getList, because the success handler calls
        // recyclerAdapter.setData.
        initRecyclerView();
        getList();
    }

    @Override protected void InitializeEvent() {

    }

    private void initRecyclerView() {
        recyclerAdapter = new RecyclerAdapter<>(oThis, itemList, new RecyclerAdapter.OnItemViewListener<AddressListModel.DataBean>() {
            @Override public int itemLayout() {
                return R.layout.app_item_shdz_list;
            }
            @Override public void itemView(RecyclerViewHolder holder, int position, AddressListModel.DataBean data) {
                TextView textView_编辑=holder.getView(R.id.textView_编辑);
                TextView textView_姓名=holder.getView(R.id.textView_姓名);
                TextView textView_联系方式=holder.getView(R.id.textView_联系方式);
                TextView textView_收货地址=holder.getView(R.id.textView_收货地址);

                // The extra keys match what AddressDetail reads. address_id is read there with
                // getIntExtra, so it must be put as an int; an extra of another type would read as
                // 0 and open add mode.
                textView_编辑.setOnClickListener(v->{
                    Intent intent=new Intent(oThis,AddressDetail.class);
                    intent.putExtra("address_id",data.getAddress_id());
                    intent.putExtra("name",data.getName());
                    intent.putExtra("tel",data.getTel());
                    intent.putExtra("address",data.getAddress());
                    intent.putExtra("detail_address",data.getDetail_address());
                    startActivity(intent);
                });

                textView_姓名.setText(data.getName());
                textView_联系方式.setText(data.getTel());
                // Only the combined province-city-district string is shown; detail_address is
                // passed on for editing but not displayed in the row.
                textView_收货地址.setText(data.getAddress());
            }
        });
        RecyclerViewHelper recyclerViewHelper= new RecyclerViewHelper(oThis, recyclerView);
        recyclerViewHelper.setListViewForVertical(recyclerAdapter);
    }

    private void getList() {
        ShowLoading();
        // The user id is taken from stored user data and added to the query string.
        OkHttpClientManager.getAsyn("http://backend.example/sy/index.php/index/index/getaddressinfo.html?user_id="+getUSER("userId"),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override public void onError(Request request, Exception e) {
                        // A failed request leaves the current list on screen with no message.
                        DismissLoading();
                    }
                    @Override public void onResponse(String response) {
                        DismissLoading();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            String code=jsonObject.getString("code");
                            String message=jsonObject.getString("message");
                            if (code.equals("200")){
                                JsonReader jsonReader=new JsonReader(new StringReader(response));
                                Gson gson=new Gson();
                                bean=gson.fromJson(jsonReader,AddressListModel.class);
                                // A new list is built rather than cleared in place. Because of
                                // this, if the server returns an empty array the list simply
                                // becomes empty.
                                itemList=new ArrayList<>();
                                itemList.addAll(bean.getData());
                                recyclerAdapter.setData(itemList);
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

    /**
     * Refetches each time the screen comes back to the front, for example after AddressDetail
     * adds, edits or deletes an entry and finishes.
     */
    @Override protected void onResume() {
        super.onResume();
        getList();
    }
}
