package com.pelvitix.freelove.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.pelvitix.freelove.R;
import com.pelvitix.freelove.TestSupport;
import com.pelvitix.freelove.controller.publish.BMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BMapTest {

    @Test
    public void longPressPlacesTheMarkerAndAsksTheGeocoder() {
        BMapActivity map = Robolectric.buildActivity(BMapActivity.class).setup().get();
        map.findViewById(R.id.bmapView).performLongClick();
        BDLocation fix = BDLocation.fromSetting();
        LatLng selected = BMapActivity.getSelectedLocation(map);
        assertEquals(fix.getLatitude(), selected.latitude, 0);
        assertEquals(fix.getLongitude(), selected.longitude, 0);
        assertFalse(BMapActivity.getBaiduMap(map).isMyLocationEnabled());
        TestSupport.waitFor(() -> PublishTest.text(map, R.id.tv_address).equals(fix.getCity() + fix.getDistrict()));
    }
}
