package com.baidu.mapapi.search.geocode;

/** Stand-in for the Baidu map SDK's reverse-geocode answer (the SDK is not served by any registry). */
public class ReverseGeoCodeResult {
    private final String address;

    ReverseGeoCodeResult(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
