/*
 * Stand-in for the Baidu map SDK (not served by any registry here): a marker image, by resource.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
