/*
 * Checks that long-pressing the map selects a location without the own-location layer being on. It
 * then waits until the address view shows the city followed by the district of the fix that
 * BDLocation.fromSetting supplies.
 */
package com.pelvitix.freelove.publish;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.baidu.location.BDLocation;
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
    public void longPressPlacesTheMarkerAndShowsItsAddress() {
        BMapActivity map = Robolectric.buildActivity(BMapActivity.class).setup().get();
        map.findViewById(R.id.bmapView).performLongClick();
        assertNotNull(BMapActivity.getSelectedLocation(map));
        assertFalse(BMapActivity.getBaiduMap(map).isMyLocationEnabled());
        BDLocation fix = BDLocation.fromSetting();
        // Compared as one string, city then district, with no separator between them.
        TestSupport.waitFor(() -> PublishTest.text(map, R.id.tv_address).equals(fix.getCity() + fix.getDistrict()));
    }
}
