package com.baidu.mapapi.search.geocode;

/** Stand-in for the Baidu map SDK's geocoder listener (the SDK is not served by any registry). */
public interface OnGetGeoCoderResultListener {
    /**
     * Baidu's interface also declares onGetGeoCodeResult, which this one lacks.
     */
    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
