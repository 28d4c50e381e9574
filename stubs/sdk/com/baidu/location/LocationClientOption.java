package com.baidu.location;

/** Stand-in for the Baidu location SDK's options (the SDK is not served by any registry). */
public class LocationClientOption {
    boolean needAddress;
    String coorType;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
