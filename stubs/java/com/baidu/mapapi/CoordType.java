package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's coordinate systems (the SDK can't be had here).
 */
public enum CoordType {
    BD09LL, GCJ02
}
