package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;

/**
 * Stand-in for the Baidu map SDK's geocoder (the SDK is not served by any registry). It has no
 * map data: every point is answered, on the main thread, with the city and district of the
 * location setting (see {@link BDLocation#fromSetting()}).
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (listener == null || option.location == null) {
            return false;
        }
        final OnGetGeoCoderResultListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Unlike Baidu's geocoder, the answer ignores the requested point: it is always
                // the property's city and district joined.
                BDLocation fix = BDLocation.fromSetting();
                l.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(fix.getCity() + fix.getDistrict()));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
