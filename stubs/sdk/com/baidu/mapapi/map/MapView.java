package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's map view (the SDK is not served by any registry): a plain view
 * that shows no tiles. A long press reports the point of the location setting to the map's
 * long-click listener.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (map.longClickListener == null) {
                    return false;
                }
                // Unlike Baidu's map, the reported point is the property's fix, not where the
                // press landed.
                BDLocation fix = BDLocation.fromSetting();
                map.longClickListener.onMapLongClick(new LatLng(fix.getLatitude(), fix.getLongitude()));
                return true;
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
