/*
 * Stand-in for the Baidu map SDK (not served by any registry here): instead of map tiles, a plain
 * panel that shows the centre and zoom it is given, and one marker image for each marker added.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MapView extends FrameLayout {

    private final TextView centre;
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xDD, 0xEE, 0xDD));
        centre = new TextView(context);
        centre.setTextColor(Color.BLACK);
        addView(centre, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    void showCentre(MapStatusUpdate status) {
        centre.setText(status.target + " (" + status.zoom + ")");
    }

    void showMarker(MarkerOptions marker) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(marker.icon.resourceId);
        imageView.setContentDescription(marker.position.toString());
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
