/*
 * Shows a map with the location of one listing item. InitializeComponent reads the item id and
 * takes the BaiduMap from the injected MapView. InitializeData starts getAddress, which sends an
 * async GET for that item's coordinates. Its callback uses the stored map to zoom to the point and
 * drop a marker, or shows a toast when no coordinates come back. The MapView's resume, pause and
 * destroy calls are forwarded from the activity's own lifecycle methods.
 */
package com.syvavel.ch.sypartner.module.home;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import ch.chtool.net.OkHttpClientManager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.syvavel.ch.sypartner.R;
import com.syvavel.ch.sypartner.activity.AppActivity;
import com.syvavel.ch.sypartner.model.HouseDetailLocationModel;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.app_activity_fyxq_wz)
public class HouseDetailLocationActivity extends AppActivity{
    @Override
    protected void InitializeComponent() {
        setToolbarTitle("位置");
        Intent intent = getIntent();
        if (intent.hasExtra("item_id")) {
            itemId = intent.getIntExtra("item_id", 0);
        }
        mBaiduMap = mapView.getMap();
    }

    @Override
    protected void InitializeData() {
        getAddress();
    }

    @Override
    protected void InitializeEvent() {

    }

    @ViewInject(R.id.mapView)
    private MapView mapView;

    private BaiduMap mBaiduMap;
    private HouseDetailLocationModel mBean = new HouseDetailLocationModel();
    private int itemId = 0;
    /**
     * Both coordinates start empty, so a response that never fills them ends in the "no location"
     * toast instead of a map update.
     */
    private String longitude = "";//经度
    private String latitude = "";//纬度

    private void getAddress(){
        ShowLoading();
        String Url = "http://api.example/sy/index.php/index/item/getiteminfolocation.html?item_id=" + itemId;
        OkHttpClientManager.getAsyn(Url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure only hides the loading indicator and shows no message to the
                // user.
                DismissLoading();
            }

            @Override
            public void onResponse(String response) {
                DismissLoading();
                try {
                    JSONObject object=new JSONObject(response);
                    // getString throws JSONException when "code" or "message" is missing, which
                    // lands in the catch and shows "加载失败". A numeric code is coerced to text, so
                    // 200 and "200" both match the check below.
                    String code  = object.getString("code");
                    String message = object.getString("message");
                    if (code.equals("200")){
                        // The same response text is parsed a second time, now by Gson, into the
                        // typed model that holds the coordinates.
                        mBean = new Gson().fromJson(response , HouseDetailLocationModel.class);
                        longitude = mBean.getData().getLongitude();
                        latitude = mBean.getData().getLatitude();

                        Log.d("longitude" , String.valueOf(longitude));
                        Log.d("latitude" , String.valueOf(latitude));

                        // TextUtils.isEmpty treats both null and "" as empty, so either missing
                        // field skips the map update.
                        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)){
                            ToastShort("暂无位置信息");
                        }else {
                            mBaiduMap.setMyLocationEnabled(true);
                            // LatLng takes latitude first, which is the reverse of the order the
                            // fields are read above.
                            LatLng point = new LatLng( Double.valueOf(latitude) , Double.valueOf(longitude));
                            MapStatusUpdate status= MapStatusUpdateFactory.newLatLngZoom(point,14f);//设置缩放等级
                            mBaiduMap.animateMapStatus(status);// 切换地图状态

                            //创建marker覆盖物并设置图标和坐标点
                            BitmapDescriptor descriptor= BitmapDescriptorFactory.fromResource(R.mipmap.zuobiao);
                            OverlayOptions overlayOptions=new MarkerOptions()
                                    .position(point)//设置坐标点
                                    .icon(descriptor);//设置图标

                            // Each successful response adds a new marker. Nothing removes earlier
                            // overlays.
                            mBaiduMap.addOverlay(overlayOptions);// 加载覆盖物
                        }
                    }else {
                        ToastShort(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastShort("加载失败");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs these lifecycle calls forwarded so the map can pause, resume and release
        // its resources along with the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
