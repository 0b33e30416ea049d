/*
 * Stand-in for the Baidu map SDK's coordinate systems (the SDK can't be had here).
 */
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
