/*
 * Stand-in for the Baidu map SDK (not served by any registry here): the map of a MapView, which
 * moves the panel's centre and puts the given markers on it.
 */
package com.baidu.mapapi.map;

public class BaiduMap {

    private final MapView view;
    private boolean myLocationEnabled;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** Kept only: this stand-in has no location source to show. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void animateMapStatus(MapStatusUpdate status) {
        view.showCentre(status);
    }

    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions) {
            view.showMarker((MarkerOptions) options);
        }
    }
}
