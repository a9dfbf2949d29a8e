/*
 * Shows the location from a "mapParam" HashMap extra on a Google map with a titled marker.
 * initTitle stores the map and sets the title, and initView parses latitude and longitude from it.
 * initPresenter asks the layout's MapFragment for the map asynchronously. onMapReady then centres
 * the camera at zoom 13 and opens the marker's info window, which shows the title and address. If
 * the callback runs before initView has set the coordinates, the fields are still 0.0.
 */
package com.calrenor.wulin.view.activity.map;

import android.content.Intent;

import com.calrenor.wulin.R;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 谷歌地图： GoogleMapActivity
 */

public class GoogleMapActivity extends BaseActivity implements OnMapReadyCallback {
    private HashMap<String, String> mapParam;
    private double latitude;
    private double longitude;

    @Override
    public void initTitle() {
        super.initTitle();
        //获取传递的 Map<String,String> 类型的数据
        Intent intent = getIntent();
        if (intent != null) {
            Serializable obj = intent.getSerializableExtra("mapParam");
            if (obj instanceof HashMap) {
                mapParam = (HashMap<String, String>) obj;
                if (mapParam != null && mapParam.containsKey("title"))
                    head_title.setText(mapParam.get("title"));
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        latitude = getDoubleValue(mapParam.get("latitude"));
        longitude = getDoubleValue(mapParam.get("longitude"));
    }

    /**
     * Converts through toString: null becomes 0.0, and a non-numeric string throws
     * NumberFormatException.
     */
    private double getDoubleValue(Object obj){
        if(obj==null) return 0.00D;
        return Double.parseDouble( obj.toString() );
    }

    @Override
    protected void initPresenter() {
        // Uses the framework fragment manager, so the layout must contain a MapFragment with id
        // googleWebMap.
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.googleWebMap);
        mapFragment.getMapAsync(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_google_map;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng point = new LatLng(latitude, longitude);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 13));
        // A missing "title" or "address" key makes HashMap.get return null, which leaves that part
        // of the marker text empty.
        googleMap.addMarker(new MarkerOptions().title(mapParam.get("title")).snippet(mapParam.get("address")).position(point)).showInfoWindow();
    }
}
