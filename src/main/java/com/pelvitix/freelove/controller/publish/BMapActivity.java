/*
 * Lets the user pick a point on a Baidu map and shows the address for it. onCreate gets the map
 * from the MapView and gives this activity to MapLongClickListener and MarkerDragListener. Through
 * the static accessors those helpers reach the map, the chosen point and the GeoCoder. The
 * GeoCoder reports back to onGetReverseGeoCodeResult, which writes the address into addressText.
 * The MapView's own lifecycle methods are called from the matching activity callbacks, as the
 * Baidu SDK requires.
 */
package com.pelvitix.freelove.controller.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.BaseExitActivity;

import unnamed.MapLongClickListener;
import unnamed.MarkerDragListener;

/** 地图选点：长按或拖动标记选位置，反查地址显示出来 */
public class BMapActivity extends BaseExitActivity implements View.OnClickListener, OnGetGeoCoderResultListener {

    private MapView mapView = null;
    private BaiduMap baiduMap = null;
    private GeoCoder geoCoder = null;
    /**
     * Null until a helper calls setSelectedLocation.
     */
    private LatLng selectedLocation = null;
    private TextView addressText = null;

    public static BaiduMap getBaiduMap(BMapActivity activity) {
        return activity.baiduMap;
    }

    public static void setSelectedLocation(BMapActivity activity, LatLng location) {
        activity.selectedLocation = location;
    }

    public static LatLng getSelectedLocation(BMapActivity activity) {
        return activity.selectedLocation;
    }

    public static GeoCoder getGeoCoder(BMapActivity activity) {
        return activity.geoCoder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmap);
        setTitleText("选择位置");
        setClickListeners(R.id.imgbtn_action_back);
        addressText = findView(R.id.tv_address);

        mapView = findView(R.id.bmapView);
        baiduMap = mapView.getMap();
        // Turns on the map's own-location layer.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapLongClickListener(new MapLongClickListener(this));
        baiduMap.setOnMarkerDragListener(new MarkerDragListener(this));

        // The GeoCoder lives as long as the activity and is released in onDestroy.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Each new result replaces the text shown before.
        addressText.setText(result.getAddress());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgbtn_action_back) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // The GeoCoder and the MapView are released before super.onDestroy runs.
        geoCoder.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }
}
