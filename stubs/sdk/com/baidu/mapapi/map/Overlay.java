package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's overlay (the SDK is not served by any registry). */
public class Overlay {
}
