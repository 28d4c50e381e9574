package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix (the SDK is not served by any registry). The stand-in's
 * fix comes from the setting {@code baidu.location} = "latitude,longitude,city,district".
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String district;

    public BDLocation(double latitude, double longitude, String city, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
    }

    /** The fix that the setting gives. */
    public static BDLocation fromSetting() {
        // fromSetting has no counterpart in Baidu's SDK: the fix is read from a system property,
        // not measured.
        String[] f = System.getProperty("baidu.location", "39.915,116.404,北京,东城区").split(",", 4);
        return new BDLocation(Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim()),
                f.length > 2 ? f[2].trim() : null, f.length > 3 ? f[3].trim() : null);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
