/*
 * Responds to a long press on the map by making the pressed point the selected location: it turns
 * off the device's own location display, clears the map, drops a marker there and starts a reverse
 * geocode of that point.
 */
package unnamed;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.pelvitix.freelove.R;
import com.pelvitix.freelove.controller.publish.BMapActivity;

/**
 * 地图上长按添加一个标记
 */

public class MapLongClickListener implements BaiduMap.OnMapLongClickListener {

    final BMapActivity activity;

    public MapLongClickListener(BMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // Once the user picks a point by hand, the device's own location layer is switched off.
        if (BMapActivity.getBaiduMap(activity).isMyLocationEnabled()) {// 不再定位自己
            BMapActivity.getBaiduMap(activity).setMyLocationEnabled(false);
        }
        BMapActivity.setSelectedLocation(activity, latLng);
        // clear() removes every overlay, so each long press leaves at most one selection marker.
        BMapActivity.getBaiduMap(activity).clear();
        // The marker is draggable so the user can fine-tune the point; a finished drag updates the
        // selected location again, as MarkerDragListener does.
        MarkerOptions overlayOptions = new MarkerOptions().position(BMapActivity.getSelectedLocation(activity)).icon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding)).zIndex(9).draggable(true);
        BMapActivity.getBaiduMap(activity).addOverlay(overlayOptions);
        BMapActivity.getGeoCoder(activity).reverseGeoCode(new ReverseGeoCodeOption().location(BMapActivity.getSelectedLocation(activity)));
    }
}
