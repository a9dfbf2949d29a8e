/*
 * Shows a location passed in a "mapParam" HashMap extra on a Baidu map. The map holds string
 * values for title, latitude, longitude and address. initTitle stores the map and sets the title.
 * initView sets up the map and the geocoder, then starts a reverse geocode of the coordinates, so
 * it needs initTitle to have run first. On success, the result callback clears the map, drops a
 * marker, centres on it and opens an info window with the address. The MapView's lifecycle is
 * forwarded from onResume, onPause and onDestroy, and the geocoder is released with the activity.
 */
package com.calrenor.wulin.view.activity.map;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.calrenor.wulin.R;
import com.calrenor.wulin.util.UIUtils;
import com.calrenor.wulin.view.activity.BaseActivity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * BaiDu Map BaiDuMapActivity
 */

public class BaiDuMapActivity extends BaseActivity implements OnGetGeoCoderResultListener {
    @BindView(R.id.bmapView)
    MapView mapView;
    /**
     * Both are set in initView and used by the geocode callback and onDestroy.
     */
    BaiduMap mBaiduMap = null;
    GeoCoder mSearch = null;
    private HashMap<String, String> mapParam;
    private double latitude;
    private double longitude;


    @Override
    protected void initPresenter() {

    }

    @Override
    public void initTitle() {
        super.initTitle();
        //获取传递的 Map<String,String> 类型的数据
        Intent intent = getIntent();
        if (intent != null) {
            Serializable obj = intent.getSerializableExtra("mapParam");
            if (obj instanceof HashMap) {
                // The cast is unchecked, and every lookup below assumes String values.
                mapParam = (HashMap<String, String>) obj;
                if (mapParam != null && mapParam.containsKey("title"))
                    head_title.setText(mapParam.get("title"));
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        mBaiduMap = mapView.getMap();
        mBaiduMap.setBuildingsEnabled(true);//设置楼块效果
        // Zoom is limited to levels 3 through 19, and the map opens at 15.
        mBaiduMap.setMaxAndMinZoomLevel(19,3);
        //初始化当前 MapView
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15f));
        // A missing key yields 0.0. A non-numeric value makes Double.parseDouble throw
        // NumberFormatException.
        latitude = getDoubleValue(mapParam.get("latitude"));
        longitude = getDoubleValue(mapParam.get("longitude"));
        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // 反Geo搜索
        LatLng ptCenter = new LatLng(latitude, longitude);
        // The search is asynchronous; its result arrives in onGetReverseGeoCodeResult, where the
        // marker is placed at the location the service returns.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
        setHideZoomControls();
    }

    /**
     * Converts through toString, so "31.23" gives 31.23 and null gives 0.0.
     */
    private double getDoubleValue(Object obj) {
        if(obj==null) return 0.00D;
        return Double.parseDouble( obj.toString() );
    }

    //隐藏缩放按钮
    private void setHideZoomControls() {
        // Only direct children of the MapView are checked; every ZoomControls and every ImageView
        // among them is hidden.
        int count = mapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls || child instanceof ImageView) {
                child.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected void onResume() {
        // The map view is told about resume and pause before the activity's own handling, as the
        // Baidu SDK requires for its rendering to follow the activity.
        mapView.onResume();
        super.onResume();
    }
    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        // The geocoder is released here because it was created with newInstance in initView.
        mSearch.destroy();
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_baidu_map_layout;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        //地理编码未用到，只使用反查
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        //获取反向编码成功结果
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            UIUtils.showToast(mContext,"抱歉，未能找到相应位置");
            return;
        }
        //成功，获取当前位置信息并显示
        mBaiduMap.clear();
        MarkerOptions markerOptions = new MarkerOptions().position(result.getLocation()); //设置位置
        OverlayOptions marker = markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding));
        mBaiduMap.addOverlay(marker); //在地图上添加Marker，并显示
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        showMarkText(result.getLocation());
    }

    //定位成功标记信息
    private void showMarkText(LatLng latLng) {
        try {
            // Inflated with no parent, because InfoWindow takes the view directly.
            View view = LayoutInflater.from(mContext).inflate(R.layout.map_pop_layout, null);
            RelativeLayout rl  = UIUtils.findView(view, R.id.relativelayout);
            TextView address = UIUtils.findView(view, R.id.map_address);
            // Without an "address" key, the text keeps whatever the layout defines.
            if(mapParam!=null && mapParam.containsKey("address"))
                address.setText(mapParam.get("address"));
            // A y-offset of 0 anchors the window right at the marker's position.
            InfoWindow mInfoWindow = new InfoWindow(rl, latLng, 0);
            mBaiduMap.showInfoWindow(mInfoWindow);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
