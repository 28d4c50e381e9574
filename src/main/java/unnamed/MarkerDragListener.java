/*
 * When the user finishes dragging the map marker, stores its final latitude and longitude as the
 * activity's selected location and asks the geocoder to reverse-geocode it; drag start and
 * in-progress drag events are ignored, so only the resting position starts a lookup.
 */
package unnamed;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.pelvitix.freelove.controller.publish.BMapActivity;

/**
 * 拖拽标记停止获取新的标记经纬度信息
 */
public class MarkerDragListener implements BaiduMap.OnMarkerDragListener {

    final BMapActivity activity;

    public MarkerDragListener(BMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // A new LatLng is built from the marker position's two values.
        BMapActivity.setSelectedLocation(activity, new LatLng(marker.getPosition().latitude, marker.getPosition().longitude));
        BMapActivity.getGeoCoder(activity).reverseGeoCode(new ReverseGeoCodeOption().location(BMapActivity.getSelectedLocation(activity)));
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
    }
}
